package androidx.databinding;

/**
 * Normally generated; empty because every binding adapter used here is a static method.
 */
public interface DataBindingComponent {
}
