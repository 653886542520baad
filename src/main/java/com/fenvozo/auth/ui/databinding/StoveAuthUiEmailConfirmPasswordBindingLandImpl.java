/*
 * Binds the confirm-password layout. mapBindings fills an 11-entry array with the root, five
 * tagged views, one included progress binding and four views found by id, and the private
 * constructor hands these to the base class by index. Construction ends in invalidateAll, which
 * sets flag 0x2 and requests a rebind. executeBindings reads and clears the flags under the object
 * lock, binds localized text only when 0x2 is set, and then always executes the included binding.
 * A change reported by the included binding sets only 0x1, so it reruns the included binding but
 * leaves the text alone.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StoveAuthUiEmailConfirmPasswordBindingLandImpl extends StoveAuthUiEmailConfirmPasswordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The root at index 0 includes the progress layout, and that layout's binding is placed in
        // slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {6},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        // Views located by resource id rather than by tag fill slots 7 to 10, after the tagged
        // views and the include; they get no bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailConfirmPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is the highest slot used, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailConfirmPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the included binding as local
        // field 0. Each cast must match the slot mapBindings filled: for example, slot 3 is the
        // confirm button and slot 6 the included binding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            );
        // Tags are cleared only on tagged slots 0 to 5, because the views in slots 7 to 10 were
        // found by id.
        this.confirmButton.setTag(null);
        this.findPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers the included binding as local field 0, so that its changes reach
        // onFieldChange.
        setContainedBinding(this.progress);
        this.resetPasswordDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2, so the first pass binds all
        // of the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1, which loses nothing because executeBindings
                // runs the included binding on every pass.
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
        // Reports pending work when the included binding has some, even if this binding's own
        // flags are clear.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // Only field id 0 marks this binding dirty, by setting 0x1; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen in one locked step, so flags set by a change during
        // binding stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after invalidateAll the snapshot is 0x2, and 0x2 & 0x2 is nonzero, so all
        // five views are bound. After only a progress change the snapshot is 0x1, and 0x1 & 0x2 is
        // 0, so the text is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.confirmButton, "stove_auth_ui_confirm");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPassword, "stove_auth_ui_email_find_password");
            // The password field receives its key as a hint, while the other four views receive
            // text.
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.passwordEditText, "stove_auth_ui_password_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.resetPasswordDescription, "stove_auth_ui_confirm_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.title, "stove_auth_ui_confirm_password_title");
        }
        // This runs whatever the flags are, so the included binding is brought up to date on each
        // pass.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
