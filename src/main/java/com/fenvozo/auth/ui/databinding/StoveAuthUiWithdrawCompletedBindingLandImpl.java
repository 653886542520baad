package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Landscape binding of stove_auth_ui_withdraw_completed. The layout-land variant has the portrait's
 * views, so the slots and bindings are those of StoveAuthUiWithdrawCompletedBindingImpl.
 */
public class StoveAuthUiWithdrawCompletedBindingLandImpl extends StoveAuthUiWithdrawCompletedBindingImpl {

  /**
   * Only passes on to the portrait binding. Any slot or flag change belongs in the parent.
   */
  public StoveAuthUiWithdrawCompletedBindingLandImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
