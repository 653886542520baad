/*
 * Holds the view fields and two bindable values (an image URL and an enable flag) that the
 * portrait and landscape captcha bindings share, and offers static factories that inflate the
 * captcha layout or attach to one that is already inflated. The inflate and bind overloads that
 * take no component forward to the deprecated overloads, passing DataBindingUtil's default
 * component, and those hand the layout resource to ViewDataBinding. A subclass constructor fills
 * the view fields once, and they are final after that. The two bindable values change through the
 * abstract setters the subclasses implement, and the getters read them back.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Base binding for the GUID-mode captcha layout; the same fields as StoveAuthUiCaptchaBinding,
 * whose views the GUID layout repeats.
 */
public abstract class GuidStoveAuthUiCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView captchaRefreshText;

  @NonNull
  public final TextView captchaTitle;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText confirmEditText;

  @NonNull
  public final ImageView image;

  /**
   * The included progress layout is held as a binding of its own, so callers reach its views
   * through this field and not from the root view.
   */
  @NonNull
  public final ViewDataBinding progress;

  /**
   * getImgUrl and getIsEnable return these fields as they are, so they show the last value a
   * subclass setter stored.
   */
  @Bindable
  public String mImgUrl;

  @Bindable
  public boolean mIsEnable;

  /**
   * _localFieldCount is the number of observed local fields ViewDataBinding tracks; both
   * subclasses pass 1, which is the progress binding at local field 0.
   */
  public GuidStoveAuthUiCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, TextView captchaRefreshText, TextView captchaTitle,
      Button closeButton, Button confirmButton, EditText confirmEditText, ImageView image,
      ViewDataBinding progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.captchaRefreshText = captchaRefreshText;
    this.captchaTitle = captchaTitle;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmEditText = confirmEditText;
    this.image = image;
    this.progress = progress;
  }

  public abstract void setImgUrl(@Nullable String imgUrl);

  @Nullable
  public String getImgUrl() {
    return mImgUrl;
  }

  public abstract void setIsEnable(boolean isEnable);

  public boolean getIsEnable() {
    return mIsEnable;
  }

  @NonNull
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and nothing attached, the returned hierarchy must be added to a container by
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths use the guid_stove_auth_ui_captcha layout resource.
    return ViewDataBinding.<GuidStoveAuthUiCaptchaBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_captcha, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiCaptchaBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_captcha, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new hierarchy.
   */
  public static GuidStoveAuthUiCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of a guid_stove_auth_ui_captcha layout, otherwise the cast fails.
    return (GuidStoveAuthUiCaptchaBinding)bind(component, view, R.layout.guid_stove_auth_ui_captcha);
  }
}
