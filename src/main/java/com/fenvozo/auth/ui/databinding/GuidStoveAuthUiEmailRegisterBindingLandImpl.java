/*
 * Binds the landscape GUID-mode email register screen to a 12-slot array and sets localized hint
 * or text on five views by string key. It matches the portrait binding except that
 * center_guideline has an id entry, so slot 8 holds a Guideline that is passed to the base field
 * instead of null. As a result, the id-only views occupy slots 7 to 11 and their indices shift by
 * one. The constructor casts the slots, registers progress, and calls invalidateAll. After that,
 * executeBindings uses dirty bit 0x2 to reapply the texts and always runs the progress binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

/**
 * Landscape binding of guid_stove_auth_ui_email_register; the same slots and bindings as
 * StoveAuthUiEmailRegisterBindingLandImpl.
 */
public class GuidStoveAuthUiEmailRegisterBindingLandImpl extends GuidStoveAuthUiEmailRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 must equal the count passed to mapBindings: root 0, text-bound views 1 to 5, include
        // 6, and id-only views 7 to 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] { com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        // This entry gives the guideline slot 8 and pushes stove_logo, back_button and
        // close_button to 9, 10 and 11 compared with the portrait table.
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.center_guideline, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 11);
    }
    // views
    private final ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailRegisterBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 12-slot array in one tree walk for the private constructor to
        // cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailRegisterBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view type at that slot; a wrong index would throw
        // ClassCastException during construction. The 1 is the single observed field, progress.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            );
        // The text-bound views were tagged only so mapBindings could find them, and the tags are
        // cleared once they are stored.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordConfirmEditText.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers progress as local field 0, so onChangeProgress handles its notifications.
        setContainedBinding(this.progress);
        this.registerConfirm.setTag(null);
        this.registerTitle.setTag(null);
        // Attaches this binding to the root view, where DataBindingUtil.getBinding looks it up.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing discards a pending progress bit, which is
                // acceptable because progress.invalidateAll follows.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local flags first and then asks the child, so either being dirty reports
        // pending work.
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
        // No variables exist in this layout, so true is returned for every id without storing
        // anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same lifecycle owner as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the progress binding, is observed; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Field id 0 marks bit 0x1 and schedules a rebind; any other field id is ignored.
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
            // The copy and reset happen together under the lock, so a flag set concurrently is
            // deferred to the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x3, that is a progress change plus invalidation, 0x3 & 0x2 is nonzero and
        // all five texts are set; with 0x1 they are skipped.
        if ((dirtyFlags & 0x2L) != 0) {
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.emailEditText, "stove_auth_ui_email_register_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordConfirmEditText, "stove_auth_ui_password_confirm_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.passwordEditText, "stove_auth_ui_password_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.registerConfirm, "stove_auth_ui_confirm");
                com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.registerTitle, "stove_auth_ui_email_register_title");
        }
        // The child's bindings run on every pass, even when no local bit was set.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
