/*
 * Holds the views shared by the portrait and landscape bindings of the GUID-mode email register
 * layout and provides static factories that inflate or bind that layout. A subclass maps a view
 * tree into slots and hands every view to the constructor, which stores each one in a final public
 * field. centerGuideline may be null because only the landscape subclass supplies one. The inflate
 * overloads without a component use DataBindingUtil's default component, and every inflate path
 * ends at inflateInternal with the same layout id.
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
 * Base binding for the GUID-mode email register layout; the same fields as
 * StoveAuthUiEmailRegisterBinding, whose views the GUID layout repeats.
 */
public abstract class GuidStoveAuthUiEmailRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  /**
   * Nullable because the portrait subclass passes null here, while the landscape subclass passes
   * the guideline from slot 8.
   */
  @Nullable
  public final Guideline centerGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText passwordConfirmEditText;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Holds the child binding of the included progress layout; subclasses register it with
   * setContainedBinding.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final Button registerConfirm;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final ImageView stoveLogo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; both subclasses pass
   * 1, for progress.
   */
  public GuidStoveAuthUiEmailRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Guideline centerGuideline, Button closeButton,
      EditText emailEditText, EditText passwordConfirmEditText, EditText passwordEditText,
      StoveAuthUiProgressBinding progress, Button registerConfirm, TextView registerTitle,
      ImageView stoveLogo) {
    // Must run before the fields are set, because the base class sizes its field-observer storage
    // from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.centerGuideline = centerGuideline;
    this.closeButton = closeButton;
    this.emailEditText = emailEditText;
    this.passwordConfirmEditText = passwordConfirmEditText;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.registerConfirm = registerConfirm;
    this.registerTitle = registerTitle;
    this.stoveLogo = stoveLogo;
  }

  @NonNull
  public static GuidStoveAuthUiEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload,
    // which does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above, but with no parent, leaving a detached view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates guid_stove_auth_ui_email_register, and the framework picks the portrait or landscape
   * variant from the current configuration.
   */
  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiEmailRegisterBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_register, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent and attachToRoot false returns an unattached tree, so the caller must add
    // binding.getRoot() to a container itself.
    return ViewDataBinding.<GuidStoveAuthUiEmailRegisterBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_register, null, false, component);
  }

  public static GuidStoveAuthUiEmailRegisterBinding bind(@NonNull View view) {
    // Uses the default component. The view must be the root of an already inflated
    // guid_stove_auth_ui_email_register.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view was inflated from guid_stove_auth_ui_email_register.
    return (GuidStoveAuthUiEmailRegisterBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_register);
  }
}
