/*
 * Holds the views of the terms-of-service layout for data binding, along with one bindable
 * orientation value. The constructor fills the four view fields once. mOrientation is read through
 * getOrientation and written by a subclass's setOrientation. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.stove_auth_ui_terms_of_service, and each bind
 * overload ends in ViewDataBinding.bind with the same layout, so callers get a binding without
 * naming a subclass.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

@SuppressWarnings("unused")
public abstract class StoveAuthUiTermsOfServiceBinding extends ViewDataBinding {
  @NonNull
  public final CardView background;

  @NonNull
  public final Button closeButton;

  /**
   * A child binding for an included layout, not a view; the views inside that layout are reached
   * through it.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final WebView webView;

  /**
   * Read by getOrientation; the abstract setOrientation is where a subclass stores it.
   */
  @Bindable
  public int mOrientation;

  public StoveAuthUiTermsOfServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView background, Button closeButton, StoveAuthUiProgressForTitleExistBinding progress,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.closeButton = closeButton;
    this.progress = progress;
    this.webView = webView;
  }

  public abstract void setOrientation(int orientation);

  public int getOrientation() {
    return mOrientation;
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; with attachToRoot true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiTermsOfServiceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false, so the view is inflated without being attached
    // anywhere.
    return ViewDataBinding.<StoveAuthUiTermsOfServiceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service, null, false, component);
  }

  public static StoveAuthUiTermsOfServiceBinding bind(@NonNull View view) {
    // The view must be the root of this layout; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiTermsOfServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (StoveAuthUiTermsOfServiceBinding)bind(component, view, R.layout.stove_auth_ui_terms_of_service);
  }
}
