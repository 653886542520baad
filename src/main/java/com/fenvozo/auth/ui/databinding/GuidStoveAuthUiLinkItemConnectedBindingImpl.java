/*
 * Implements the connected link item binding by recording pending work in a dirty-bit mask and
 * applying it to the views in executeBindings. Bit 0x1 means a new data object was set, and bit
 * 0x2 means everything must be refreshed. setData and invalidateAll each set a bit and then
 * request a rebind. The rebind copies and clears the mask under the object's lock before it reads
 * mData. All five view updates run together when either bit is set, so replacing the data object
 * refreshes every view.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.NewLoginItemData;

public class GuidStoveAuthUiLinkItemConnectedBindingImpl extends GuidStoveAuthUiLinkItemConnectedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 so that every bit reads as dirty, although the constructor's invalidateAll
     * replaces it with 2 straight away. It is only touched inside synchronized blocks.
     */
    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiLinkItemConnectedBindingImpl(@NonNull DataBindingComponent bindingComponent,
          @NonNull View root) {
        // mapBindings gathers the layout's four tagged views into an array of length 4. The null
        // statics mean there are no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiLinkItemConnectedBindingImpl(DataBindingComponent bindingComponent,
          View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        // Clears the tags that were used to find each view. It then marks the root as owned by
        // this binding and schedules the first full bind.
        this.main.setTag(null);
        this.providerBackground.setTag(null);
        this.providerIc.setTag(null);
        this.providerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped. Bit 0x2 alone is enough
            // to run every update in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setData((NewLoginItemData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable NewLoginItemData Data) {
        // The field is written before the bit is set under the lock, so a rebind that sees the bit
        // also sees the new value.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the mask under the lock means a setData that races with this
            // method leaves its bit for the next rebind instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataLabel = null;
        com.fenvozo.auth.ui.NewLoginItemData data = mData;
        java.lang.Integer dataBackgroundColor = null;
        int textColorValue = 0;
        android.graphics.drawable.Drawable dataConnectedBackground = null;
        int backgroundColorValue = 0;
        java.lang.Integer dataTextColor = null;
        int dataIconRes = 0;

        // When data is null, the locals keep their defaults: icon 0, label null, background null,
        // and safeUnbox turns the null colors into 0. For example, setData(null) leaves dirtyFlags
        // at 0x1, and 0x1 & 0x3 = 1, so the views are reset to those defaults rather than left
        // unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.iconRes
                    dataIconRes = data.iconRes;
                    // read data.backgroundColor
                    dataBackgroundColor = data.backgroundColor;
                    // read data.connectedBackground
                    dataConnectedBackground = data.connectedBackground;
                    // read data.textColor
                    dataTextColor = data.textColor;
                    // read data.label
                    dataLabel = data.label;
                }

                // read safeUnbox(data.backgroundColor)
                backgroundColorValue = androidx.databinding.ViewDataBinding.safeUnbox(dataBackgroundColor);
                // read safeUnbox(data.textColor)
                textColorValue = androidx.databinding.ViewDataBinding.safeUnbox(dataTextColor);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvozo.auth.ui.ProviderIconBinder.setImage(this.providerBackground, backgroundColorValue);
            com.fenvozo.auth.ui.ProviderIconBinder.setImage(this.providerIc, dataIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataLabel);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.providerName, dataConnectedBackground);
            // A textColor that is null, or a data object that is null, gives 0 here, and 0 is a
            // fully transparent color int.
            this.providerName.setTextColor(textColorValue);
        }
    }
}
