/*
 * Binds the portrait GUID-mode email register screen to an 11-slot array and applies localized
 * hint or text to five views by string key. The static tables put the included progress layout in
 * slot 6 and four id-only views in slots 7 to 10; slots 1 to 5 hold the email, password,
 * confirm-password, confirm-button and title views. The constructor casts those slots into the
 * base fields, passes null for centerGuideline because this variant maps no guideline, registers
 * progress, and calls invalidateAll. A single dirty word guarded by this object's monitor decides
 * what executeBindings reapplies: bit 0x2 for the static texts and bit 0x1 for changes reported by
 * progress.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

/**
 * Portrait binding of guid_stove_auth_ui_email_register; the same slots and bindings as
 * StoveAuthUiEmailRegisterBindingImpl.
 */
public class GuidStoveAuthUiEmailRegisterBindingImpl extends GuidStoveAuthUiEmailRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 must equal the count given to mapBindings: the root is 0, text-bound views are 1 to
        // 5, the include is 6, and id-only views are 7 to 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] { com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // No center_guideline entry appears here, which is why the constructor passes null for
        // that base field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 10);
    }
    // views
    private final ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once with the static tables and returns the slot array
        // for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base class fields: back button slot 9, background 7, null
        // guideline, close 10, email 1, confirm password 3, password 2, progress 6, confirm button
        // 4, title 5, logo 8.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            );
        // The text-bound views carried tags only so mapBindings could locate them, so the tags are
        // cleared after capture.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordConfirmEditText.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers the included binding as local field 0 so its changes reach onFieldChange.
        setContainedBinding(this.progress);
        this.registerConfirm.setTag(null);
        this.registerTitle.setTag(null);
        // Stores this binding on the root view for later lookup through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x2, the static-text bit, which drops any pending progress
                // bit; the child is invalidated directly next.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or the included progress binding still has work queued.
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
        // This layout has no variables; the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the child on the same lifecycle owner as the parent.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is progress; other ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // A change with field id 0 sets bit 0x1 and requests a rebind; other child field ids
        // return false.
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
        synchronized(this) {
            // Reading and clearing under the lock means bits raised during this pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For flags 0x2 the five hint and text calls run; for flags 0x1 alone, 0x1 & 0x2 is 0 and
        // the views keep their current text.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.emailEditText, "stove_auth_ui_email_register_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordConfirmEditText, "stove_auth_ui_password_confirm_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordEditText, "stove_auth_ui_password_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.registerConfirm, "stove_auth_ui_confirm");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.registerTitle, "stove_auth_ui_email_register_title");
        }
        // Always runs the progress binding's pass, independent of this binding's bits.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
