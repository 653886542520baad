/*
 * Binds the portrait verify-another-email layout. The constructor maps twelve slots, casts them
 * into the base fields, registers the progress child and schedules a first bind. invalidateAll
 * sets bit 0x2 and a change in the progress child sets bit 0x1; executeBindings reads and clears
 * the bits under the lock, writes four texts when 0x2 is set and then rebinds the child.
 * setVariable stores nothing, because the base declares no variables.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Portrait binding of guid_stove_auth_ui_email_another_verify; the same slots and bindings as
 * StoveAuthUiEmailAnotherVerifyBindingImpl.
 */
public class GuidStoveAuthUiEmailAnotherVerifyBindingImpl extends GuidStoveAuthUiEmailAnotherVerifyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 the root, 1 the title, 2 the email edit text, 3 the send button, 4 the
        // description, 5 the included progress layout and 6 to 11 the id views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {5},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.title_bottom, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.edit_text_background, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.ic_email, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailAnotherVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 must match the IncludedLayouts size and every index used in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailAnotherVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is cast to the concrete progress binding type that the base field declares.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The four views that executeBindings writes, and the root, have their layout tags cleared
        // after mapping.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes progress a child, so invalidating and rebinding this binding reach it too.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyDescription.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings writes all four texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2, not 0x8, is the full-rebind bit, because this binding has one tracked
                // field and no variables.
                mDirtyFlags = 0x2L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding or the progress child has work waiting.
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
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The child receives the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress child; other ids report no change.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records the child change; executeBindings tests only 0x2, and it
                    // rebinds the child on every pass.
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
            // Taking and zeroing the flags in one locked step keeps any bit set during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The hint, the send button text, the title and the description are written only on a full
        // rebind.
        if ((dirtyFlags & 0x2L) != 0) {

                com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_register_hint");
                com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.sendEmailButton, "stove_auth_ui_email_verify_send");
                com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.title, "stove_auth_ui_email_verify_another_title");
                com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.verifyDescription, "stove_auth_ui_email_verify_another_description");
        }
        // Runs the progress child's bindings after this binding's own views.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        bitflag 0x0000000000000001 to #0 progress
        flag mapping end*/
}
