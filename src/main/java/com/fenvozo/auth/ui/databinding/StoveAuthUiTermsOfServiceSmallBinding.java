/*
 * Holds the views of the small terms-of-service layout: a card background, a close button, a web
 * view and an included progress binding, plus a bindable orientation. The constructor sets the
 * fields once. setOrientation is left to a subclass, and getOrientation returns the stored field.
 * Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.stove_auth_ui_terms_of_service_small, so this type has the same field names as the
 * full-size terms binding but is tied to a different layout.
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
public abstract class StoveAuthUiTermsOfServiceSmallBinding extends ViewDataBinding {
  @NonNull
  public final CardView background;

  @NonNull
  public final Button closeButton;

  /**
   * A binding for the included layout rather than a view.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final WebView webView;

  @Bindable
  public int mOrientation;

  /**
   * The views arrive already resolved; _localFieldCount is handed to ViewDataBinding unchanged.
   */
  public StoveAuthUiTermsOfServiceSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView background, Button closeButton,
      StoveAuthUiProgressForTitleExistBinding progress, WebView webView) {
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
  public static StoveAuthUiTermsOfServiceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiTermsOfServiceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiTermsOfServiceSmallBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service_small, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiTermsOfServiceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false, so the result is not attached to any container.
    return ViewDataBinding.<StoveAuthUiTermsOfServiceSmallBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service_small, null, false, component);
  }

  public static StoveAuthUiTermsOfServiceSmallBinding bind(@NonNull View view) {
    // The view must be the root of the small layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiTermsOfServiceSmallBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (StoveAuthUiTermsOfServiceSmallBinding)bind(component, view, R.layout.stove_auth_ui_terms_of_service_small);
  }
}
