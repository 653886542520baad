/*
 * Declares the view fields and the data slot of the account management screen binding, plus static
 * factories for the stove_auth_ui_manage_account layout. A subclass supplies setData and the
 * binding logic; the constructor only passes the framework arguments up and stores each view it
 * gets. Inflate overloads without a component fill in the default component and forward to a
 * deprecated overload that calls inflateInternal. The bind overloads take the same path through
 * the layout id.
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

import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiManageAccountBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountInfo;

    @NonNull
    public final Button backButton;

    @NonNull
    public final ImageView background;

    @NonNull
    public final View buttonStart;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView findPasswordBottom;

    @NonNull
    public final Button link;

    @NonNull
    public final ImageView linkBottom;

    @NonNull
    public final ImageView memberNumberTop;

    @NonNull
    public final Button resetPassword;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button verify;

    @NonNull
    public final ImageView verifyBottom;

    @NonNull
    public final Button withdraw;

    @NonNull
    public final ImageView withdrawBottom;

    @Bindable
    public ManageAccountData mData;

    /**
     * The views arrive already cast. Their order must match the subclass's super call exactly,
     * because neighbouring Buttons or ImageViews of the same type would swap without any error.
     */
    public StoveAuthUiManageAccountBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView accountInfo, Button backButton, ImageView background,
            View buttonStart, Button closeButton, ImageView findPasswordBottom, Button link,
            ImageView linkBottom, ImageView memberNumberTop, Button resetPassword, TextView title,
            Button verify, ImageView verifyBottom, Button withdraw, ImageView withdrawBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInfo = accountInfo;
        this.backButton = backButton;
        this.background = background;
        this.buttonStart = buttonStart;
        this.closeButton = closeButton;
        this.findPasswordBottom = findPasswordBottom;
        this.link = link;
        this.linkBottom = linkBottom;
        this.memberNumberTop = memberNumberTop;
        this.resetPassword = resetPassword;
        this.title = title;
        this.verify = verify;
        this.verifyBottom = verifyBottom;
        this.withdraw = withdraw;
        this.withdrawBottom = withdrawBottom;
    }

    /**
     * Implementations store the value, which may be null, and schedule a rebind.
     */
    public abstract void setData(@Nullable ManageAccountData data);

    @Nullable
    public ManageAccountData getData() {
        return mData;
    }

    @NonNull
    public static StoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, which may be null, and forwards to
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the new root is not added to any
        // view group.
        return ViewDataBinding.<StoveAuthUiManageAccountBinding>inflateInternal(inflater, R.layout.stove_auth_ui_manage_account, null, false, component);
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StoveAuthUiManageAccountBinding>inflateInternal(inflater, R.layout.stove_auth_ui_manage_account, root, attachToRoot, component);
    }

    @NonNull
    public static StoveAuthUiManageAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiManageAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of the manage-account layout, since the lookup is
        // made by that layout id.
        return (StoveAuthUiManageAccountBinding)bind(component, view, R.layout.stove_auth_ui_manage_account);
    }
}
