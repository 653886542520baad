/*
 * Holds the background image, confirm button, description and title of the withdraw-completed
 * layout, and supplies the factories that create the binding. All inflate overloads end in
 * inflateInternal with guid_stove_auth_ui_withdraw_completed, and use the default component when
 * none is passed. bind wraps an existing root by the same layout id. There are no variables; the
 * subclass fills in the texts itself.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Base binding for the GUID-mode withdraw-completed layout; the same fields as
 * StoveAuthUiWithdrawCompletedBinding, whose views the GUID layout repeats.
 */
public abstract class GuidStoveAuthUiWithdrawCompletedBinding extends ViewDataBinding {
  /**
   * Not tagged in the layout; the subclass finds it by id in slot 4.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * The four views come from the subclass's mapped slots and are stored as given; _localFieldCount
   * is the number of observed locals.
   */
  public GuidStoveAuthUiWithdrawCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, Button confirmButton, TextView description,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.confirmButton = confirmButton;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static GuidStoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiWithdrawCompletedBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_withdraw_completed, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attach.
    return ViewDataBinding.<GuidStoveAuthUiWithdrawCompletedBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_withdraw_completed, null, false, component);
  }

  /**
   * The view must be the root of guid_stove_auth_ui_withdraw_completed.
   */
  public static GuidStoveAuthUiWithdrawCompletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiWithdrawCompletedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GuidStoveAuthUiWithdrawCompletedBinding)bind(component, view, R.layout.guid_stove_auth_ui_withdraw_completed);
  }
}
