/*
 * Declares the typed view references and the config variable for the full-screen stove view
 * layout, plus static entry points that inflate the layout or bind an existing view. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.stove_view_fragment_full, and falls back to the default binding component when none is
 * passed. The cast in each one relies on the mapper returning the matching implementation for that
 * layout. The concrete subclass locates the views and implements setConfig.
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

public abstract class StoveViewFragmentFullBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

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
   * Written by the subclass's setConfig and returned by getConfig, and may be null.
   */
  @Bindable
  public ViewConfiguration mConfig;

  /**
   * The views arrive already located, and their order must match the parameter list exactly
   * because several share the same type.
   */
  public StoveViewFragmentFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, View bottom, AppCompatTextView close, Button forward, Button home,
      View progress, Button refresh, ImageView topCloseButton, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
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
   * Implementations store the value in mConfig and schedule a rebind rather than updating views
   * immediately.
   */
  public abstract void setConfig(@Nullable ViewConfiguration config);

  @Nullable
  public ViewConfiguration getConfig() {
    return mConfig;
  }

  @NonNull
  public static StoveViewFragmentFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root view is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveViewFragmentFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveViewFragmentFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null, in which case
    // nothing is attached.
    return (StoveViewFragmentFullBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_view_fragment_full, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveViewFragmentFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StoveViewFragmentFullBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_view_fragment_full, null, false, component);
  }

  @NonNull
  public static StoveViewFragmentFullBinding bind(@NonNull View view) {
    // Uses the default component and goes through the same tag check as every other bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveViewFragmentFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the view's tag: a missing tag raises RuntimeException, and a tag from
    // another layout raises IllegalArgumentException.
    return (StoveViewFragmentFullBinding)bind(component, view, R.layout.stove_view_fragment_full);
  }
}
