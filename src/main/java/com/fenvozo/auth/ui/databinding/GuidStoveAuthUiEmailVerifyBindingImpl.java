/*
 * Binds the portrait email verify view tree through a 13-slot array. The constructor fills the
 * slots, passes them to the base class and schedules a first rebind. All state is one dirty-flag
 * word, guarded by this object's monitor. invalidateAll sets its bits, and so do change callbacks
 * from the included progress binding. executeBindings takes the word and zeroes it. It applies the
 * localized hint and texts from fixed string keys only when bit 0x2 is set, then always runs the
 * progress binding.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Portrait binding of guid_stove_auth_ui_email_verify; the same slots and bindings as
 * StoveAuthUiEmailVerifyBindingImpl.
 */
public class GuidStoveAuthUiEmailVerifyBindingImpl extends GuidStoveAuthUiEmailVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 6 holds the include. Thirteen slots cover the root in slot 0, the five tagged views
        // in slots 1 to 5, the include in slot 6 and the six id-only views in slots 7 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {6},
            new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        // These views have an id but no bound value. They are located by id and stored in the
        // listed slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.title_bottom, 8);
        sViewsWithIds.put(R.id.back_button, 9);
        sViewsWithIds.put(R.id.close_button, 10);
        sViewsWithIds.put(R.id.edit_text_background, 11);
        sViewsWithIds.put(R.id.ic_email, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiEmailVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the filled array. The private
        // constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiEmailVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. It covers the progress include, which reaches
        // onFieldChange as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags of the tagged views now that they are captured. The id-only
        // views keep their ids.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.sendEmailButton.setTag(null);
        this.title.setTag(null);
        this.verifyAnother.setTag(null);
        this.verifyDescription.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, because it calls into progress and requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 bit is dropped. The next line
                // invalidates the progress binding on its own.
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
        // Pending work in the include also counts, so waiting on this binding waits on progress as
        // well.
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
    /**
     * A change with fieldId 0 sets bit 0x1 and returns true. Any other fieldId marks nothing and
     * returns false.
     */
    private boolean onChangeProgress(StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
        // field id 0 means all properties changed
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
            // Copies the flags and zeroes them under the lock. Bits set during this pass then wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 triggers the texts. The all-ones start value passes the test, and so does
        // 0x2 from invalidateAll. A pass with only 0x1 set skips straight to progress.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.emailEditText, "stove_auth_ui_email_register_hint");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.sendEmailButton, "stove_auth_ui_email_verify_send");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.title, "stove_auth_ui_email_verify");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.verifyAnother, "stove_auth_ui_email_verify_another");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.verifyDescription, "stove_auth_ui_email_verify_description");
        }
        // Runs on every pass, so the include's own dirty state decides whether it does any work.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): localized texts
    flag mapping end*/
}
