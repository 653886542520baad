/*
 * Binds the portrait change-password layout to its base binding type. The constructor maps the
 * inflated view tree into slots, hands the views to the superclass and schedules a first full
 * pass. Two boolean inputs, set through the typed setters or setVariable, each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits, picks
 * right-hand drawables for the three password fields and, on a full pass, applies localized texts
 * and hints. The included progress binding is invalidated, rebound and given the lifecycle owner
 * together with this one.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

/**
 * Works on a 13-entry slot array: 0 is the root, 1 to 7 are views bound by expressions, 8 is the
 * included progress layout and 9 to 12 are views found only by id.
 */
public class StoveAuthUiEmailChangePasswordBindingImpl extends StoveAuthUiEmailChangePasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots, one per mapped view; this count must match the one passed to mapBindings
        // in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The root, slot 0, contains the progress layout, whose binding is stored in slot 8.
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {8},
            new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // Views that carry only an id and no expressions, each R.id mapped to its slot from 9 to
        // 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 9);
        sViewsWithIds.put(R.id.title_bottom, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StoveAuthUiEmailChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 13-entry array, which is used only by the private
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving field 0 for the observed progress binding. The
        // null fills the guideline parameter because this portrait layout has no guideline slot.
        // Slots are passed in the order of the base constructor's parameters, not in slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , null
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
        // Clears the binding tags on each bound view now that the views are held in fields.
        this.confirmButton.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.currentPasswordEditText.setTag(null);
        this.findPassword.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEditText.setTag(null);
        // Registers progress as a contained binding so that it is observed as local field 0.
        setContainedBinding(this.progress);
        this.resetPasswordDescription.setTag(null);
        this.title.setTag(null);
        // Marks root as belonging to this binding, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x8 instead of OR-ing it, which drops any pending bits. This is harmless because 0x8
     * lies inside both drawable masks (0xa and 0xc), so the next pass still recomputes every
     * drawable and reapplies every text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding as well, so that the executeBindingsOn(progress) call
        // in the next pass refreshes it fully.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use. Only when no bit is set does it ask
        // the included binding.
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
        // Field id 0 sets bit 0x1, which keeps hasPendingBindings true until the next pass; other
        // field ids are ignored.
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
        // Copies and zeroes the flags in one locked step. A setter that runs during this pass
        // therefore sets a bit for the following pass instead of having it wiped unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both inputs once into locals, so every branch below works from the same values.
        boolean incorrectCurrentPassword = mIncorrectCurrentPassword;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableCurrentPasswordEditTextContextStoveAuthUiPasswordEmailCheckCurrentPasswordEditTextAndroidDrawableNull = null;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawablePasswordEditTextContextStoveAuthUiPasswordConfirmPasswordEditTextAndroidDrawableNull = null;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableConfirmPasswordEditTextContextStoveAuthUiPasswordCheckConfirmPasswordEditTextAndroidDrawableNull = null;
        boolean equalNewPassword = mEqualNewPassword;

        // Mask 0xa means bit 0x2 (incorrectCurrentPassword set) or bit 0x8 (full pass). For
        // example, after setIncorrectCurrentPassword(true) alone the flags are 0x2. This block
        // then runs and loads stove_auth_ui_password_email_check, while the 0xc block and the
        // texts are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
                if((dirtyFlags & 0xaL) != 0) {
                    if(incorrectCurrentPassword) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            // When the current password is not flagged incorrect, the drawable stays null, which
            // removes any right-hand drawable shown before.
            androidxAppCompatContentResResourcesGetDrawableCurrentPasswordEditTextContextStoveAuthUiPasswordEmailCheckCurrentPasswordEditTextAndroidDrawableNull = incorrectCurrentPassword ? androidx.appcompat.content.res.AppCompatResources.getDrawable(currentPasswordEditText.getContext(), R.drawable.stove_auth_ui_password_email_check) : null;
        }
        // Mask 0xc means bit 0x4 (equalNewPassword set) or bit 0x8. Both new-password fields get
        // the same choice: stove_auth_ui_password_confirm when equal, otherwise
        // stove_auth_ui_password_check, each loaded with its own field's context.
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
        // Only a full pass, bit 0x8 from invalidateAll, applies the texts and hints by their
        // string keys; a setter alone never reapplies them.
        if ((dirtyFlags & 0x8L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.confirmButton, "stove_auth_ui_confirm");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedHint(this.confirmPasswordEditText, "stove_auth_ui_reset_password_confirm_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedHint(this.currentPasswordEditText, "stove_auth_ui_reset_password_current_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.findPassword, "stove_auth_ui_email_find_password");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedHint(this.passwordEditText, "stove_auth_ui_reset_password_new_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.resetPasswordDescription, "stove_auth_ui_reset_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.setLocalizedText(this.title, "stove_auth_ui_reset_password_title");
        }
        // Applies drawables only after all are computed, and only for fields whose mask matched. A
        // field not touched in this pass keeps its current drawable.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.confirmPasswordEditText, androidxAppCompatContentResResourcesGetDrawableConfirmPasswordEditTextContextStoveAuthUiPasswordCheckConfirmPasswordEditTextAndroidDrawableNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.passwordEditText, androidxAppCompatContentResResourcesGetDrawablePasswordEditTextContextStoveAuthUiPasswordConfirmPasswordEditTextAndroidDrawableNull);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.currentPasswordEditText, androidxAppCompatContentResResourcesGetDrawableCurrentPasswordEditTextContextStoveAuthUiPasswordEmailCheckCurrentPasswordEditTextAndroidDrawableNull);
        }
        // Runs the included progress binding's pending work on every pass, whatever bits were set.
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
