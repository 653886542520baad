/*
 * Declares the binding type for the progress layout used when a title exists. It exposes a single
 * ContentLoadingProgressBar along with static inflate and bind entry points. The forms without a
 * component forward DataBindingUtil's default component to the deprecated forms. Those call
 * inflateInternal or bind with this layout's id, and the data-binding runtime supplies the
 * concrete instance.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiProgressForTitleExistBinding extends ViewDataBinding {

  /**
   * ContentLoadingProgressBar is the androidx progress bar whose show and hide calls apply a short
   * delay and a minimum display time.
   */
  public final ContentLoadingProgressBar progressBar;

  public GuidStoveAuthUiProgressForTitleExistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once by the subclass constructor, after the runtime has mapped the view.
    this.progressBar = progressBar;
  }

  public static GuidStoveAuthUiProgressForTitleExistBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GuidStoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // attachToRoot decides whether the inflated root is added to root or only uses its layout
    // parameters.
    return ViewDataBinding.<GuidStoveAuthUiProgressForTitleExistBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress_for_title_exist, root, attachToRoot, component);
  }

  @Deprecated
  public static GuidStoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater, Object component) {
    // No parent and no attaching, so the caller must place the returned root itself.
    return ViewDataBinding.<GuidStoveAuthUiProgressForTitleExistBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress_for_title_exist, null, false, component);
  }

  public static GuidStoveAuthUiProgressForTitleExistBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiProgressForTitleExistBinding bind(View view,
      Object component) {
    // Binds an existing view hierarchy of this layout. The runtime's result is cast to this type.
    return (GuidStoveAuthUiProgressForTitleExistBinding)bind(component, view, R.layout.guid_stove_auth_ui_progress_for_title_exist);
  }
}
