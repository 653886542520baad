/*
 * Concrete binding for the email login layout. It maps the inflated tree into seventeen slots and
 * passes each view to the base constructor. On each full pass it binds fixed string keys through
 * LocalizedTextBinder for the captcha, email and password hints, the dot, find-password, login
 * button and register texts. Dirty state lives in the single long mDirtyFlags under
 * synchronized(this): bit 0x2 means a full rebind and bit 0x1 a change in the included progress
 * binding. That child binding is also invalidated, checked, given the lifecycle owner and executed
 * alongside this one.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiEmailLoginBindingImpl extends GuidStoveAuthUiEmailLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: 0 is the root, 1 to 7 are the seven views that get texts or hints, 8 is
        // the progress include and 9 to 16 are views only looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {8},
            new int[] {R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 9);
        sViewsWithIds.put(R.id.stove_logo, 10);
        sViewsWithIds.put(R.id.captcha_layout, 11);
        sViewsWithIds.put(R.id.captcha_title, 12);
        sViewsWithIds.put(R.id.image, 13);
        sViewsWithIds.put(R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(R.id.back_button, 15);
        sViewsWithIds.put(R.id.close_button, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: for example, slot 1 is passed as
        // passwordEditText and slot 2 as emailEditText, so each cast must stay paired with its
        // slot.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            );
        this.captchaConfirmEditText.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.findPassword.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        // The constructor ends by scheduling a pass, so the texts and hints are applied once the
        // binding first executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A fresh invalidation leaves exactly 0x2, replacing the initial all-ones value or
                // any earlier bits.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts: 0x1 from a progress change keeps this true, even though
            // executeBindings would rebind no text for it.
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
        // Returns true for every id and keeps nothing; no other method here reads a variable.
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
                // The cast holds because local field 0 is the progress binding, the only one of
                // the single local field counted in the constructor.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps an already set 0x2, so 0x2 becomes 0x3 and the next pass still
                    // rebinds the texts.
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
            // Reading and zeroing in one locked step means bits set by another thread afterwards
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The seven text and hint calls run only on a full rebind; with just 0x1 set, 0x1 & 0x2 is
        // 0 and they are skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.dot, "stove_auth_ui_email_dot");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_login_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPassword, "stove_auth_ui_email_find_password");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.loginButton, "stove_auth_ui_email_login_button");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.register, "stove_auth_ui_email_register");
        }
        // Called on every pass, even when dirtyFlags was 0, so the child's own pending work still
        // runs.
        executeBindingsOn(progress);
    }
    // bit 0x1: progress changed, bit 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
