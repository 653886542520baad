/*
 * Declares the binding type for the progress layout: it exposes that layout's single ProgressBar
 * and the static inflate and bind entry points. The forms without a component pass
 * DataBindingUtil's default component on to the deprecated forms. Those do the work through
 * inflateInternal or bind, using the progress layout id. The concrete object returned comes from
 * the data-binding runtime.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiProgressBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  /**
   * A subclass calls this with the progress bar it found during view mapping.
   */
  public GuidStoveAuthUiProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<GuidStoveAuthUiProgressBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress, root, attachToRoot, component);
  }

  @Deprecated
  public static GuidStoveAuthUiProgressBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<GuidStoveAuthUiProgressBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_progress, null, false, component);
  }

  public static GuidStoveAuthUiProgressBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiProgressBinding bind(View view, Object component) {
    // The runtime looks up the binding for this layout id at the given view, and the result is
    // cast to this type.
    return (GuidStoveAuthUiProgressBinding)bind(component, view, R.layout.guid_stove_auth_ui_progress);
  }
}
