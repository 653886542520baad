/*
 * Holds the view fields of the verify-another-email layout and static factories that inflate it or
 * attach to an inflated root. Unlike the captcha base it declares no bindable values, and its
 * progress field has the concrete type of the included progress binding. Each overload without a
 * component passes DataBindingUtil's default component to a deprecated overload, which passes the
 * layout resource to ViewDataBinding. A subclass constructor assigns the eleven final view fields
 * once.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the GUID-mode verify-another-email layout; the same fields as
 * StoveAuthUiEmailAnotherVerifyBinding, whose views the GUID layout repeats.
 */
public abstract class GuidStoveAuthUiEmailAnotherVerifyBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView background;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final ImageView editTextBackground;
    @NonNull
    public final EditText emailEditText;
    @NonNull
    public final ImageView icEmail;
    /**
     * Typed as the concrete included binding, so its views can be reached without a cast.
     */
    @NonNull
    public final StoveAuthUiProgressForTitleExistBinding progress;
    @NonNull
    public final Button sendEmailButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleBottom;
    @NonNull
    public final TextView verifyDescription;
    /**
     * _localFieldCount is the number of local fields observed; the subclass passes 1, for
     * progress.
     */
    public GuidStoveAuthUiEmailAnotherVerifyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button backButton, ImageView background, Button closeButton,
        ImageView editTextBackground, EditText emailEditText, ImageView icEmail,
        StoveAuthUiProgressForTitleExistBinding progress, Button sendEmailButton, TextView title,
        ImageView titleBottom, TextView verifyDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.background = background;
        this.closeButton = closeButton;
        this.editTextBackground = editTextBackground;
        this.emailEditText = emailEditText;
        this.icEmail = icEmail;
        this.progress = progress;
        this.sendEmailButton = sendEmailButton;
        this.title = title;
        this.titleBottom = titleBottom;
        this.verifyDescription = verifyDescription;
    }

    public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot) {

        // When attachToRoot is false, root still supplies layout parameters but the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean attachToRoot,
        @Nullable Object bindingComponent) {

        // The result of inflateInternal is cast to this type, so the layout must resolve to a
        // subclass of it.
        return (GuidStoveAuthUiEmailAnotherVerifyBinding) ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.guid_stove_auth_ui_email_another_verify, root, attachToRoot, bindingComponent);
    }
    public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull final LayoutInflater inflater) {

        // Produces a hierarchy with no parent; the caller must attach it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuidStoveAuthUiEmailAnotherVerifyBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable Object bindingComponent) {

        // A null parent with attachToRoot false leaves the root view detached.
        return (GuidStoveAuthUiEmailAnotherVerifyBinding) ViewDataBinding.inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.guid_stove_auth_ui_email_another_verify, null, false, bindingComponent);
    }
    public static GuidStoveAuthUiEmailAnotherVerifyBinding bind(@NonNull final View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuidStoveAuthUiEmailAnotherVerifyBinding bind(@NonNull final View view,
        @Nullable Object bindingComponent) {

        // The view must be the root of this layout; the root of another layout makes the cast
        // fail.
        return (GuidStoveAuthUiEmailAnotherVerifyBinding)bind(bindingComponent, view, com.fenvozo.auth.ui.R.layout.guid_stove_auth_ui_email_another_verify);
    }
}
