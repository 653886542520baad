/*
 * Declares the views of the confirm-password layout as public final fields and offers static ways
 * to obtain a binding. The inflate overloads inflate stove_auth_ui_email_confirm_password through
 * ViewDataBinding.inflateInternal, while bind attaches to a view tree that is already inflated.
 * Overloads without a component argument pass DataBindingUtil's default component. Subclasses fill
 * every field through the constructor after mapping the view tree.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Declares no bound variables; a subclass supplies the layout wiring and executeBindings.
 */
public abstract class StoveAuthUiEmailConfirmPasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.ImageView background;
    @NonNull
    public final android.widget.Button closeButton;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView findPassword;
    @NonNull
    public final android.widget.EditText passwordEditText;
    @NonNull
    public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress;
    @NonNull
    public final android.widget.TextView resetPasswordDescription;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView titleBottom;
    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed fields the
     * subclass watches. Each view argument is stored unchanged.
     */
    public StoveAuthUiEmailConfirmPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , android.widget.ImageView background
        , android.widget.Button closeButton
        , android.widget.Button confirmButton
        , android.widget.TextView findPassword
        , android.widget.EditText passwordEditText
        , com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress
        , android.widget.TextView resetPasswordDescription
        , android.widget.TextView title
        , android.widget.ImageView titleBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.background = background;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.findPassword = findPassword;
        this.passwordEditText = passwordEditText;
        this.progress = progress;
        this.resetPasswordDescription = resetPasswordDescription;
        this.title = title;
        this.titleBottom = titleBottom;
    }

    /**
     * Uses the default component. When attachToRoot is true, the inflated layout is added to root.
     */
    @NonNull
    public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<StoveAuthUiEmailConfirmPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_confirm_password, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach the result, again using the default component.
     */
    @NonNull
    public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StoveAuthUiEmailConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ViewDataBinding.<StoveAuthUiEmailConfirmPasswordBinding>inflateInternal(inflater, R.layout.stove_auth_ui_email_confirm_password, null, false, component);
    }
    /**
     * Wraps a view tree already inflated from this layout, using the default component.
     */
    public static StoveAuthUiEmailConfirmPasswordBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks the binding up by this layout's id and casts the result to this type.
     */
    @Deprecated
    public static StoveAuthUiEmailConfirmPasswordBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        return (StoveAuthUiEmailConfirmPasswordBinding)bind(component, view, R.layout.stove_auth_ui_email_confirm_password);
    }
}
