/*
 * Binds one login-provider row, in its landscape layout, to a NewLoginItemData: the row
 * background, the provider icon, and the provider name with its colour. setData stores the item,
 * sets dirty bit 0x1 and asks for a rebind. invalidateAll replaces the bits with 0x2 and also asks
 * for a rebind. executeBindings later takes and clears the bits under the object lock. If either
 * bit was set, it reads the item's three fields and pushes the results to the views. A null item
 * yields icon id 0, a null name and the non-STOVE-app drawable and colour.
 */
package com.fenvozo.auth.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenvozo.auth.ui.NewLoginItemData;
import com.fenvozo.auth.ui.ProviderIconBinder;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiNewLoginItemBindingLandImpl extends StoveAuthUiNewLoginItemBinding {

    /**
     * No included layouts and no id map: all three views are filled into mapBindings slots 0 to 2
     * without an id lookup.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public StoveAuthUiNewLoginItemBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 sizes the bindings array to match the casts below: slot 0 is the root
        // ConstraintLayout, slot 1 the icon and slot 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiNewLoginItemBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // The tags were needed only to locate the views during mapping; clearing them leaves the
        // view tags empty.
        this.main.setTag(null);
        this.providerIcon.setTag(null);
        this.providerName.setTag(null);
        setRootTag(root);
        // Schedules the first bind at construction, so the row shows the null-data styling even if
        // setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 is dropped. That is harmless because
                // 0x2 alone still passes the 0x3 mask in executeBindings and rebinds everything.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and changes nothing. A
        // non-NewLoginItemData value for id 1 fails in the cast.
        if (1 == variableId) {
            setData((NewLoginItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(NewLoginItemData Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any pending full refresh; for example flags 0x2 become 0x3, and one
            // executeBindings pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is announced to listeners before the rebind is requested.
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
        // Copies and clears the bits in one locked step, so a setData arriving while views are
        // being updated sets a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewLoginItemData data = mData;
        int newLoginItemProviderNameTextColor = 0;
        int dataIconResId = 0;
        Drawable mainBackground = null;
        String dataProviderName = null;
        boolean dataIsStoveApp = false;

        // Mask 0x3: a data change and a full invalidate both recompute every value, since all
        // three views depend on the item.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.isStoveApp
                    dataIsStoveApp = data.isStoveApp;
                    // read data.iconResId
                    dataIconResId = data.iconResId;
                    // read data.providerName
                    dataProviderName = data.providerName;
                }

                // With null data dataIsStoveApp stays false, so the plain sign-in drawable is
                // chosen.
                mainBackground = AppCompatResources.getDrawable(this.main.getContext(), dataIsStoveApp ? R.drawable.stove_auth_ui_new_sign_in_with_stoveapp_button : R.drawable.stove_auth_ui_new_sign_in_with_button);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsStoveApp) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // white text on the STOVE app button, translucent black otherwise
            newLoginItemProviderNameTextColor = ((dataIsStoveApp) ? (0xffffffff) : (0x8a000000));
        }
        // Uses the same mask as the computation above, so views are written only with values
        // computed in this pass.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.main, mainBackground);
            ProviderIconBinder.bindIcon(this.providerIcon, dataIconResId);
            TextViewBindingAdapter.setText(this.providerName, dataProviderName);
            this.providerName.setTextColor(newLoginItemProviderNameTextColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    */
}
