/*
 * Holds the views of the manage-devices layout, its nested progress binding and an orientation
 * value, and offers static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.stove_auth_ui_manage_devices. The short
 * overloads use DataBindingUtil's default component. Setting the orientation is left to a subclass
 * through setOrientation.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiManageDevicesBinding extends ViewDataBinding {
    @NonNull
    public final CardView background;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final StoveAuthUiProgressForTitleExistBinding progress;
    @NonNull
    public final WebView webView;
    @NonNull
    public final FrameLayout webViewContainer;
    /**
     * getOrientation returns this value unchanged; writes go through the abstract setOrientation.
     */
    @Bindable
    public int mOrientation;

    /**
     * The view fields are final, so the views handed in here cannot be swapped after construction;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    public StoveAuthUiManageDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView background
            , Button closeButton
            , StoveAuthUiProgressForTitleExistBinding progress
            , WebView webView
            , FrameLayout webViewContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.closeButton = closeButton;
        this.progress = progress;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    public abstract void setOrientation(int orientation);

    public int getOrientation() {
        return mOrientation;
    }

    @NonNull
    public static StoveAuthUiManageDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StoveAuthUiManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiManageDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StoveAuthUiManageDevicesBinding>inflateInternal(inflater, R.layout.stove_auth_ui_manage_devices, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiManageDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must place getRoot() in a
        // view hierarchy.
        return ViewDataBinding.<StoveAuthUiManageDevicesBinding>inflateInternal(inflater, R.layout.stove_auth_ui_manage_devices, null, false, component);
    }

    public static StoveAuthUiManageDevicesBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout with the default component and casts the
        // result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiManageDevicesBinding bind(@NonNull View view, @Nullable Object component) {
        return (StoveAuthUiManageDevicesBinding) bind(component, view, R.layout.stove_auth_ui_manage_devices);
    }
}
