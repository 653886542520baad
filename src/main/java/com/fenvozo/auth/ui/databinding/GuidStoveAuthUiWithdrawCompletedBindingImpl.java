/*
 * Binds the withdraw-completed screen, which has no variables and no observed fields. The
 * constructor maps five slots and calls invalidateAll, which sets the only dirty bit.
 * executeBindings then takes and clears the flags and sets the title, description and confirm
 * button from their text keys through LocalizedTextBinder.setText. Once applied, nothing marks the
 * binding dirty again until invalidateAll is called.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Portrait binding of guid_stove_auth_ui_withdraw_completed; the same slots and bindings as
 * StoveAuthUiWithdrawCompletedBindingImpl.
 */
public class GuidStoveAuthUiWithdrawCompletedBindingImpl extends GuidStoveAuthUiWithdrawCompletedBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only background is found by id, in slot 4; the root in slot 0 and the title, description and
    // button in slots 1 to 3 are found by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public GuidStoveAuthUiWithdrawCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GuidStoveAuthUiWithdrawCompletedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields; onFieldChange below always returns false.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
      , (android.widget.Button) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.confirmButton.setTag(null);
    this.description.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root layout is held only here, and its tag is cleared with the others.
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      // Stores nothing and answers true for any id.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Cleared under the lock, so a later invalidateAll is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {

      com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.confirmButton, "stove_auth_ui_confirm");
      com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.description, "stove_auth_ui_withdraw_completed_description");
      com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.title, "stove_auth_ui_withdraw_completed_title");
    }
  }
  // Bit 0: full rebind.
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
