/*
 * Declares typed handles to the views of the password-reset layout, plus the static methods that
 * inflate or bind that layout. A subclass finds each view and passes it to the constructor, which
 * stores it once in a final field, so callers read the fields right after inflate or bind returns.
 * Every inflate and bind path ends in a ViewDataBinding call keyed by
 * R.layout.stove_auth_ui_email_reset_password. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

@SuppressWarnings("unchecked")
public abstract class StoveAuthUiEmailResetPasswordBinding extends ViewDataBinding {
  public final Button backButton;

  public final ImageView background;

  public final CheckBox checkBox;

  public final Button closeButton;

  public final Button confirmButton;

  public final EditText confirmPasswordEditText;

  public final EditText passwordEditText;

  /**
   * Unlike the other fields, this holds a nested binding for an included progress layout rather
   * than a View, so that layout's views are reached through it.
   */
  public final StoveAuthUiProgressForTitleExistBinding progress;

  public final TextView resetPasswordDescription;

  public final TextView title;

  public final ImageView titleBottom;

  /**
   * The local field count tells ViewDataBinding how many observable slots to track; the subclasses
   * pass 1, for the progress include. The view arguments are stored as given, without null checks.
   */
  public StoveAuthUiEmailResetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, CheckBox checkBox,
      Button closeButton, Button confirmButton, EditText confirmPasswordEditText,
      EditText passwordEditText, StoveAuthUiProgressForTitleExistBinding progress,
      TextView resetPasswordDescription, TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.resetPasswordDescription = resetPasswordDescription;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  @NonNull
  public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this path inflates the layout detached, passing a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiEmailResetPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_reset_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiEmailResetPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_reset_password, null, false, component);
  }

  public static StoveAuthUiEmailResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailResetPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view under the reset-password layout id and casts the result to
    // this type.
    return (StoveAuthUiEmailResetPasswordBinding)bind(component, view, R.layout.stove_auth_ui_email_reset_password);
  }
}
