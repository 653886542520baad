/*
 * Holds typed references to the four views of the connected link item layout, plus the one
 * NewLoginItemData object bound to them. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. Where no
 * component is given, DataBindingUtil's default component is filled in. The returned object is
 * always a concrete subclass, because this class is abstract, and that subclass implements
 * setData. Callers inflate or bind first and then call setData; the views change on the next
 * rebind, not during the call.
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

public abstract class GuidStoveAuthUiLinkItemConnectedBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ImageView providerBackground;

    @NonNull
    public final ImageView providerIc;

    @NonNull
    public final TextView providerName;

    /**
     * Holds the last value passed to setData, and getData returns it. It is null until setData is
     * first called, and the subclass's rebind reads it.
     */
    @Bindable
    public NewLoginItemData mData;

    public GuidStoveAuthUiLinkItemConnectedBinding(Object _bindingComponent, View _root,
          int _localFieldCount, ConstraintLayout main, ImageView providerBackground,
          ImageView providerIc, TextView providerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        this.providerBackground = providerBackground;
        this.providerIc = providerIc;
        this.providerName = providerName;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind instead of writing to
     * the views at once.
     */
    public abstract void setData(@Nullable NewLoginItemData data);

    @Nullable
    public NewLoginItemData getData() {
        return mData;
    }

    /**
     * Passes no parent through the two-argument overload, so the returned root view is not
     * attached to any ViewGroup.
     */
    @NonNull
    public static GuidStoveAuthUiLinkItemConnectedBinding inflate(
          @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuidStoveAuthUiLinkItemConnectedBinding inflate(
          @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiLinkItemConnectedBinding inflate(
          @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
          @Nullable Object component) {
        // The cast holds because inflating this layout resource produces a binding of this type.
        return (GuidStoveAuthUiLinkItemConnectedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_connected, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiLinkItemConnectedBinding inflate(
          @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GuidStoveAuthUiLinkItemConnectedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_connected, null, false, component);
    }

    /**
     * Wraps a view that is already inflated from this layout instead of inflating a new one.
     */
    @NonNull
    public static GuidStoveAuthUiLinkItemConnectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiLinkItemConnectedBinding bind(@NonNull View view,
          @Nullable Object component) {
        return (GuidStoveAuthUiLinkItemConnectedBinding) ViewDataBinding.bind(component, view, R.layout.guid_stove_auth_ui_link_item_connected);
    }
}
