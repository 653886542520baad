/*
 * Declares the view references and the data slot for the manage-account layout, plus static ways
 * to create the binding. Each public final field is a view from that layout, assigned once by a
 * subclass constructor. mData holds the ManageAccountData that the subclass's setData stores. The
 * inflate overloads inflate the layout through the library's inflateInternal, and bind wraps a
 * view that is already inflated. Both use the default binding component unless one is passed in.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.ManageAccountData;

public abstract class GuidStoveAuthUiManageAccountBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountCode;
    @NonNull
    public final ConstraintLayout accountInfo;
    @NonNull
    public final TextView accountType;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView background;
    @NonNull
    public final View buttonStart;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button copy;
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

    /**
     * Marked Bindable so notifyPropertyChanged with its id reaches observers; the shown subclass
     * writes it in setData, never this class.
     */
    @Bindable
    public ManageAccountData mData;

    /**
     * _localFieldCount tells the parent how many observable fields to track; the shown subclass
     * passes 0.
     */
    public GuidStoveAuthUiManageAccountBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView accountCode, ConstraintLayout accountInfo,
            TextView accountType, Button backButton, ImageView background, View buttonStart,
            Button closeButton, Button copy, ImageView findPasswordBottom, Button link,
            ImageView linkBottom, ImageView memberNumberTop, Button resetPassword, TextView title,
            Button verify, ImageView verifyBottom, Button withdraw, ImageView withdrawBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountCode = accountCode;
        this.accountInfo = accountInfo;
        this.accountType = accountType;
        this.backButton = backButton;
        this.background = background;
        this.buttonStart = buttonStart;
        this.closeButton = closeButton;
        this.copy = copy;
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
     * The shown implementation stores the value in mData, sets dirty flag 0x1 and schedules a
     * rebind.
     */
    public abstract void setData(@Nullable ManageAccountData Data);

    @Nullable
    public ManageAccountData getData() {
        // Returns the last value passed to setData, or null if none was set.
        return mData;
    }

    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil, which is null unless one was
        // set globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the XML layout params of the root are not resolved against
        // any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates guid_stove_auth_ui_manage_account and returns its binding; when attachToRoot is
        // true the inflated view is also added to root.
        return ViewDataBinding.<GuidStoveAuthUiManageAccountBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_manage_account, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static GuidStoveAuthUiManageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<GuidStoveAuthUiManageAccountBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_manage_account, null, false, component);
    }
    public static GuidStoveAuthUiManageAccountBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, for example one found inside a larger
        // hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuidStoveAuthUiManageAccountBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the library which binding class to build for the given view.
        return (GuidStoveAuthUiManageAccountBinding)bind(component, view, R.layout.guid_stove_auth_ui_manage_account);
    }
}
