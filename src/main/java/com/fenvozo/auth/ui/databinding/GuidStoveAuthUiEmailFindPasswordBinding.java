/*
 * Declares the typed view holder shared by the find-password layout's variants. Public final
 * fields hold views taken from the inflated tree, and the static inflate and bind methods pass
 * this layout's id to ViewDataBinding, which builds the concrete subclass. The shorter inflate
 * overloads and the one-argument bind first fetch DataBindingUtil's default component, then
 * delegate to the deprecated overloads. As a result, every path ends in inflateInternal or the
 * three-argument bind with the same layout id. Fields are set once in the constructor and never
 * reassigned.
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

public abstract class GuidStoveAuthUiEmailFindPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  /**
   * The only field marked nullable: the portrait subclass passes null here while the landscape
   * subclass passes the guideline view, so callers must check before use.
   */
  @Nullable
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
   * Holds the binding of an included progress layout rather than a plain view; subclasses register
   * it as a contained binding and forward invalidation, pending checks and the lifecycle owner to
   * it.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final ImageView stoveLogo;

  /**
   * Subclasses pass their local field count straight through to ViewDataBinding and supply each
   * view already cast; the constructor only stores them, so argument order must match what
   * subclasses pass.
   */
  public GuidStoveAuthUiEmailFindPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
      Button closeButton, ImageView emailBottom, EditText emailEditText,
      TextView findPasswordBottomDescription, TextView findPasswordDescription,
      TextView findPasswordTitle, ImageView icEmail, StoveAuthUiProgressBinding progress,
      Button sendEmailButton, ImageView stoveLogo) {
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
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiEmailFindPasswordBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_find_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back unattached and without a parent's layout params,
    // and the caller must add it to a container itself.
    return ViewDataBinding.<GuidStoveAuthUiEmailFindPasswordBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_find_password, null, false, component);
  }

  public static GuidStoveAuthUiEmailFindPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailFindPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the find-password layout; the result is typed as
    // this base class whichever subclass backs it.
    return (GuidStoveAuthUiEmailFindPasswordBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_find_password);
  }
}
