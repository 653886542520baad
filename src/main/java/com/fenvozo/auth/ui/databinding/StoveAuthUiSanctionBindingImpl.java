/*
 * Binds the portrait sanction layout to a Sanction. Views with binding expressions (title, confirm
 * button, subtitle, subtitle description) come from tags in slots 1 to 4; the rest are found by id
 * in slots 5 to 11. executeBindings sets three fixed localized labels only when bit 0x2 is
 * pending. It rebuilds the subtitle description from the app name whenever either bit is pending.
 * The message view is only captured, never written.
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

public class StoveAuthUiSanctionBindingImpl extends StoveAuthUiSanctionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id into slots 5 to 11; slot 0 is the root.
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.title_bottom, 6);
        sViewsWithIds.put(R.id.content_top, 7);
        sViewsWithIds.put(R.id.content_background, 8);
        sViewsWithIds.put(R.id.content_bottom, 9);
        sViewsWithIds.put(R.id.message, 10);
        sViewsWithIds.put(R.id.bottom_text, 11);
    }
    // views
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public StoveAuthUiSanctionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots, 0 to 11, match the highest index used in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StoveAuthUiSanctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order, so slots are picked out of order; for
        // example background is slot 5 but comes first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[11]
            , (Button) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (ImageView) bindings[6]
            );
        // Tags are cleared only on the five views that were located by tag.
        this.confirmButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        this.subTitleDescription.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The fixed labels are written only on this bit; a setData alone (0x1) skips them.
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
        // Only id 1 is accepted; any other id returns false without touching mData.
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
            // OR keeps a pending 0x2, so labels and data text both bind in the next pass.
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
        // Snapshot and clear under the lock, so a setData during binding sets a new bit and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Sanction data = mData;
        String subTitleDescriptionText = null;
        String dataAppName = null;
        // Either bit recomputes the description, so a full refresh also reformats it.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.getAppName()
                    dataAppName = data.getAppName();
                }

                // The format string resource is stove_auth_ui_sanction_contents, with the app name
                // as its argument.
                subTitleDescriptionText = this.subTitleDescription.getResources().getString(R.string.stove_auth_ui_sanction_contents, dataAppName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // These calls pass string keys, not resource ids; the same key name appears as an
            // R.string id at 624.
            LocalizedTextBinder.bindText(this.confirmButton, "stove_auth_ui_confirm");
            LocalizedTextBinder.bindText(this.subTitle, "stove_auth_ui_sanction_title");
            LocalizedTextBinder.bindText(this.title, "stove_auth_ui_maintenance_title");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both calls write to subTitleDescription in this order, so LocalizedTextBinder runs
            // last, with the same key and the app name.
            TextViewBindingAdapter.setText(this.subTitleDescription, subTitleDescriptionText);
            LocalizedTextBinder.bindTextWithArg(this.subTitleDescription, "stove_auth_ui_sanction_contents", dataAppName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    */
}
