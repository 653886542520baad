/*
 * Concrete binding for the default find-password layout. It maps the inflated tree into a 13-slot
 * array, fills the base class fields from fixed slots, and on a full pass sends fixed string keys
 * for the title, descriptions, hint and send button through LocalizedTextBinder. One long,
 * mDirtyFlags, guarded by synchronized(this), records what needs rebinding: invalidateAll and
 * onChangeProgress set bits, and executeBindings reads and clears them. The included progress
 * binding is kept in step by forwarding invalidation, pending checks, the lifecycle owner and
 * execution to it.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiEmailFindPasswordBindingImpl extends GuidStoveAuthUiEmailFindPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 to 5 are the views that receive texts or hints, 6 is
        // the included progress layout and 7 to 12 are views only looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] {R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.stove_logo, 8);
        sViewsWithIds.put(R.id.ic_email, 9);
        sViewsWithIds.put(R.id.email_bottom, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailFindPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailFindPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is the progress binding; the guideline argument is null
        // because this layout maps no slot for it.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[8]
            );
        // Expression views and the root have their tags reset to null before setRootTag tags the
        // root with this binding.
        this.emailEditText.setTag(null);
        this.findPasswordBottomDescription.setTag(null);
        this.findPasswordDescription.setTag(null);
        this.findPasswordTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it touches progress and schedules the
        // first pass that applies the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value with exactly
                // the full-rebind bit; the child's own state is handled by invalidating progress
                // next.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing; no method here reads a variable.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting 0x1 keeps hasPendingBindings true until the next pass consumes it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change arriving during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit re-applies the texts: with flags 0x1 alone, 0x1 & 0x2 is 0 and
        // just the progress binding runs; after invalidateAll plus a progress change, 0x3 & 0x2 is
        // 0x2 and both run.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordBottomDescription, "stove_auth_ui_email_find_password_bottom_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordDescription, "stove_auth_ui_email_find_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordTitle, "stove_auth_ui_email_find_password_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.sendEmailButton, "stove_auth_ui_email_email_button");
        }
        // Runs the included binding's pending work on every pass, whatever bits were set here.
        executeBindingsOn(progress);
    }
    // bit 0x1: progress changed, bit 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
