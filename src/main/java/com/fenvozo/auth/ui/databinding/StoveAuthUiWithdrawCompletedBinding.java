/*
 * Declares the views of the withdraw-completed screen and the ways to get a binding for it, either
 * by inflating the layout or by binding an existing view. The forms without a component pass the
 * default component to the deprecated forms, which do the work using the layout id.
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
 * Holds the views of the screen shown once the account is withdrawn: a title, a message and a
 * confirm button, all filled from localization keys by the subclasses.
 */
public abstract class StoveAuthUiWithdrawCompletedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * The views are stored as given, and _localFieldCount is passed to ViewDataBinding as the number
   * of observed fields.
   */
  public StoveAuthUiWithdrawCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, Button confirmButton, TextView description,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.confirmButton = confirmButton;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater: when attachToRoot is true, the inflated layout
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate forms use the same layout; the one taking no parent passes null and
    // false.
    return ViewDataBinding.<StoveAuthUiWithdrawCompletedBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw_completed, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiWithdrawCompletedBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw_completed, null, false, component);
  }

  /**
   * The view must be the root of stove_auth_ui_withdraw_completed.
   */
  public static StoveAuthUiWithdrawCompletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiWithdrawCompletedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type assumes the view belongs to this layout.
    return (StoveAuthUiWithdrawCompletedBinding)bind(component, view, R.layout.stove_auth_ui_withdraw_completed);
  }
}
