/*
 * Abstract binding for the stove_auth_ui_sanction layout. It holds eleven views as public final
 * fields, set once by the constructor, plus the bindable Sanction in mData. Subclasses map the
 * views for their layout variant and implement setData to store the value and schedule a rebind.
 * getData returns whatever was last stored. The static inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the sanction layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.Sanction;

public abstract class StoveAuthUiSanctionBinding extends ViewDataBinding {
    public final ImageView background;
    public final TextView bottomText;
    public final Button confirmButton;
    public final ImageView contentBackground;
    public final ImageView contentBottom;
    public final ImageView contentTop;
    public final TextView message;
    public final TextView subTitle;
    public final TextView subTitleDescription;
    public final TextView title;
    public final ImageView titleBottom;
    @Bindable
    public Sanction mData;

    /**
     * Arguments are taken in field order, not in mapping-slot order; each subclass reorders its
     * bindings array to fit.
     */
    public StoveAuthUiSanctionBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView background
        , TextView bottomText
        , Button confirmButton
        , ImageView contentBackground
        , ImageView contentBottom
        , ImageView contentTop
        , TextView message
        , TextView subTitle
        , TextView subTitleDescription
        , TextView title
        , ImageView titleBottom
        ) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.bottomText = bottomText;
        this.confirmButton = confirmButton;
        this.contentBackground = contentBackground;
        this.contentBottom = contentBottom;
        this.contentTop = contentTop;
        this.message = message;
        this.subTitle = subTitle;
        this.subTitleDescription = subTitleDescription;
        this.title = title;
        this.titleBottom = titleBottom;
    }
    /**
     * The implementations in this document store the value, set dirty bit 0x1 and request a
     * rebind; a null value is stored as is.
     */
    public abstract void setData(Sanction Data);

    /**
     * Returns null until setData has been called.
     */
    public Sanction getData() {
        return mData;
    }

    public static StoveAuthUiSanctionBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the returned root is unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StoveAuthUiSanctionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiSanctionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The two component-taking inflate overloads are where every inflate path ends.
        return ViewDataBinding.<StoveAuthUiSanctionBinding>inflateInternal(inflater, R.layout.stove_auth_ui_sanction, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static StoveAuthUiSanctionBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<StoveAuthUiSanctionBinding>inflateInternal(inflater, R.layout.stove_auth_ui_sanction, null, false, bindingComponent);
    }

    public static StoveAuthUiSanctionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoveAuthUiSanctionBinding bind(View view, Object bindingComponent) {
        // The cast assumes view is the root of a stove_auth_ui_sanction layout.
        return (StoveAuthUiSanctionBinding)bind(bindingComponent, view, R.layout.stove_auth_ui_sanction);
    }
}
