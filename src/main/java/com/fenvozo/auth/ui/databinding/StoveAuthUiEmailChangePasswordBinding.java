/*
 * Declares typed view fields for the password-change layout, two bindable boolean flags and the
 * static inflate and bind entry points. Every inflate resolves to ViewDataBinding.inflateInternal
 * with the stove_auth_ui_email_change_password layout, and both bind methods reach the superclass
 * bind with it. The returned binding fills the final fields through the constructor. The two flags
 * are read through plain getters, while their setters are abstract, so a subclass decides what a
 * new value triggers.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StoveAuthUiEmailChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView background;
    /**
     * An invisible ConstraintLayout helper that other views are constrained to; it draws nothing.
     */
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText confirmPasswordEditText;
    @NonNull
    public final EditText currentPasswordEditText;
    @NonNull
    public final TextView findPassword;
    @NonNull
    public final EditText passwordEditText;
    /**
     * Binding of the included progress layout rather than a View.
     */
    @NonNull
    public final StoveAuthUiProgressForTitleExistBinding progress;
    @NonNull
    public final TextView resetPasswordDescription;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleBottom;
    @Bindable
    public boolean mIncorrectCurrentPassword;
    /**
     * Also starts false, as any boolean field does, until setEqualNewPassword is called.
     */
    @Bindable
    public boolean mEqualNewPassword;
    /**
     * Only views are stored here; both flags stay false until a setter runs.
     */
    public StoveAuthUiEmailChangePasswordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
        Button closeButton, Button confirmButton, EditText confirmPasswordEditText,
        EditText currentPasswordEditText, TextView findPassword, EditText passwordEditText,
        StoveAuthUiProgressForTitleExistBinding progress, TextView resetPasswordDescription,
        TextView title, ImageView titleBottom) {
        // _localFieldCount tells the superclass how many observed fields the concrete subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.background = background;
        this.centerGuideline = centerGuideline;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.currentPasswordEditText = currentPasswordEditText;
        this.findPassword = findPassword;
        this.passwordEditText = passwordEditText;
        this.progress = progress;
        this.resetPasswordDescription = resetPasswordDescription;
        this.title = title;
        this.titleBottom = titleBottom;
    }

    /**
     * Uses DataBindingUtil's default component; root may be null, and with attachToRoot false it
     * only lends layout parameters.
     */
    public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot,
        @Nullable Object bindingComponent) {

        return (StoveAuthUiEmailChangePasswordBinding) ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_change_password, root, attachToRoot, bindingComponent);
    }
    public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull final LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoveAuthUiEmailChangePasswordBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable Object bindingComponent) {

        // No parent and no attach, so the caller adds the returned root view itself.
        return (StoveAuthUiEmailChangePasswordBinding) ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_change_password, null, false, bindingComponent);
    }
    public static StoveAuthUiEmailChangePasswordBinding bind(@NonNull final View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StoveAuthUiEmailChangePasswordBinding bind(@NonNull final View view,
        @Nullable Object bindingComponent) {

        // Binds an existing view tree of this layout instead of inflating; the cast relies on the
        // view being this layout's root.
        return (StoveAuthUiEmailChangePasswordBinding)bind(bindingComponent, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_change_password);
    }

    //setters
    public abstract void setIncorrectCurrentPassword(boolean IncorrectCurrentPassword);

    //getters
    public boolean getIncorrectCurrentPassword() {

        // Returns the field directly: the value from the last setter call, or false if none ran.
        return this.mIncorrectCurrentPassword;
    }
    /**
     * Abstract, so the concrete binding decides what storing the value triggers;
     * getEqualNewPassword reads only the field.
     */
    public abstract void setEqualNewPassword(boolean EqualNewPassword);

    //getters
    public boolean getEqualNewPassword() {

        return this.mEqualNewPassword;
    }
}
