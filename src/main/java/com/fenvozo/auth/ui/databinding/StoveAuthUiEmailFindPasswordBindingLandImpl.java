/*
 * Binds the same find-password fields as the other implementation, but from a 14-entry mapped
 * array that also holds a guideline. mapBindings fills the array with the root, five tagged views,
 * the included progress binding in slot 6 and seven views found by id in slots 7 to 13. The
 * constructor unpacks the array by index, registers the included binding as local field 0 and ends
 * with invalidateAll, which sets 0x2 and requests a rebind. executeBindings binds the hint and
 * text only when 0x2 is set and always executes the included binding. A progress change sets only
 * 0x1.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StoveAuthUiEmailFindPasswordBindingLandImpl extends StoveAuthUiEmailFindPasswordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The root at index 0 includes the progress layout, with its binding in slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // The views found by id take slots 7 to 13, and slot 8 is the center guideline.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.center_guideline, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.ic_email, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.email_bottom, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 12);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailFindPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 14 is the highest slot used, 13, plus one. It is one more than in the other
        // implementation because of the guideline slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailFindPasswordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the included binding. Unlike the other
        // implementation, the guideline argument here comes from slot 8. The back and close
        // buttons come from slots 12 and 13, and the logo from slot 11.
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
        // Only tagged slots 0 to 5 have their tags cleared; the views in slots 7 to 13 were found
        // by id.
        this.emailEditText.setTag(null);
        this.findPasswordBottomDescription.setTag(null);
        this.findPasswordDescription.setTag(null);
        this.findPasswordTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included binding local field 0, so that its changes are routed to
        // onFieldChange.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, which forces the text to
        // be bound on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting rather than OR-ing clears any pending 0x1, which is harmless because the
                // included binding is executed on every pass.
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
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any id and value, keeps nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Only field id 0 sets 0x1 and returns true; other ids leave the flags as they are.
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
        // Taking the snapshot and clearing the flags in one locked step keeps any flag set during
        // binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after invalidateAll the snapshot is 0x2 and the five views are bound. After
        // a progress change alone it is 0x1, 0x1 & 0x2 is 0, and the text is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // The email field gets its key as a hint, while the other four views get text.
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordBottomDescription, "stove_auth_ui_email_find_password_bottom_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordDescription, "stove_auth_ui_email_find_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordTitle, "stove_auth_ui_email_find_password_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.sendEmailButton, "stove_auth_ui_email_email_button");
        }
        // This runs on every pass, whatever the flags, so the included binding is always executed.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
