/*
 * Abstract binding for the stove_auth_ui_progress layout, which exposes its single ProgressBar as
 * a public final field. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. When the caller
 * passes no component, the overloads use DataBindingUtil.getDefaultComponent().
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiProgressBinding extends ViewDataBinding {

  /**
   * Set once by the constructor from the view the subclass mapped; it is never reassigned.
   */
  public final ProgressBar progressBar;

  public StoveAuthUiProgressBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
  }

  public static StoveAuthUiProgressBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so the inflated root is returned
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static StoveAuthUiProgressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiProgressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // root may be null; attachToRoot then has no parent to attach to.
    return ViewDataBinding.<StoveAuthUiProgressBinding>inflateInternal(inflater, R.layout.stove_auth_ui_progress, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static StoveAuthUiProgressBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<StoveAuthUiProgressBinding>inflateInternal(inflater, R.layout.stove_auth_ui_progress, null, false, bindingComponent);
  }

  public static StoveAuthUiProgressBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiProgressBinding bind(View view,
      Object bindingComponent) {
    // The cast assumes view is the root of a stove_auth_ui_progress layout; the result is typed to
    // this abstract class.
    return (StoveAuthUiProgressBinding)bind(bindingComponent, view, R.layout.stove_auth_ui_progress);
  }
}
