package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil creates by this name; the binding compiler would generate it.
 * One addMapper per module mapper; each brings its own collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Each module with bindings needs its mapper added here. Without it, DataBindingUtil finds no
   * binding for that module's layouts.
   */
  DataBinderMapperImpl() {
    addMapper(new com.fenvozo.auth.ui.DataBinderMapperImpl());
    addMapper(new com.fenvozo.view.DataBinderMapperImpl());
  }
}
