/*
 * Declares typed handles to the views of the email-verification layout, plus the static methods
 * that inflate or bind it. Subclasses locate the views and pass them to the constructor, which
 * stores each in a final field. The inflate overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent(), and every path ends in a ViewDataBinding call keyed by
 * R.layout.stove_auth_ui_email_verify.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

@SuppressWarnings("unchecked")
public abstract class StoveAuthUiEmailVerifyBinding extends ViewDataBinding {
  public final Button backButton;

  public final ImageView background;

  public final Button closeButton;

  public final ImageView editTextBackground;

  public final EditText emailEditText;

  public final ImageView icEmail;

  /**
   * Holds the nested binding of an included progress layout, not a View, so that layout's views
   * are reached through it.
   */
  public final StoveAuthUiProgressForTitleExistBinding progress;

  public final Button sendEmailButton;

  public final TextView title;

  public final ImageView titleBottom;

  public final TextView verifyAnother;

  public final TextView verifyDescription;

  /**
   * The local field count sets how many observable slots ViewDataBinding tracks; the subclasses
   * pass 1, for progress. The view arguments are stored without null checks.
   */
  public StoveAuthUiEmailVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Button closeButton,
      ImageView editTextBackground, EditText emailEditText, ImageView icEmail,
      StoveAuthUiProgressForTitleExistBinding progress, Button sendEmailButton, TextView title,
      ImageView titleBottom, TextView verifyAnother, TextView verifyDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.editTextBackground = editTextBackground;
    this.emailEditText = emailEditText;
    this.icEmail = icEmail;
    this.progress = progress;
    this.sendEmailButton = sendEmailButton;
    this.title = title;
    this.titleBottom = titleBottom;
    this.verifyAnother = verifyAnother;
    this.verifyDescription = verifyDescription;
  }

  @NonNull
  public static StoveAuthUiEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // This path inflates detached: it passes a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiEmailVerifyBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_verify, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiEmailVerifyBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_verify, null, false, component);
  }

  public static StoveAuthUiEmailVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view under the email-verify layout id and casts the result to this
    // type.
    return (StoveAuthUiEmailVerifyBinding)bind(component, view, R.layout.stove_auth_ui_email_verify);
  }
}
