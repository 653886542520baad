/*
 * Abstract binding for the stove_auth_ui_progress_for_title_exist layout, exposing its
 * ContentLoadingProgressBar as a public final field. The static inflate and bind overloads all
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiProgressForTitleExistBinding extends ViewDataBinding {

  /**
   * Typed as ContentLoadingProgressBar, not a plain ProgressBar, so callers can use its delayed
   * show and hide methods.
   */
  public final ContentLoadingProgressBar progressBar;

  public StoveAuthUiProgressForTitleExistBinding(Object bindingComponent, View root,
      int localFieldCount, ContentLoadingProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
  }

  public static StoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater) {
    // No parent and attachToRoot false: the inflated root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static StoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    // Every inflate overload ends here or in the next method, so the layout id is named in only
    // these two places and in bind.
    return ViewDataBinding.<StoveAuthUiProgressForTitleExistBinding>inflateInternal(inflater, R.layout.stove_auth_ui_progress_for_title_exist, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static StoveAuthUiProgressForTitleExistBinding inflate(
      LayoutInflater inflater, Object bindingComponent) {
    return ViewDataBinding.<StoveAuthUiProgressForTitleExistBinding>inflateInternal(inflater, R.layout.stove_auth_ui_progress_for_title_exist, null, false, bindingComponent);
  }

  public static StoveAuthUiProgressForTitleExistBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiProgressForTitleExistBinding bind(View view,
      Object bindingComponent) {
    // The cast assumes view is the root of a stove_auth_ui_progress_for_title_exist layout.
    return (StoveAuthUiProgressForTitleExistBinding)bind(bindingComponent, view, R.layout.stove_auth_ui_progress_for_title_exist);
  }
}
