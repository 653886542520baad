/*
 * Binds the password-reset layout in the same way as the sibling implementation: the same slot
 * indices, the same string keys and the same dirty-flag handling. The constructor maps views into
 * an indexed array, passes them up, clears their tags and calls invalidateAll, which schedules
 * executeBindings. That pass applies the localized texts and hints only when bit 0x2 is pending
 * and always forwards to the progress include. All access to mDirtyFlags happens inside
 * synchronized(this).
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public class StoveAuthUiEmailResetPasswordBindingLandImpl extends StoveAuthUiEmailResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array size is 12, matching the count passed to mapBindings. The one include inside
        // the root sits at index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {7},
            new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // Id-only views map to slots 8 to 11. For example, R.id.close_button lands at 11 and
        // becomes closeButton in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 8);
        sViewsWithIds.put(R.id.title_bottom, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.close_button, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailResetPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailResetPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument after root is the observed-field count. Indices 1 to 6 are the views
        // whose text or hint executeBindings sets.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            );
        // A view that was located by its layout tag has that tag cleared once it is held in a
        // field.
        this.checkBox.setTag(null);
        this.confirmButton.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Marks this binding as the container of the progress include.
        setContainedBinding(this.progress);
        this.resetPasswordDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets rather than ORs, so only the text bit stays pending. progress is
                // invalidated separately on the next line.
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
        // This binding is pending while its own flags are nonzero or while the include reports
        // pending work.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and value for every call and reports true.
        boolean variableSet = true;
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
                // The single observed slot is the include. Unknown ids return false, leaving the
                // flags untouched.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // A progress change marks bit 0x1. That bit alone does not re-apply the
                    // localized texts.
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
            // The local copy lets the text step test the bits after the lock is released.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Texts are rewritten only after invalidateAll: 0x2 set means apply them, while 0x1 alone
        // skips straight to the include.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.checkBox, "stove_auth_ui_reset_password_all_logout");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.confirmButton, "stove_auth_ui_confirm");
            com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.confirmPasswordEditText, "stove_auth_ui_password_confirm_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordEditText, "stove_auth_ui_password_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.resetPasswordDescription, "stove_auth_ui_reset_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.title, "stove_auth_ui_reset_password_title");
        }
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): localized texts
    flag mapping end*/
}
