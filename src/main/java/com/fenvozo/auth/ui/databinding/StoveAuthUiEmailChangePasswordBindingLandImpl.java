/*
 * Binds the landscape change-password layout to the same base type as the portrait binding, with
 * the same inputs and flags. The only difference is one extra id-only slot, a center guideline,
 * which is handed to the superclass instead of null. The constructor maps fourteen slots,
 * registers the included progress binding and requests a first full pass. Setters mark dirty bits,
 * and executeBindings turns those bits into right-hand drawables and, on a full pass, localized
 * texts.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

/**
 * Slot layout: 0 root, 1 to 7 expression-bound views, 8 the progress include, and 9 to 13 id-only
 * views, including the guideline at 13.
 */
public class StoveAuthUiEmailChangePasswordBindingLandImpl extends StoveAuthUiEmailChangePasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots, one more than portrait for the guideline; this must match the count
        // given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The progress layout is included from the root and its binding lands in slot 8.
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {8},
            new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 9);
        sViewsWithIds.put(R.id.title_bottom, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
        // The guideline is mapped here only so it can be passed to the base constructor; no
        // binding expression touches it.
        sViewsWithIds.put(R.id.center_guideline, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StoveAuthUiEmailChangePasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root into a 14-entry array and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailChangePasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 again reserves field 0 for progress. Here the guideline parameter
        // receives the Guideline from slot 13 rather than null.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            );
        // Drops the binding tags on the expression-bound views once they are stored in fields.
        this.confirmButton.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.currentPasswordEditText.setTag(null);
        this.findPassword.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEditText.setTag(null);
        // Makes progress a contained binding observed as local field 0, which routes its changes
        // into onFieldChange.
        setContainedBinding(this.progress);
        this.resetPasswordDescription.setTag(null);
        this.title.setTag(null);
        // Ties root to this binding, then calls invalidateAll to queue the first complete pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8, the full-pass bit. Because 0x8 is part of masks 0xa, 0xc and
     * the text check, every output is refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included binding is fully invalidated as well before the rebind is requested.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits are checked first under the lock; the included binding is consulted only
        // when they are all zero.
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
        if (4 == variableId) {
            setIncorrectCurrentPassword((boolean) variable);
        }
        else if (2 == variableId) {
            setEqualNewPassword((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIncorrectCurrentPassword(boolean IncorrectCurrentPassword) {
        this.mIncorrectCurrentPassword = IncorrectCurrentPassword;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setEqualNewPassword(boolean EqualNewPassword) {
        this.mEqualNewPassword = EqualNewPassword;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only field id 0 on progress marks bit 0x1 and reports a change.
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
        // Takes the flags and resets them atomically, so bits set by a setter during this pass
        // survive into the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshot of the inputs used by all the drawable choices below.
        boolean incorrectCurrentPassword = mIncorrectCurrentPassword;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableCurrentPasswordEditTextContextStoveAuthUiPasswordEmailCheckCurrentPasswordEditTextAndroidDrawableNull = null;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawablePasswordEditTextContextStoveAuthUiPasswordConfirmPasswordEditTextAndroidDrawableNull = null;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableConfirmPasswordEditTextContextStoveAuthUiPasswordCheckConfirmPasswordEditTextAndroidDrawableNull = null;
        boolean equalNewPassword = mEqualNewPassword;

        // Runs when bit 0x2 or 0x8 is set. Example: a full pass with incorrectCurrentPassword
        // false gives flags 0x8, so this block runs and leaves the drawable null.
        if ((dirtyFlags & 0xaL) != 0) {
                if((dirtyFlags & 0xaL) != 0) {
                    if(incorrectCurrentPassword) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            // Shows stove_auth_ui_password_email_check only while the current password is flagged
            // incorrect; otherwise null clears the icon.
            androidxAppCompatContentResResourcesGetDrawableCurrentPasswordEditTextContextStoveAuthUiPasswordEmailCheckCurrentPasswordEditTextAndroidDrawableNull = incorrectCurrentPassword ? androidx.appcompat.content.res.AppCompatResources.getDrawable(currentPasswordEditText.getContext(), R.drawable.stove_auth_ui_password_email_check) : null;
        }
        // Runs when bit 0x4 or 0x8 is set. Example: setEqualNewPassword(false) gives flags 0x4, so
        // both new-password fields get stove_auth_ui_password_check while the current-password
        // field is left alone.
        if ((dirtyFlags & 0xcL) != 0) {
                if((dirtyFlags & 0xcL) != 0) {
                    if(equalNewPassword) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            androidxAppCompatContentResResourcesGetDrawableConfirmPasswordEditTextContextStoveAuthUiPasswordCheckConfirmPasswordEditTextAndroidDrawableNull = equalNewPassword ? androidx.appcompat.content.res.AppCompatResources.getDrawable(confirmPasswordEditText.getContext(), R.drawable.stove_auth_ui_password_confirm) : androidx.appcompat.content.res.AppCompatResources.getDrawable(confirmPasswordEditText.getContext(), R.drawable.stove_auth_ui_password_check);
            androidxAppCompatContentResResourcesGetDrawablePasswordEditTextContextStoveAuthUiPasswordConfirmPasswordEditTextAndroidDrawableNull = equalNewPassword ? androidx.appcompat.content.res.AppCompatResources.getDrawable(passwordEditText.getContext(), R.drawable.stove_auth_ui_password_confirm) : androidx.appcompat.content.res.AppCompatResources.getDrawable(passwordEditText.getContext(), R.drawable.stove_auth_ui_password_check);
        }
        // Texts and hints are set only on a full pass, since no setter raises bit 0x8.
        if ((dirtyFlags & 0x8L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.confirmButton, "stove_auth_ui_confirm");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedHint(this.confirmPasswordEditText, "stove_auth_ui_reset_password_confirm_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedHint(this.currentPasswordEditText, "stove_auth_ui_reset_password_current_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.findPassword, "stove_auth_ui_email_find_password");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedHint(this.passwordEditText, "stove_auth_ui_reset_password_new_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.resetPasswordDescription, "stove_auth_ui_reset_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.title, "stove_auth_ui_reset_password_title");
        }
        // Applies the two new-password drawables under the same mask used to compute them, so a
        // stale null is never written over them.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.confirmPasswordEditText, androidxAppCompatContentResResourcesGetDrawableConfirmPasswordEditTextContextStoveAuthUiPasswordCheckConfirmPasswordEditTextAndroidDrawableNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.passwordEditText, androidxAppCompatContentResResourcesGetDrawablePasswordEditTextContextStoveAuthUiPasswordConfirmPasswordEditTextAndroidDrawableNull);
        }
        // The current-password drawable is written only when its mask matched, keeping earlier
        // icons when only equalNewPassword changed.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.currentPasswordEditText, androidxAppCompatContentResResourcesGetDrawableCurrentPasswordEditTextContextStoveAuthUiPasswordEmailCheckCurrentPasswordEditTextAndroidDrawableNull);
        }
        // Lets the included progress binding execute its own pending bindings within this pass.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: progress
        0x2L: incorrectCurrentPassword
        0x4L: equalNewPassword
        0x8L: localized texts and hints
    */
}
