/*
 * Implements the maintenance binding. The Maintenance object's title, time, description and
 * enableActionView flag drive four views, and two fixed string keys are passed to
 * LocalizedTextBinder. Bit 0x1 of the dirty mask is set by setData and bit 0x2 by invalidateAll.
 * The data-driven views refresh when either bit is set, but the key bindings only run for bit 0x2.
 * The mask is copied and cleared under the object's lock before mData is read.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.Maintenance;

public class GuidStoveAuthUiMaintenanceBindingImpl extends GuidStoveAuthUiMaintenanceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of eight views that have no bindings to slots 6 to 13. Slots 0 to 5 are filled
     * from tagged views, so together they fill the array of 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.title_bottom, 9);
        sViewsWithIds.put(R.id.stove_logo, 10);
        sViewsWithIds.put(R.id.content_top, 11);
        sViewsWithIds.put(R.id.content_background, 12);
        sViewsWithIds.put(R.id.content_bottom, 13);
    }
    /**
     * The root ConstraintLayout from slot 0 is kept privately; it has no public field in the
     * superclass.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GuidStoveAuthUiMaintenanceBindingImpl(@NonNull DataBindingComponent bindingComponent,
          @NonNull View root) {
        // The 14 matches the six tagged slots plus the eight id-mapped slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private GuidStoveAuthUiMaintenanceBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
        // The arguments follow the superclass constructor's order, not the slot numbers. For
        // example, slot 7 becomes backButton and slot 1 becomes title.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[7], (android.widget.ImageView) bindings[6], (android.widget.Button) bindings[8], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[3], (android.widget.Button) bindings[2], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[10], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[9]);
        // Only the six views found through tags have their tags reset. The id-only views in slots
        // 6 to 13 are left as they are.
        this.description.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending 0x1, and that bit is not needed because 0x2 runs
            // every update block.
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
        // Only id 1 is accepted, and other ids return false. A non-Maintenance value throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setData((Maintenance) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable Maintenance Data) {
        // Written before the bit is set under the lock, so a rebind that sees the bit also sees
        // this object.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps a concurrent setData's bit for the next rebind.
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.operation.Maintenance data = mData;
        java.lang.String dataTime = null;
        java.lang.String dataDescription = null;
        int dataEnableActionViewViewVISIBLEViewINVISIBLE = 0;
        java.lang.String dataTitle = null;
        boolean dataEnableActionView = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data, the three strings stay null and the flag stays false, so the
                // text views are cleared and the link is hidden.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.time
                    dataTime = data.getTime();
                    // read data.enableActionView
                    dataEnableActionView = data.getEnableActionView();
                    // read data.description
                    dataDescription = data.getDescription();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEnableActionView) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read data.enableActionView ? View.VISIBLE : View.INVISIBLE
                dataEnableActionViewViewVISIBLEViewINVISIBLE = ((dataEnableActionView) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // the layout shows the title in the description view and the description in the message view
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataTitle);
            this.linkButton.setVisibility(dataEnableActionViewViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataTime);
        }
        // Bit 0x2 is only set by invalidateAll, so these keys are bound on the first bind and
        // after any later invalidateAll, but never by setData alone. For example, after only
        // setData, dirtyFlags holds 0x1, and 0x1 & 0x2 = 0.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.linkButton, "stove_auth_ui_maintenance_view_notices");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.title, "stove_auth_ui_maintenance_title");
        }
    }
}
