/*
 * Binds the same AppUpdate fields as GuidStoveAuthUiAppUpdateBindingImpl, with matching slot
 * numbers, flag bits and writes. Both classes therefore expect the layout variants to give their
 * views the same slots. The constructor maps eleven slots, passes the views to the base class and
 * requests a full pass. setData and invalidateAll mark work in mDirtyFlags, and executeBindings
 * consumes those marks. Data changes rewrite the three formatted texts and the cancel button's
 * visibility, and a full pass also writes the cancel, title and update labels.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.AppUpdate;

/**
 * Landscape binding of guid_stove_auth_ui_app_update; the same slots and bindings as
 * StoveAuthUiAppUpdateBindingLandImpl.
 */
public class GuidStoveAuthUiAppUpdateBindingLandImpl extends GuidStoveAuthUiAppUpdateBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The four views that only need references take slots 7 to 10, after the root at 0 and the six
    // bound views at 1 to 6.
    sViewsWithIds.put(R.id.background, 7);
    sViewsWithIds.put(R.id.back_button, 8);
    sViewsWithIds.put(R.id.close_button, 9);
    sViewsWithIds.put(R.id.title_bottom, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public GuidStoveAuthUiAppUpdateBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 11 must cover the highest slot index used, 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private GuidStoveAuthUiAppUpdateBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the base constructor. For example, bindings[3] is cancelButton,
    // bindings[4] is currentVersion and bindings[10] is titleBottom.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.Button) bindings[2]
        );
    // Only views with binding expressions, and the root, have their tags reset.
    this.cancelButton.setTag(null);
    this.currentVersion.setTag(null);
    this.description.setTag(null);
    this.latestVersion.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    this.updateButton.setTag(null);
    setRootTag(root);
    // Starts with a full pass, so labels and data texts appear before any setData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with 0x2. Any pending data bit is lost, but the 0x3 mask below
        // still rewrites the data views.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 1 is the only variable this binding takes; the value is cast to AppUpdate, so another
    // type would fail here.
    if (1 == variableId) {
      setData((com.fenvozo.auth.ui.operation.AppUpdate) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable AppUpdate Data) {
    this.mData = Data;
    synchronized(this) {
      // Sets 0x1 without disturbing a pending full rebind, then announces property 1 and requests
      // a rebind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed local fields, so nothing is rebound from field changes.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared in one locked step. Later setData calls set new bits for a
      // following pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataCurrentVersion = null;
    boolean dataRequired = false;
    int cancelButtonVisibility = 0;
    com.fenvozo.auth.ui.operation.AppUpdate data = mData;
    java.lang.String dataLatestVersion = null;
    java.lang.String dataAppName = null;
    boolean datarequiredNot = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // Null data leaves the strings null and required false, so the cancel button ends up
        // visible.
        if (data != null) {
          // read data.currentVersion
          dataCurrentVersion = data.getCurrentVersion();
          // read data.appName
          dataAppName = data.getAppName();
          // read data.required
          dataRequired = data.isRequired();
          // read data.latestVersion
          dataLatestVersion = data.getLatestVersion();
        }


        java.lang.String currentVersionTextView0String = (java.lang.String) currentVersion.getResources().getString(R.string.stove_auth_ui_app_update_current_version, dataCurrentVersion);
        java.lang.String descriptionTextView1String = (java.lang.String) description.getResources().getString(R.string.stove_auth_ui_app_update_description, dataAppName);

        // Inverted once here; both the visibility choice and the dirty bits below use the inverted
        // value.
        datarequiredNot = !dataRequired;
        java.lang.String latestVersionTextView3String = (java.lang.String) latestVersion.getResources().getString(R.string.stove_auth_ui_app_update_latest_version, dataLatestVersion);
        if((dirtyFlags & 0x3L) != 0) {
          if(datarequiredNot) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }


        // the cancel button is hidden when the update is required
        if (datarequiredNot) {
            cancelButtonVisibility = android.view.View.VISIBLE;
        }
        else {
            cancelButtonVisibility = android.view.View.GONE;
        }
    // The cancel button's visibility and the three formatted texts are written whenever data
    // changed or a full pass was requested.
    if ((dirtyFlags & 0x3L) != 0) { this.cancelButton.setVisibility(cancelButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVersion, currentVersionTextView0String);
            // LocalizedTextBinder writes after TextViewBindingAdapter, so its output is what stays
            // on the view.
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.currentVersion, "stove_auth_ui_app_update_current_version", dataCurrentVersion);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionTextView1String);
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.description, "stove_auth_ui_app_update_description", dataAppName);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestVersion, latestVersionTextView3String);
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.latestVersion, "stove_auth_ui_app_update_latest_version", dataLatestVersion);
        }
    }
    // The fixed labels depend on no data and are written only when 0x2 was set.
    if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.cancelButton, "stove_auth_ui_cancel");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.title, "stove_auth_ui_app_update_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.updateButton, "stove_auth_ui_app_update_update");
    }
  }
  // bit 0x1: data changed, bit 0x2: full rebind requested by invalidateAll
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
