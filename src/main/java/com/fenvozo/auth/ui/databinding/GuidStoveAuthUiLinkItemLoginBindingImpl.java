/*
 * Implements the login link item binding with the same dirty-bit scheme as the connected item. Bit
 * 0x1 comes from setData and bit 0x2 from invalidateAll, and executeBindings applies the four view
 * updates whenever either bit is set. It differs from the connected item in two ways: it uses
 * loginBackground for the label background, and it never sets a text color, so the label keeps
 * whatever color the layout gives it. The mask is only read and written under the object's lock.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.NewLoginItemData;

public class GuidStoveAuthUiLinkItemLoginBindingImpl extends GuidStoveAuthUiLinkItemLoginBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The initial -1 marks every bit dirty, and the constructor's invalidateAll at once narrows it
     * to 2.
     */
    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiLinkItemLoginBindingImpl(@NonNull DataBindingComponent bindingComponent,
          @NonNull View root) {
        // Slots 0 to 3 of the array of length 4 come from the layout's tagged views. No included
        // layouts or id-only views need mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiLinkItemLoginBindingImpl(DataBindingComponent bindingComponent,
          View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        // Resets the tags that were used to find the views, claims the root for this binding and
        // queues the first full bind.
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
            // Replacing the mask with 2 discards a pending 0x1, which is safe because 0x2 already
            // triggers every update.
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
        // Assigned before the bit is set under the lock, so a rebind that observes the bit reads
        // this value.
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
            // Clearing under the lock lets a concurrent setData leave its bit set for a later
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataLabel = null;
        com.fenvozo.auth.ui.NewLoginItemData data = mData;
        java.lang.Integer dataBackgroundColor = null;
        android.graphics.drawable.Drawable dataLoginBackground = null;
        int dataIconRes = 0;
        int backgroundColorValue = 0;

        // If data is null, the icon stays 0, the label and background stay null, and safeUnbox
        // gives 0 for the missing color. setData(null) therefore resets the views instead of
        // skipping them.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.backgroundColor
                    dataBackgroundColor = data.backgroundColor;
                    // read data.loginBackground
                    dataLoginBackground = data.loginBackground;
                    // read data.iconRes
                    dataIconRes = data.iconRes;
                    // read data.label
                    dataLabel = data.label;
                }

                // read safeUnbox(data.backgroundColor)
                backgroundColorValue = androidx.databinding.ViewDataBinding.safeUnbox(dataBackgroundColor);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvozo.auth.ui.ProviderIconBinder.setImage(this.providerBackground, backgroundColorValue);
            com.fenvozo.auth.ui.ProviderIconBinder.setImage(this.providerIc, dataIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, dataLabel);
            // Only loginBackground is used here; the connectedBackground field is not read by this
            // binding.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.providerName, dataLoginBackground);
        }
    }
}
