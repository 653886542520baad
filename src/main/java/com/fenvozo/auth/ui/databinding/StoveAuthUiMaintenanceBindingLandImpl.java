/*
 * Holds the same binding logic as StoveAuthUiMaintenanceBindingImpl, line for line, for the same
 * superclass and the same slot layout. The views are wired once in the constructor. Data changes
 * set bit 0x1 and a full refresh sets bit 0x2. executeBindings consumes the bits, copies the
 * title, time and description strings into text views and shows or hides the link button from
 * enableActionView. The two localized labels are set only when the full-refresh bit is present.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

public class StoveAuthUiMaintenanceBindingLandImpl extends StoveAuthUiMaintenanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 13 go to views that only need an id; the views with expressions sit in slots
        // 1 to 5, and the root sits in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.title_bottom, 9);
        sViewsWithIds.put(R.id.stove_logo, 10);
        sViewsWithIds.put(R.id.content_top, 11);
        sViewsWithIds.put(R.id.content_background, 12);
        sViewsWithIds.put(R.id.content_bottom, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StoveAuthUiMaintenanceBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is sized for 14 slots, which covers indexes 0 through 13 as used in the
        // super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiMaintenanceBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            );
        // Clears the binding tags on every bound view and the root once they have been located;
        // setRootTag then registers this binding on the root.
        this.description.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Queues the first complete bind at construction time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits, and 0x2 alone is enough to pass every 0x3 check
                // in executeBindings.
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
        if (1 == variableId) {
            // id 1 maps to setData. Other ids report false and leave the binding untouched.
            setData((com.fenvozo.auth.ui.operation.Maintenance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.operation.Maintenance Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is announced right away; the view update waits for the queued rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so this always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock, so bits set by another call
        // during binding are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvozo.auth.ui.operation.Maintenance data = mData;
        boolean dataEnableActionView = false;
        java.lang.String dataTitle = null;
        java.lang.String dataTime = null;
        int boxLinkButtonEnableActionViewView = 0;
        java.lang.String dataDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves every string null and the flag false. The texts are emptied and
                // the link button is made invisible.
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
                boxLinkButtonEnableActionViewView = ((dataEnableActionView) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // When enableActionView is true the button is VISIBLE. When it is false the button is
        // INVISIBLE rather than GONE, so the layout space stays reserved.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataTitle);
            this.linkButton.setVisibility(boxLinkButtonEnableActionViewView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataTime);
        }
        // The link button text and the title come from fixed keys, so only a full pass rebinds
        // them.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.linkButton, "stove_auth_ui_maintenance_view_notices");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.title, "stove_auth_ui_maintenance_title");
        }
    }
    // dirty flag: 0x1 data changed, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
