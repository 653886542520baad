/*
 * Binds the portrait email login layout: it resolves the layout's views and the included progress
 * layout into the fields of StoveAuthUiEmailLoginBinding, then fills fixed hints and labels
 * through LocalizedTextBinder. The constructor maps the views, clears their lookup tags, links the
 * progress binding and calls invalidateAll, which schedules the first executeBindings pass. State
 * lives in mDirtyFlags, read and reset under this object's lock. Bit 0x2 asks for the fixed texts,
 * and bit 0x1 records a change reported by the progress binding. Each executeBindings pass ends by
 * running the progress binding's own pending work.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

public class StoveAuthUiEmailLoginBindingImpl extends StoveAuthUiEmailLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A 17-slot layout with one include: the root, slot 0, contains the progress layout, whose
        // binding goes into slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {8},
            new int[] { com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // Views located by id instead of by tag go to slots 9 to 16; they get fields but no bound
        // text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_layout, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_title, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 13);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 14);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 15);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 16);
    }
    // views
    private final ConstraintLayout mboundView0;

    public StoveAuthUiEmailLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 17-slot array from the root: tagged views in slots 0 to 7, the
        // included binding in 8, and the id-mapped views in 9 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, with the progress binding as field 0. The
        // casts follow the base constructor's parameter order, so moving a view to another slot
        // means changing both lists.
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
        // Clears the tags mapBindings used to find the bound views, so these views keep no
        // leftover tag.
        this.captchaConfirmEditText.setTag(null);
        this.dot.setTag(null);
        this.emailEditText.setTag(null);
        this.findPassword.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        // Links the progress binding to this one, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.progress);
        this.register.setTag(null);
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, so the all-ones start value is replaced by
        // 0x2 before any pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the text bit and drops 0x1, because the next line invalidates the
                // progress binding directly.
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
        // Pending work in the included binding counts here too, because executeBindings runs it.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress binding, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only field id 0 marks this binding dirty. Bit 0x1 makes hasPendingBindings true, but
        // executeBindings applies no text for it alone.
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
            // Takes a snapshot of the flags and resets them under the lock, so a change arriving
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so the first pass sets all seven texts. A
        // later progress change sets only 0x1, and 0x1 & 0x2 is 0, so the texts are skipped.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.captchaConfirmEditText, "stove_auth_ui_captcha_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.dot, "stove_auth_ui_email_dot");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.emailEditText, "stove_auth_ui_email_login_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.findPassword, "stove_auth_ui_email_find_password");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.loginButton, "stove_auth_ui_email_login_button");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordEditText, "stove_auth_ui_email_login_password_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.register, "stove_auth_ui_email_register");
        }
        // Runs the progress binding's pending work in the same pass, whichever bits were set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
