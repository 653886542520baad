/*
 * Binds the find-password layout. mapBindings fills a 13-entry array with the root, five tagged
 * views, one included progress binding and six views found by id, and the private constructor
 * passes these to the base class by index. Construction ends in invalidateAll, which sets flag 0x2
 * and requests a rebind. executeBindings clears the flags under the lock, binds a hint and
 * localized text into five views only when 0x2 is set, and then always executes the included
 * binding. A change from the included binding sets only 0x1, so it reruns the included binding but
 * not the text.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StoveAuthUiEmailFindPasswordBindingImpl extends StoveAuthUiEmailFindPasswordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The root at index 0 includes the progress layout, and that layout's binding goes into
        // slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress"},
            new int[] {6},
            new int[] {com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress});
        // Views found only by id take slots 7 to 12; they reach the base class but get no bound
        // values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.background, 7);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.stove_logo, 8);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.ic_email, 9);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.email_bottom, 10);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.back_button, 11);
        sViewsWithIds.put(com.fenvozo.auth.ui.R.id.close_button, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiEmailFindPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 13 is the highest slot used, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiEmailFindPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the included binding as local field id 0. The guideline
        // argument is a literal null, because no slot of this array holds one.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[8]
            );
        // Tags are cleared on slots 0 to 5 only; the views in slots 7 to 12 were located by id
        // rather than by tag.
        this.emailEditText.setTag(null);
        this.findPasswordBottomDescription.setTag(null);
        this.findPasswordDescription.setTag(null);
        this.findPasswordTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as local field 0, so that its changes reach
        // onFieldChange.
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so the first pass binds all of the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards any pending 0x1, which loses nothing because the included
                // binding runs on every pass.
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
        // Reports pending work when the included binding still has some, even if this binding's
        // own flags are clear.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and ignored, and true is returned.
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
                // The cast relies on local field 0 being the included progress binding, as
                // registered by setContainedBinding.
                return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding Progress, int fieldId) {
        // Field id 0 sets 0x1 and returns true; any other id is ignored.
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
        // The flags are read and reset together under the lock, so a change that arrives during
        // binding survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, a snapshot of 0x3 includes 0x2, so the text is bound. A snapshot of 0x1
        // gives 0x1 & 0x2 = 0, so the text is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // The email field receives its key as a hint, while the other four views receive text.
            com.fenvozo.auth.ui.LocalizedTextBinder.bindHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordBottomDescription, "stove_auth_ui_email_find_password_bottom_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordDescription, "stove_auth_ui_email_find_password_description");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.findPasswordTitle, "stove_auth_ui_email_find_password_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.sendEmailButton, "stove_auth_ui_email_email_button");
        }
        // This runs unconditionally, so the included binding is refreshed on every pass.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
