/*
 * Abstract base for the find-password screen binding. It keeps one final reference per view plus
 * the binding of an included progress layout, and it offers factory methods. The inflate overloads
 * that take no component fill in the default component and funnel into inflateInternal with the
 * find-password layout id. The bind overloads attach to an already inflated view in the same way.
 * A subclass maps the view tree and passes the views in through the constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Each field is set once in the constructor from whatever the subclass supplies.
 */
public abstract class StoveAuthUiEmailFindPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView emailBottom;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView findPasswordBottomDescription;

  @NonNull
  public final TextView findPasswordDescription;

  @NonNull
  public final TextView findPasswordTitle;

  @NonNull
  public final ImageView icEmail;

  /**
   * This field holds the included layout's own binding, not a view.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final ImageView stoveLogo;

  /**
   * After the three base parameters, the arguments follow the field names in alphabetical order.
   * Swapping two arguments of the same type, such as two of the buttons or TextViews, would still
   * compile but would wire the wrong view.
   */
  public StoveAuthUiEmailFindPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
      Button closeButton, ImageView emailBottom, EditText emailEditText,
      TextView findPasswordBottomDescription, TextView findPasswordDescription,
      TextView findPasswordTitle, ImageView icEmail, StoveAuthUiProgressBinding progress,
      Button sendEmailButton, ImageView stoveLogo) {
    // _localFieldCount sets how many local fields the base class can observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.centerGuideline = centerGuideline;
    this.closeButton = closeButton;
    this.emailBottom = emailBottom;
    this.emailEditText = emailEditText;
    this.findPasswordBottomDescription = findPasswordBottomDescription;
    this.findPasswordDescription = findPasswordDescription;
    this.findPasswordTitle = findPasswordTitle;
    this.icEmail = icEmail;
    this.progress = progress;
    this.sendEmailButton = sendEmailButton;
    this.stoveLogo = stoveLogo;
  }

  @NonNull
  public static StoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, no parent and no attachment, by way of the deprecated overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like the one-argument form, but the caller chooses the parent and whether to attach to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the find-password layout and returns its binding, typed by the type
    // argument.
    return ViewDataBinding.<StoveAuthUiEmailFindPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_find_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without being attached.
    return ViewDataBinding.<StoveAuthUiEmailFindPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_find_password, null, false, component);
  }

  public static StoveAuthUiEmailFindPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailFindPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds against the find-password layout id and casts the result to this type.
    return (StoveAuthUiEmailFindPasswordBinding)bind(component, view, R.layout.stove_auth_ui_email_find_password);
  }
}
