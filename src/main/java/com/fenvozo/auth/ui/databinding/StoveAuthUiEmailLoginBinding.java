/*
 * Abstract base for the email login screen binding. It holds one final reference for each of
 * fifteen views, including several captcha-related ones, plus the binding of an included progress
 * layout. The constructor stores what a subclass passes in. The inflate overloads that take no
 * component fill in the default component and end in inflateInternal with the email login layout
 * id. The bind overloads do the same for an existing view.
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

/**
 * Each field is assigned exactly once in the constructor.
 */
public abstract class StoveAuthUiEmailLoginBinding extends ViewDataBinding {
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
   * This field is the included layout's binding object rather than a view.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final TextView register;

  @NonNull
  public final ImageView stoveLogo;

  /**
   * After the three base parameters, the arguments follow the field names in alphabetical order.
   * The three EditText and several TextView arguments share types, so swapping any two of them
   * still compiles but wires the wrong view.
   */
  public StoveAuthUiEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, EditText captchaConfirmEditText,
      ConstraintLayout captchaLayout, TextView captchaRefreshText, TextView captchaTitle,
      Button closeButton, TextView dot, EditText emailEditText, TextView findPassword,
      ImageView image, Button loginButton, EditText passwordEditText, StoveAuthUiProgressBinding progress,
      TextView register, ImageView stoveLogo) {
    // _localFieldCount sets how many local fields the base class can observe.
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
  public static StoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and delegates to the deprecated overload, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller pick the parent and whether to attach, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the email login layout and returns its binding, typed by the type
    // argument.
    return ViewDataBinding.<StoveAuthUiEmailLoginBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached anywhere.
    return ViewDataBinding.<StoveAuthUiEmailLoginBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_login, null, false, component);
  }

  public static StoveAuthUiEmailLoginBinding bind(@NonNull View view) {
    // Uses the default component to bind an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against the email login layout id and casts the result to this type.
    return (StoveAuthUiEmailLoginBinding)bind(component, view, R.layout.stove_auth_ui_email_login);
  }
}
