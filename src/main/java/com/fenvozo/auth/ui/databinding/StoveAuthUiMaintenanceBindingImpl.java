/*
 * Binds a Maintenance object to the maintenance screen's views. The constructor fills indexed
 * slots from the view tree, hands them to the superclass fields and asks for a first full pass.
 * setData and setVariable store the object, set bit 0x1 and request a rebind; invalidateAll sets
 * bit 0x2 instead. executeBindings later takes those bits under the object's lock and reads the
 * data once. It then writes three texts and the link button's visibility, and on a full pass it
 * also writes two localized labels.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

public class StoveAuthUiMaintenanceBindingImpl extends StoveAuthUiMaintenanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view listed here has an id but no binding expression, and gets a fixed slot from 6
        // to 13 in the array that mapBindings fills. Slots 1 to 5 hold the bound views and slot 0
        // holds the root.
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

    public StoveAuthUiMaintenanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the slot count: the root slot 0 plus slots 1 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags that mapBindings used to find the bound views; setRootTag then links the
        // root back to this binding.
        this.description.setTag(null);
        this.linkButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the views are filled even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x2 also passes the 0x3 test in
                // executeBindings, so a full pass rewrites the data-driven views as well.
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
            // Only variable id 1 is accepted, and any other id returns false. An object that is
            // not a Maintenance under id 1 fails the cast.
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
        // Listeners of property 1 hear about the change now, but the views change only when
        // executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so nothing is observed and no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setData that arrives during the pass
        // then sets fresh bits and gets its own later pass.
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



                // With null data the three strings stay null and enableActionView stays false. The
                // texts are cleared and the link button becomes invisible.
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
        // Example: enableActionView true gives View.VISIBLE. False gives View.INVISIBLE, which
        // hides the button but keeps its space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataTitle);
            this.linkButton.setVisibility(boxLinkButtonEnableActionViewView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataTime);
        }
        // The two fixed labels do not depend on the data, so they are bound only at construction
        // or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.linkButton, "stove_auth_ui_maintenance_view_notices");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.title, "stove_auth_ui_maintenance_title");
        }
    }
    // dirty flag: 0x1 data changed, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
