/*
 * Gives typed access to thirteen views of the maintenance layout, plus a Maintenance object that
 * the subclass binds into some of them. The root layout is not exposed here. Every static inflate
 * and bind overload passes the same layout resource to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using DataBindingUtil's default component when none is given. The result
 * is always a concrete subclass, which implements setData. Buttons such as backButton and
 * closeButton are only held as references, so any click handling must be attached by the caller.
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

public abstract class GuidStoveAuthUiMaintenanceBinding extends ViewDataBinding {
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
     * The Maintenance last given to setData. It is null until then, and getData returns it.
     */
    @Bindable
    public Maintenance mData;

    /**
     * The subclass passes the views in this parameter order, which differs from the order in which
     * they are found in the layout.
     */
    public GuidStoveAuthUiMaintenanceBinding(Object _bindingComponent, View _root,
          int _localFieldCount, Button backButton, ImageView background, Button closeButton,
          ImageView contentBackground, ImageView contentBottom, ImageView contentTop,
          TextView description, Button linkButton, TextView message, ImageView stoveLogo,
          TextView time, TextView title, ImageView titleBottom) {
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
     * The subclass stores the value, sets its dirty bit and requests a rebind rather than writing
     * to the views directly.
     */
    public abstract void setData(@Nullable Maintenance data);

    @Nullable
    public Maintenance getData() {
        return mData;
    }

    /**
     * Inflates without a parent, so the root view is returned unattached.
     */
    @NonNull
    public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because this layout resource yields a binding of this type.
        return (GuidStoveAuthUiMaintenanceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_maintenance, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        return (GuidStoveAuthUiMaintenanceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_maintenance, null, false, component);
    }

    /**
     * Wraps an existing view of this layout instead of inflating a new one.
     */
    @NonNull
    public static GuidStoveAuthUiMaintenanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiMaintenanceBinding bind(@NonNull View view,
          @Nullable Object component) {
        return (GuidStoveAuthUiMaintenanceBinding) ViewDataBinding.bind(component, view, R.layout.guid_stove_auth_ui_maintenance);
    }
}
