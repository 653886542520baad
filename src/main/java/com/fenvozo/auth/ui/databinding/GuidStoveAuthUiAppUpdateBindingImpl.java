/*
 * Writes an AppUpdate into the layout's version texts, description and cancel button, and sets the
 * fixed localized labels. Construction maps the layout's views into an eleven-slot array, hands
 * them to the base class and calls invalidateAll, so the first executeBindings fills everything.
 * mDirtyFlags carries pending work between calls. setData and invalidateAll set bits under the
 * object's lock and request a rebind. executeBindings then takes and clears those bits before
 * choosing which groups of views to write.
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
 * Portrait binding of guid_stove_auth_ui_app_update; the same slots and bindings as
 * StoveAuthUiAppUpdateBindingImpl.
 */
public class GuidStoveAuthUiAppUpdateBindingImpl extends GuidStoveAuthUiAppUpdateBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views without binding expressions get the slots after the bound ones. Slot 0 is the root, 1
    // to 6 are the bound views, and 7 to 10 are these four.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 7);
    sViewsWithIds.put(R.id.back_button, 8);
    sViewsWithIds.put(R.id.close_button, 9);
    sViewsWithIds.put(R.id.title_bottom, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public GuidStoveAuthUiAppUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the slot count, covering indexes 0 through 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private GuidStoveAuthUiAppUpdateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots go in the base constructor's order; for example, bindings[8] becomes backButton
    // and bindings[1] becomes title. The local-field count of 0 matches onFieldChange never
    // reacting.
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
    // Tags are cleared only on the views that carry binding expressions, plus the root.
    this.cancelButton.setTag(null);
    this.currentVersion.setTag(null);
    this.description.setTag(null);
    this.latestVersion.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    this.updateButton.setTag(null);
    setRootTag(root);
    // Sets 0x2, so the first pass writes both the data texts and the fixed labels.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which drops a pending 0x1. The 0x2 pass still rewrites the data
        // views, since both bits pass the 0x3 test.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is left, that is, from a setData or invalidateAll until executeBindings
    // clears the flags.
    synchronized(this) {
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
      setData((com.fenvozo.auth.ui.operation.AppUpdate) variable);
    }
    else {
      // Only variable id 1 is known; any other id is ignored and reported by returning false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable AppUpdate Data) {
    this.mData = Data;
    synchronized(this) {
      // ORs 0x1 in, so a full rebind that is already pending is kept.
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
    // The flags are copied and zeroed together under the lock. A setData that arrives during the
    // writes below therefore sets a fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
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



        // With null data, every string argument stays null and required stays false.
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
            // For example, required true gives GONE, while required false or no data at all gives
            // VISIBLE.
            cancelButtonVisibility = android.view.View.VISIBLE;
        }
        else {
            cancelButtonVisibility = android.view.View.GONE;
        }
    if ((dirtyFlags & 0x3L) != 0) { this.cancelButton.setVisibility(cancelButtonVisibility);
            // Each text view is written twice: first with the resource string, then by
            // LocalizedTextBinder with the string's key and the same argument. The second write
            // comes last.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVersion, currentVersionTextView0String);
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.currentVersion, "stove_auth_ui_app_update_current_version", dataCurrentVersion);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionTextView1String);
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.description, "stove_auth_ui_app_update_description", dataAppName);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestVersion, latestVersionTextView3String);
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.latestVersion, "stove_auth_ui_app_update_latest_version", dataLatestVersion);
        }
    }
    // Only a full rebind sets the fixed labels; setData alone leaves them as they are.
    if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.cancelButton, "stove_auth_ui_cancel");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.title, "stove_auth_ui_app_update_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.updateButton, "stove_auth_ui_app_update_update");
    }
  }
  // bit 0x1: data changed, bit 0x2: full rebind requested by invalidateAll
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
