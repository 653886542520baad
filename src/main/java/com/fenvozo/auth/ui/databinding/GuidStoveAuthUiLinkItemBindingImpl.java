/*
 * Binds one link row: setData stores a NewLoginItemData and raises dirty bit 0, invalidateAll sets
 * bit 1, and each request schedules executeBindings. That pass takes and clears the flags under
 * the lock and reads providerName, providerIcon and providerBackground from the row. It then
 * pushes them to the name text and the two images. Either bit reapplies all three views, since
 * they all depend on the one data object.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of one guid_stove_auth_ui_link_item row; the same slots and bindings as
 * StoveAuthUiLinkItemBindingImpl.
 */
public class GuidStoveAuthUiLinkItemBindingImpl extends GuidStoveAuthUiLinkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views: each of the four slots is found through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GuidStoveAuthUiLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so only setData and invalidateAll ever mark this row dirty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find each view.
        this.main.setTag(null);
        this.providerBackground.setTag(null);
        this.providerIc.setTag(null);
        this.providerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 1 alone, which the 0x3 mask in executeBindings still
                // treats as a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the data variable, the same id setData passes to notifyPropertyChanged; any
        // other id returns false.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.NewLoginItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.NewLoginItemData Data) {
        // Stored before the flag is raised, so the pass triggered below reads the new row.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a bit raised while the views are being set
            // survives into the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.NewLoginItemData data = mData;
        java.lang.String dataProviderName = null;
        int dataProviderIcon = 0;
        java.lang.Integer dataProviderBackground = null;
        int androidxDatabindingViewDataBindingSafeUnboxDataProviderBackground = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null row, name stays null, icon stays 0 and background stays null, and
                // those defaults are applied in place of the old row's values.
                if (data != null) {
                    // read data.providerName
                    dataProviderName = data.providerName;
                    // read data.providerIcon
                    dataProviderIcon = data.providerIcon;
                    // read data.providerBackground
                    dataProviderBackground = data.providerBackground;
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.providerBackground)
                androidxDatabindingViewDataBindingSafeUnboxDataProviderBackground = androidx.databinding.ViewDataBinding.safeUnbox(dataProviderBackground);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvozo.auth.ui.ProviderIconBinder.setImage(this.providerBackground, androidxDatabindingViewDataBindingSafeUnboxDataProviderBackground);
            com.fenvozo.auth.ui.ProviderIconBinder.setImage(this.providerIc, dataProviderIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataProviderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
