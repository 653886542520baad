/*
 * Binds the landscape sanction layout to a Sanction. It differs from the portrait binding in that
 * the message view is bound to data.getContents() at slot 5, so it is located by tag and is absent
 * from the id map. executeBindings sets three fixed localized labels only when bit 0x2 is pending.
 * Whenever either bit is pending, it writes the contents to message and the formatted app-name
 * text to the subtitle description. Null data leaves contents and app name null.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.ui.LocalizedTextBinder;
import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.Sanction;

public class StoveAuthUiSanctionBindingLandImpl extends StoveAuthUiSanctionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Six views without expressions are found by id into slots 6 to 11; slots 0 to 5 come from
        // tags.
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.title_bottom, 7);
        sViewsWithIds.put(R.id.content_top, 8);
        sViewsWithIds.put(R.id.content_background, 9);
        sViewsWithIds.put(R.id.content_bottom, 10);
        sViewsWithIds.put(R.id.bottom_text, 11);
    }
    // views
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public StoveAuthUiSanctionBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots, 0 to 11; the layout holds the same views as portrait, but slot numbers
        // differ.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiSanctionBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base constructor order differs from slot order; for example message is slot 5 here but
        // slot 10 in portrait.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TextView) bindings[11]
            , (Button) bindings[2]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            );
        // Six views were located by tag, message included, so six tags are cleared.
        this.confirmButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.subTitle.setTag(null);
        this.subTitleDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, but the 0x3 mask still rebinds data text, and
                // 0x2 alone also sets the labels.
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
        // Variable id 1 is the only one handled; others return false.
        if (1 == variableId) {
            setData((Sanction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(Sanction Data) {
        this.mData = Data;
        synchronized(this) {
            // OR preserves a pending full refresh; 0x2 becomes 0x3.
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
        // Copying and clearing in one locked step keeps concurrent setData calls from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Sanction data = mData;
        String dataContents = null;
        String dataAppName = null;
        String subTitleDescriptionText = null;
        // Either bit reads contents and app name; a data change alone does not rewrite the fixed
        // labels.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.getContents()
                    dataContents = data.getContents();
                    // read data.getAppName()
                    dataAppName = data.getAppName();
                }

                // Formats stove_auth_ui_sanction_contents with the app name, which is null when
                // data is null.
                subTitleDescriptionText = this.subTitleDescription.getResources().getString(R.string.stove_auth_ui_sanction_contents, dataAppName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // String keys, not resource ids, are handed to LocalizedTextBinder.
            LocalizedTextBinder.bindText(this.confirmButton, "stove_auth_ui_confirm");
            LocalizedTextBinder.bindText(this.subTitle, "stove_auth_ui_sanction_title");
            LocalizedTextBinder.bindText(this.title, "stove_auth_ui_maintenance_title");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // message receives the contents unformatted; null data passes null text.
            TextViewBindingAdapter.setText(this.message, dataContents);
            TextViewBindingAdapter.setText(this.subTitleDescription, subTitleDescriptionText);
            // Runs after setText on the same view, so it acts last on subTitleDescription.
            LocalizedTextBinder.bindTextWithArg(this.subTitleDescription, "stove_auth_ui_sanction_contents", dataAppName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    */
}
