/*
 * Typed view holder for the email login layout, which includes a captcha block and the included
 * progress layout. Views arrive from a subclass through the constructor and are kept in public
 * final fields. The static inflate overloads and bind pass the login layout id to ViewDataBinding,
 * with the shorter overloads supplying DataBindingUtil's default component first.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final EditText captchaConfirmEditText;

  @NonNull
  public final ConstraintLayout captchaLayout;

  @NonNull
  public final TextView captchaRefreshText;

  @NonNull
  public final TextView captchaTitle;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView dot;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Unlike the other fields this is a nested binding, with its own views and its own pending
   * state.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final TextView register;

  @NonNull
  public final ImageView stoveLogo;

  public GuidStoveAuthUiEmailLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, EditText captchaConfirmEditText,
      ConstraintLayout captchaLayout, TextView captchaRefreshText, TextView captchaTitle,
      Button closeButton, TextView dot, EditText emailEditText, TextView findPassword,
      ImageView image, Button loginButton, EditText passwordEditText,
      StoveAuthUiProgressBinding progress, TextView register, ImageView stoveLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.captchaConfirmEditText = captchaConfirmEditText;
    this.captchaLayout = captchaLayout;
    this.captchaRefreshText = captchaRefreshText;
    this.captchaTitle = captchaTitle;
    this.closeButton = closeButton;
    this.dot = dot;
    this.emailEditText = emailEditText;
    this.findPassword = findPassword;
    this.image = image;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.register = register;
    this.stoveLogo = stoveLogo;
  }

  @NonNull
  public static GuidStoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant below, both with the same login
    // layout id.
    return ViewDataBinding.<GuidStoveAuthUiEmailLoginBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached and the caller adds it to a
    // container.
    return ViewDataBinding.<GuidStoveAuthUiEmailLoginBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_login, null, false, component);
  }

  public static GuidStoveAuthUiEmailLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for an already inflated view and casts it; the view must come from the
    // login layout.
    return (GuidStoveAuthUiEmailLoginBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_login);
  }
}
