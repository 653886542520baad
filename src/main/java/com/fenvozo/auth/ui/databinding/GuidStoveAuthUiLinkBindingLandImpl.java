/*
 * Binds the landscape link view tree through the same 10-slot array layout as the portrait
 * variant, and schedules a first rebind from the constructor. One dirty-flag word, guarded by this
 * object's monitor, tracks pending work. invalidateAll sets bit 0x4, and progress change callbacks
 * set bit 0x1. executeBindings takes the word and zeroes it, writes three localized texts when 0x4
 * is set, and always runs the progress include. setData only keeps mData; the binding step never
 * reads it.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.LocalizedTextBinder;
import com.fenvozo.auth.ui.R;

/**
 * Landscape binding of guid_stove_auth_ui_link; the same slots and bindings as
 * StoveAuthUiLinkBindingLandImpl.
 */
public class GuidStoveAuthUiLinkBindingLandImpl extends GuidStoveAuthUiLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root in slot 0, linkTitle in 1, linkDescription in 2, title in 3, the include in 4 and
        // five id-only views in 5 to 9, giving ten slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"stove_auth_ui_progress_for_title_exist"},
            new int[] {4},
            new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.list_view, 6);
        sViewsWithIds.put(R.id.title_bottom, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiLinkBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array in one walk of root. The private constructor reads it by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLinkBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 stands for the progress include, seen as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        // Removes the binding tags from the captured tagged views. Views located only by id keep
        // their ids.
        this.linkDescription.setTag(null);
        this.linkTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        this.title.setTag(null);
        setRootTag(root);
        // Placed after all fields are set, since it touches progress and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the word, so any pending 0x1 bit is discarded. progress is
                // invalidated separately next.
                mDirtyFlags = 0x4L;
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
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 1, which goes to setData. Other ids leave state untouched and
        // return false.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.LinkViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.LinkViewData Data) {
        // Keeps the reference only, with no dirty bit and no rebind request.
        this.mData = Data;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
        // Only fieldId 0 sets bit 0x1 and returns true. Other ids are ignored with false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The all-ones start value and invalidateAll's 0x4 pass this test. A lone 0x1 bit does
        // not.
        if ((dirtyFlags & 0x4L) != 0) {

            LocalizedTextBinder.setLocalizedText(this.linkDescription, "stove_auth_ui_link_description");
            LocalizedTextBinder.setLocalizedText(this.linkTitle, "stove_auth_ui_link_upgrade_member_description");
            LocalizedTextBinder.setLocalizedText(this.title, "stove_auth_ui_link_upgrade_member_title");
        }
        // Executes on every pass. The include's own dirty state decides whether anything changes.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 2 (0x4L): null
    flag mapping end*/
}
