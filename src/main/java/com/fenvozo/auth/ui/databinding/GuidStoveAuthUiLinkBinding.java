/*
 * Declares the link screen's view references and one bindable LinkViewData held in mData, plus
 * static factories for the guid_stove_auth_ui_link layout. Subclass constructors fill the final
 * fields from the mapped view tree. Writing mData is left to the subclasses' setData; getData
 * reads the field directly. The inflate and bind overloads route to ViewDataBinding and pass
 * DataBindingUtil's default component when the caller gives none.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.LinkViewData;
import com.fenvozo.auth.ui.R;

/**
 * Base binding for the GUID-mode link layout; the same fields as StoveAuthUiLinkBinding, whose
 * views the GUID layout repeats.
 */
public abstract class GuidStoveAuthUiLinkBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView linkDescription;

  @NonNull
  public final TextView linkTitle;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  /**
   * Stays null until setData, or setVariable with id 1, stores a value, so getData can return
   * null.
   */
  @Bindable
  public LinkViewData mData;

  /**
   * Argument order matches the subclass constructors' casts from the slot array. Both pass a
   * _localFieldCount of one, for the progress include.
   */
  public GuidStoveAuthUiLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button closeButton, TextView linkDescription,
      TextView linkTitle, RecyclerView listView, StoveAuthUiProgressForTitleExistBinding progress,
      TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.linkDescription = linkDescription;
    this.linkTitle = linkTitle;
    this.listView = listView;
    this.progress = progress;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  /**
   * Each subclass implements this. The implementations here only store the value.
   */
  public abstract void setData(@Nullable LinkViewData data);

  @Nullable
  public LinkViewData getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiLinkBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach. The caller adds the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<GuidStoveAuthUiLinkBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link, null, false, component);
  }

  public static GuidStoveAuthUiLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout and casts the generic bind result.
    return (GuidStoveAuthUiLinkBinding)bind(component, view, R.layout.guid_stove_auth_ui_link);
  }
}
