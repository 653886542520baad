/*
 * Holds the four views of one guid_stove_auth_ui_link_item row and the NewLoginItemData it shows,
 * and supplies the factories that create the binding. Each inflate overload ends in
 * inflateInternal with that layout id, and uses the default component where none is given. bind
 * wraps an already inflated view, keyed by the same id. A concrete subclass supplies setData,
 * which stores into mData and schedules the views to be refreshed.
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

/**
 * Base binding for one GUID-mode link row; the same fields as StoveAuthUiLinkItemBinding.
 */
public abstract class GuidStoveAuthUiLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView providerBackground;

  @NonNull
  public final ImageView providerIc;

  @NonNull
  public final TextView providerName;

  /**
   * The subclass's setData writes this before requesting a rebind; getData returns it unchanged,
   * and it is null until something is set.
   */
  @Bindable
  public NewLoginItemData mData;

  /**
   * _localFieldCount is how many observable locals the subclass tracks; the four views come from
   * the subclass's mapped slots.
   */
  public GuidStoveAuthUiLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the row
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item, null, false, component);
  }

  public static GuidStoveAuthUiLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidStoveAuthUiLinkItemBinding)bind(component, view, R.layout.guid_stove_auth_ui_link_item);
  }
}
