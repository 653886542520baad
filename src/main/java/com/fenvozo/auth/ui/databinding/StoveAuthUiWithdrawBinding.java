/*
 * Holds the views of the withdraw layout for data binding: back and close buttons, a title, three
 * description lines each with its own bullet-point text, a check box, a withdraw button,
 * decorative images and an included progress binding. It declares no bindable variables. The
 * constructor receives every view already resolved and keeps each one in a final field. The
 * inflate and bind overloads all route to ViewDataBinding with R.layout.stove_auth_ui_withdraw,
 * and the shorter forms use DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

@SuppressWarnings("unused")
public abstract class StoveAuthUiWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final Button closeButton;

  /**
   * Each description line has a separate bullet-point TextView beside it instead of a bullet
   * inside its own text.
   */
  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description1BulletPoint;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description2BulletPoint;

  @NonNull
  public final TextView description3;

  @NonNull
  public final TextView description3BulletPoint;

  @NonNull
  public final ImageView descriptionBottom;

  /**
   * A child binding, not a view; the included layout's views are reached through it.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final Button withdraw;

  /**
   * Parameters follow field-name order. A subclass must pass views in exactly this order: many
   * share the TextView type, so a swap compiles and only shows up as text in the wrong place.
   */
  public StoveAuthUiWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, AppCompatCheckBox checkBox, Button closeButton,
      TextView description1, TextView description1BulletPoint, TextView description2,
      TextView description2BulletPoint, TextView description3, TextView description3BulletPoint,
      ImageView descriptionBottom, StoveAuthUiProgressForTitleExistBinding progress, TextView title,
      ImageView titleBottom, Button withdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.description1 = description1;
    this.description1BulletPoint = description1BulletPoint;
    this.description2 = description2;
    this.description2BulletPoint = description2BulletPoint;
    this.description3 = description3;
    this.description3BulletPoint = description3BulletPoint;
    this.descriptionBottom = descriptionBottom;
    this.progress = progress;
    this.title = title;
    this.titleBottom = titleBottom;
    this.withdraw = withdraw;
  }

  @NonNull
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false, so the view is not attached.
    return ViewDataBinding.<StoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw, null, false, component);
  }

  public static StoveAuthUiWithdrawBinding bind(@NonNull View view) {
    // The view must be the root of the withdraw layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoveAuthUiWithdrawBinding)bind(component, view, R.layout.stove_auth_ui_withdraw);
  }
}
