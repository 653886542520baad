/*
 * Declares the view holder for one row of the stove_auth_ui_link_item layout: a root
 * ConstraintLayout, two image views and a name label, plus a NewLoginItemData variable. A subclass
 * extracts the views and passes them to the constructor. Creation goes through the static inflate
 * and bind methods, which all point at one layout resource. setData is left to the subclass, which
 * is expected to store the value that getData returns.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.NewLoginItemData;
import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiLinkItemBinding extends ViewDataBinding {
  /**
   * This is the row's root view, so it is the same view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView providerBackground;

  @NonNull
  public final ImageView providerIc;

  @NonNull
  public final TextView providerName;

  /**
   * This holds the last value given to setData and is null before that call.
   */
  @Bindable
  public NewLoginItemData mData;

  public StoveAuthUiLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout main, ImageView providerBackground, ImageView providerIc,
      TextView providerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.providerBackground = providerBackground;
    this.providerIc = providerIc;
    this.providerName = providerName;
  }

  public abstract void setData(@Nullable NewLoginItemData data);

  @Nullable
  public NewLoginItemData getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps this overload on the same path as the component-taking
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_link_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as the three-argument path with a null root, so the row is not attached to
    // any parent.
    return ViewDataBinding.<StoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_link_item, null, false, component);
  }

  public static StoveAuthUiLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's generic result to this row type for the
    // stove_auth_ui_link_item layout.
    return (StoveAuthUiLinkItemBinding)bind(component, view, R.layout.stove_auth_ui_link_item);
  }
}
