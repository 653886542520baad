/*
 * Landscape counterpart of the find-password binding, with the same texts and dirty-flag handling.
 * Its layout maps fourteen slots because it also contains the center guideline, so that base field
 * is non-null here. Construction maps the tree, stores the views through the base constructor,
 * links the included progress binding and schedules a first pass. Later passes are driven by bits
 * in mDirtyFlags, set by invalidateAll or by a change reported from progress, and consumed by
 * executeBindings.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiEmailFindPasswordBindingLandImpl extends GuidStoveAuthUiEmailFindPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size, 14, is one more than the highest slot used, 13 for close_button.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] {R.layout.stove_auth_ui_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        // Slot 8 holds the guideline, which moves the logo to 11 and the back and close buttons to
        // 12 and 13 compared with the portrait mapping.
        sViewsWithIds.put(R.id.center_guideline, 8);
        sViewsWithIds.put(R.id.ic_email, 9);
        sViewsWithIds.put(R.id.email_bottom, 10);
        sViewsWithIds.put(R.id.stove_logo, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.close_button, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailFindPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailFindPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers differ from the portrait class, so the two argument lists are not
        // interchangeable: here slot 8 is passed as the guideline and slot 11 as the logo.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[11]
            );
        this.emailEditText.setTag(null);
        this.findPasswordBottomDescription.setTag(null);
        this.findPasswordDescription.setTag(null);
        this.findPasswordTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, since it reads progress and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means the next pass refreshes both this layout's texts
        // and the progress layout, not only the former.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when any bit is set, including the all-ones value a binding starts with, or
            // when the child has pending work of its own.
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
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress binding, is observed; any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any specific field id returns false, so a single-field change inside progress does not
        // mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Texts are re-applied only when bit 0x2 is set, and only invalidateAll sets it; a
        // progress change alone leaves them as they were.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordBottomDescription, "stove_auth_ui_email_find_password_bottom_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordDescription, "stove_auth_ui_email_find_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordTitle, "stove_auth_ui_email_find_password_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.sendEmailButton, "stove_auth_ui_email_email_button");
        }
        executeBindingsOn(progress);
    }
    // bit 0x1: progress changed, bit 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
