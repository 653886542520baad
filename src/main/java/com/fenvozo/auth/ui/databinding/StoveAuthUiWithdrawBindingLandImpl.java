package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Landscape binding of stove_auth_ui_withdraw. The layout-land variant has the portrait's views, so
 * the slots and bindings are those of StoveAuthUiWithdrawBindingImpl.
 */
public class StoveAuthUiWithdrawBindingLandImpl extends StoveAuthUiWithdrawBindingImpl {

  /**
   * Only passes on to the portrait binding. Slot or flag changes belong in the parent.
   */
  public StoveAuthUiWithdrawBindingLandImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
