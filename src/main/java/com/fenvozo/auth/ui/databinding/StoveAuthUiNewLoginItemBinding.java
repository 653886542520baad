/*
 * Declares the data-bound fields of a login provider list item, namely its container, icon and
 * name views plus the bindable NewLoginItemData. It also provides static factories that inflate or
 * bind R.layout.stove_auth_ui_new_login_item, with the short overloads falling back to
 * DataBindingUtil's default component. Subclasses implement setData, and getData returns the
 * stored field.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.NewLoginItemData;
import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiNewLoginItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final ImageView providerIcon;
    @NonNull
    public final AppCompatTextView providerName;
    /**
     * Written by setData in the subclass; getData returns it unchanged, and it may be null.
     */
    @Bindable
    public NewLoginItemData mData;

    /**
     * The subclass passes the views in the order main, providerIcon, providerName, and they stay
     * fixed for the binding's life.
     */
    public StoveAuthUiNewLoginItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout main
            , ImageView providerIcon
            , AppCompatTextView providerName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        this.providerIcon = providerIcon;
        this.providerName = providerName;
    }

    public abstract void setData(@Nullable NewLoginItemData Data);

    @Nullable
    public NewLoginItemData getData() {
        return mData;
    }

    @NonNull
    public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Short overload that uses the default DataBindingUtil component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StoveAuthUiNewLoginItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_new_login_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attach false, the caller must place the returned root view itself.
        return ViewDataBinding.<StoveAuthUiNewLoginItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_new_login_item, null, false, component);
    }

    public static StoveAuthUiNewLoginItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiNewLoginItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout and casts the result to this type.
        return (StoveAuthUiNewLoginItemBinding) bind(component, view, R.layout.stove_auth_ui_new_login_item);
    }
}
