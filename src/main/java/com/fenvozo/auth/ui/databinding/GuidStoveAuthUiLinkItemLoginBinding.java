/*
 * Exposes the four views of the login link item layout, along with the NewLoginItemData bound to
 * them, as public final fields. The inflate and bind factories resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind on this layout resource. When the caller
 * gives no component, they supply DataBindingUtil's default component. Because the class is
 * abstract, every instance they return is a subclass that implements setData. The data only
 * reaches the views after setData is called and the following rebind runs.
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

public abstract class GuidStoveAuthUiLinkItemLoginBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ImageView providerBackground;

    @NonNull
    public final ImageView providerIc;

    @NonNull
    public final TextView providerName;

    /**
     * setData writes this field, and getData reads it. It stays null until the first setData.
     */
    @Bindable
    public NewLoginItemData mData;

    public GuidStoveAuthUiLinkItemLoginBinding(Object _bindingComponent, View _root,
          int _localFieldCount, ConstraintLayout main, ImageView providerBackground,
          ImageView providerIc, TextView providerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        this.providerBackground = providerBackground;
        this.providerIc = providerIc;
        this.providerName = providerName;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind; the views are not
     * updated inside the call.
     */
    public abstract void setData(@Nullable NewLoginItemData data);

    @Nullable
    public NewLoginItemData getData() {
        return mData;
    }

    /**
     * The one-argument form inflates with no parent, so the root view comes back detached.
     */
    @NonNull
    public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout resource producing a binding of this exact type.
        return (GuidStoveAuthUiLinkItemLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_login, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        return (GuidStoveAuthUiLinkItemLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_login, null, false, component);
    }

    /**
     * Binds to a view that was already inflated from this layout and does not inflate again.
     */
    @NonNull
    public static GuidStoveAuthUiLinkItemLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuidStoveAuthUiLinkItemLoginBinding bind(@NonNull View view,
          @Nullable Object component) {
        return (GuidStoveAuthUiLinkItemLoginBinding) ViewDataBinding.bind(component, view, R.layout.guid_stove_auth_ui_link_item_login);
    }
}
