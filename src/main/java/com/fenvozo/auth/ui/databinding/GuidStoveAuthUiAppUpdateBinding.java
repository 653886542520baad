/*
 * Declares the views and the AppUpdate variable that both orientation bindings of
 * guid_stove_auth_ui_app_update share, plus the static ways to obtain one. Every inflate overload
 * ends in inflateInternal with that layout id, and the shorter overloads supply DataBindingUtil's
 * default component. Each returns whichever subclass the data binding library creates for the
 * layout. Storing data and scheduling a rebind are left to the subclass's setData.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.AppUpdate;

/**
 * Base binding for the GUID-mode app update layout; the same fields as StoveAuthUiAppUpdateBinding,
 * whose views the GUID layout repeats.
 */
public abstract class GuidStoveAuthUiAppUpdateBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor from the subclass's slot array. The
   * layout's root is kept by the subclass, not here.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView latestVersion;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final Button updateButton;

  /**
   * Written by the subclasses' setData and read back by getData; it stays null until data is first
   * set.
   */
  @Bindable
  public AppUpdate mData;

  /**
   * The view parameters must arrive in this order, because the subclasses pass their slot-array
   * entries in the same sequence.
   */
  public GuidStoveAuthUiAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button cancelButton, Button closeButton,
      TextView currentVersion, TextView description, TextView latestVersion, TextView title,
      ImageView titleBottom, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.currentVersion = currentVersion;
    this.description = description;
    this.latestVersion = latestVersion;
    this.title = title;
    this.titleBottom = titleBottom;
    this.updateButton = updateButton;
  }

  public abstract void setData(@Nullable AppUpdate data);

  @Nullable
  public AppUpdate getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through together with the fixed layout id.
    return ViewDataBinding.<GuidStoveAuthUiAppUpdateBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_app_update, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attaching, so the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<GuidStoveAuthUiAppUpdateBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_app_update, null, false, component);
  }

  public static GuidStoveAuthUiAppUpdateBinding bind(@NonNull View view) {
    // Binds an existing view with the default component; the cast in the next overload decides
    // which views are accepted.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the guid_stove_auth_ui_app_update layout, otherwise the cast fails.
    return (GuidStoveAuthUiAppUpdateBinding)bind(component, view, R.layout.guid_stove_auth_ui_app_update);
  }
}
