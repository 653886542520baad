/*
 * Binds the landscape email-login screen, which has email, password and captcha inputs, to a
 * 17-slot array and applies localized hint or text to eight views by string key. The static tables
 * place the included progress layout in slot 9 and seven id-only views in slots 10 to 16; slots 1
 * to 8 hold the views that receive text. The constructor casts those slots into the base fields,
 * registers progress as a child, and calls invalidateAll, which sets dirty bit 0x2 and requests
 * the first pass. From then on executeBindings applies the texts only when bit 0x2 is set, and it
 * always runs the progress binding's own pass.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

/**
 * Landscape binding of guid_stove_auth_ui_email_login; the same slots and bindings as
 * StoveAuthUiEmailLoginBindingLandImpl.
 */
public class GuidStoveAuthUiEmailLoginBindingLandImpl extends GuidStoveAuthUiEmailLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 must match the count passed to mapBindings: slot 0 is the root ConstraintLayout,
        // slots 1 to 8 the text-bound views, slot 9 the include, and slots 10 to 16 the id-only
        // views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {9},
            new int[] { com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // These entries cover the views that only need a field, such as the captcha image and
        // buttons. Their slot numbers must match the indices the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_layout, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 13);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 15);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 16);
    }
    // views
    private final ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailLoginBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slot array in one walk of the view tree, and the private
        // constructor then casts it element by element.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's field order, not slot order. For
        // example, slot 15 (back button) comes first and slot 11 (logo) comes last. The 1 is the
        // single observed local field, progress.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            );
        // The eight text-bound views had tags only so mapBindings could find them, so the tags are
        // cleared once the views are captured.
        this.captchaConfirmEditText.setTag(null);
        this.captchaTitle.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.findPassword.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Makes progress a child binding so its changes arrive through onFieldChange as local
        // field 0.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending progress bit. progress.invalidateAll below
                // covers the child directly.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if either this binding's flags or the child's are set.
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
        // With no layout variables, nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included progress binding the same lifecycle owner as this one.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the progress binding, exists; any other id returns false and
                // causes no rebind.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Field id 0 of the child sets bit 0x1 and asks for a rebind. Other field ids return
        // false.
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
            // The flags are read and reset in one locked step, so bits set while the views are
            // being updated survive until the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the flags are 0x2 or 0x3 the eight hint and text calls run. When they are 0x1, from
        // a progress change alone, 0x1 & 0x2 is 0, so only the child is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.captchaTitle, "stove_auth_ui_captcha_security_description");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.dot, "stove_auth_ui_email_dot");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.emailEditText, "stove_auth_ui_email_login_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.findPassword, "stove_auth_ui_email_find_password");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.loginButton, "stove_auth_ui_email_login_button");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.register, "stove_auth_ui_email_register");
        }
        // Runs unconditionally, so the child binding gets its own pass every time this binding
        // executes.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
