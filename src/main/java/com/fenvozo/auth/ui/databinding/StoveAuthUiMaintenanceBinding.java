/*
 * Declares the view holder for the stove_auth_ui_maintenance layout, made of thirteen views and a
 * Maintenance variable in mData. A subclass maps the inflated views and forwards them through the
 * constructor, in the parameter order below. The static inflate and bind methods are the entry
 * points. Each targets the stove_auth_ui_maintenance layout and falls back to DataBindingUtil's
 * default component when none is given. setData is abstract, and getData reads back the value that
 * setData stored.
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
import com.fenvozo.auth.ui.operation.Maintenance;

public abstract class StoveAuthUiMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView contentBackground;

  @NonNull
  public final ImageView contentBottom;

  @NonNull
  public final ImageView contentTop;

  @NonNull
  public final TextView description;

  /**
   * This is a button separate from the back and close buttons. Its behaviour comes from code
   * outside this class.
   */
  @NonNull
  public final Button linkButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView stoveLogo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  /**
   * This stays null until setData runs in a subclass.
   */
  @Bindable
  public Maintenance mData;

  /**
   * The parameter order must match the order in which a subclass passes its mapped views. Swapping
   * two views of the same type would compile but attach the wrong view.
   */
  public StoveAuthUiMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button closeButton, ImageView contentBackground,
      ImageView contentBottom, ImageView contentTop, TextView description, Button linkButton,
      TextView message, ImageView stoveLogo, TextView time, TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.contentBackground = contentBackground;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.description = description;
    this.linkButton = linkButton;
    this.message = message;
    this.stoveLogo = stoveLogo;
    this.time = time;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  /**
   * How setData stores the value and triggers a rebind is decided by the subclass.
   */
  public abstract void setData(@Nullable Maintenance data);

  @Nullable
  public Maintenance getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the short form with no parent. It resolves to the default component, then to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in this library call with the maintenance layout resource.
    return ViewDataBinding.<StoveAuthUiMaintenanceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_maintenance, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiMaintenanceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_maintenance, null, false, component);
  }

  public static StoveAuthUiMaintenanceBinding bind(@NonNull View view) {
    // Use this for a view already inflated from the maintenance layout. It reuses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiMaintenanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the result is
    // cast to this type.
    return (StoveAuthUiMaintenanceBinding)bind(component, view, R.layout.stove_auth_ui_maintenance);
  }
}
