/*
 * Declares the binding type for the withdraw layout. It holds final references to the layout's
 * buttons, a check box, a title, three description texts each paired with a bullet-point text,
 * three image views, and the binding of a nested progress layout. A subclass hands every view to
 * the constructor once the runtime has mapped them. The static inflate and bind methods create or
 * attach that subclass through the withdraw layout id. The forms without a component forward
 * DataBindingUtil's default component to the deprecated forms.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiWithdrawBinding extends ViewDataBinding {

  public final Button backButton;

  public final ImageView background;

  public final AppCompatCheckBox checkBox;

  public final Button closeButton;

  public final TextView description1;

  public final TextView description1BulletPoint;

  public final TextView description2;

  public final TextView description2BulletPoint;

  public final TextView description3;

  public final TextView description3BulletPoint;

  public final ImageView descriptionBottom;

  /**
   * A binding object for a nested layout rather than a view, so the nested views are reached
   * through it instead of through fields here.
   */
  public final StoveAuthUiProgressForTitleExistBinding progress;

  public final TextView title;

  public final ImageView titleBottom;

  public final Button withdraw;

  /**
   * Parameter order must match the order the subclass passes its mapped slots. Swapping two
   * parameters of the same type, such as two TextViews, would still compile but bind the wrong
   * views.
   */
  public GuidStoveAuthUiWithdrawBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background,
      AppCompatCheckBox checkBox, Button closeButton, TextView description1,
      TextView description1BulletPoint, TextView description2, TextView description2BulletPoint,
      TextView description3, TextView description3BulletPoint, ImageView descriptionBottom,
      StoveAuthUiProgressForTitleExistBinding progress, TextView title, ImageView titleBottom,
      Button withdraw) {
    // _localFieldCount is the number of observable fields the subclass tracks, and it is handed
    // straight to ViewDataBinding.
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

  public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<GuidStoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_withdraw, root, attachToRoot, component);
  }

  @Deprecated
  public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<GuidStoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_withdraw, null, false, component);
  }

  public static GuidStoveAuthUiWithdrawBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiWithdrawBinding bind(View view, Object component) {
    // The runtime binds the existing view hierarchy for this layout id, and the result is cast to
    // this type.
    return (GuidStoveAuthUiWithdrawBinding)bind(component, view, R.layout.guid_stove_auth_ui_withdraw);
  }
}
