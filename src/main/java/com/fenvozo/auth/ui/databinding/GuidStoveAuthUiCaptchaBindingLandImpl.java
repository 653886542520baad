/*
 * Binds the landscape captcha layout with the same slot mapping, dirty flags and child binding as
 * the portrait class, but over nine slots and with a different included progress layout. Here the
 * title is a bound view rather than only an id view, so executeBindings writes its text along with
 * the confirm button text and the edit-text hint. invalidateAll sets bit 0x8, a change in the
 * progress child sets bit 0x1, and executeBindings clears both under the lock before binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Landscape binding of guid_stove_auth_ui_captcha; the same slots and bindings as
 * StoveAuthUiCaptchaBindingLandImpl.
 */
public class GuidStoveAuthUiCaptchaBindingLandImpl extends GuidStoveAuthUiCaptchaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 the root, 1 the title, 2 the edit text, 3 the confirm button, 4 the
        // included progress layout and 5 to 8 the id views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {4},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 5);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 6);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.image, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.captcha_refresh_text, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiCaptchaBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 must match the IncludedLayouts size and cover every index cast in the
        // next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiCaptchaBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.databinding.ViewDataBinding) bindings[4]
            );
        // The title is bound in this layout, so its tag is cleared along with the confirm button
        // and the edit text.
        this.captchaTitle.setTag(null);
        this.confirmButton.setTag(null);
        this.confirmEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes progress a child, so invalidation and rebinding reach it through this binding.
        setContainedBinding(this.progress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x8, the bit executeBindings checks before writing the title,
                // button and hint.
                mDirtyFlags = 0x8L;
        }
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or the progress child has work; both are checked.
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
        // The Boolean cast accepts a boxed value, but a null for id 5 still throws when
        // setIsEnable unboxes it; ids other than 5 and 3 give false.
        if (5 == variableId) {
            setIsEnable((Boolean) variable);
        }
        else if (3 == variableId) {
            setImgUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnable(boolean IsEnable) {
        this.mIsEnable = IsEnable;
    }
    @Override
    public void setImgUrl(@Nullable String ImgUrl) {
        this.mImgUrl = ImgUrl;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The child gets the same owner, so both bindings observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress child; other ids are not observed and return
                // false.
                return onChangeProgress((androidx.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(androidx.databinding.ViewDataBinding Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the child change in bit 0x1; the child is rebound on every pass
                    // whether or not this bit is set.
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
            // The flags are swapped to zero under the lock, so a bit set while binding runs is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A full rebind writes three texts here: the title, the confirm button and the edit-text
        // hint.
        if ((dirtyFlags & 0x8L) != 0) {

                com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.captchaTitle, "stove_auth_ui_captcha_security_description");
                com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.confirmButton, "stove_auth_ui_confirm");
                com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.confirmEditText, "stove_auth_ui_captcha_hint");
        }
        // Rebinds the progress child after this binding's own views.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        bitflag 0x0000000000000001 to #0 progress
        flag mapping end*/
}
