/*
 * Declares typed view references and three bindable variables for the popup stove view layout
 * (config, isLayoutDirectionRTL and orientation), alongside static inflate and bind entry points.
 * The view set matches the full layout plus an extra background view. Every overload reduces to
 * inflateInternal or bind with R.layout.stove_view_fragment_popup, using the default component
 * when none is passed. The concrete subclass locates the views and implements the three setters,
 * and the getters return the m-prefixed fields those setters are expected to fill.
 */
package com.fenvozo.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.R;
import com.fenvozo.view.ViewConfiguration;

public abstract class StoveViewFragmentPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final View background;

  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final Button forward;

  @NonNull
  public final Button home;

  @NonNull
  public final View progress;

  @NonNull
  public final Button refresh;

  @NonNull
  public final ImageView topCloseButton;

  @NonNull
  public final WebView webView;

  /**
   * May be null; the two primitives below start at false and 0 until their setters run.
   */
  @Bindable
  public ViewConfiguration mConfig;

  /**
   * Returned by getIsLayoutDirectionRTL and expected to be written by the subclass setter.
   */
  @Bindable
  public boolean mIsLayoutDirectionRTL;

  @Bindable
  public int mOrientation;

  /**
   * background sits second among the views, so a subclass passing views in the full layout's order
   * would misassign them.
   */
  public StoveViewFragmentPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, View background, View bottom, AppCompatTextView close, Button forward,
      Button home, View progress, Button refresh, ImageView topCloseButton, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.background = background;
    this.bottom = bottom;
    this.close = close;
    this.forward = forward;
    this.home = home;
    this.progress = progress;
    this.refresh = refresh;
    this.topCloseButton = topCloseButton;
    this.webView = webView;
  }

  /**
   * Implementations store the value and schedule a rebind rather than touching views directly.
   */
  public abstract void setConfig(@Nullable ViewConfiguration config);

  @Nullable
  public ViewConfiguration getConfig() {
    return mConfig;
  }

  public abstract void setIsLayoutDirectionRTL(boolean isLayoutDirectionRTL);

  public boolean getIsLayoutDirectionRTL() {
    return mIsLayoutDirectionRTL;
  }

  /**
   * Takes a plain int and applies no range check, so any value is stored as given.
   */
  public abstract void setOrientation(int orientation);

  public int getOrientation() {
    return mOrientation;
  }

  @NonNull
  public static StoveViewFragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveViewFragmentPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveViewFragmentPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; a null root attaches nothing.
    return (StoveViewFragmentPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_view_fragment_popup, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveViewFragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StoveViewFragmentPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_view_fragment_popup, null, false, component);
  }

  @NonNull
  public static StoveViewFragmentPopupBinding bind(@NonNull View view) {
    // Uses the default component and goes through the mapper's tag check.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveViewFragmentPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // A root whose tag is not "layout/stove_view_fragment_popup_0" makes the mapper throw instead
    // of returning a binding.
    return (StoveViewFragmentPopupBinding)bind(component, view, R.layout.stove_view_fragment_popup);
  }
}
