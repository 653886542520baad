/*
 * Binds the web-view screen by plain view lookup, with no data expressions or dirty tracking.
 * inflate loads R.layout.stove_auth_ui_web_view unattached, adds it to the parent if asked, and
 * passes the root to bind. bind finds each required view by id in a fixed order and wraps the
 * included progress view in its own binding. It then returns an instance holding all of them, or
 * throws as soon as one id is absent.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;

@SuppressWarnings("unused")
public final class StoveAuthUiWebViewBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; it is private while the child views are
   * public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button forwardButton;

  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  private StoveAuthUiWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ImageView background, @NonNull Button closeButton, @NonNull Button forwardButton,
      @NonNull StoveAuthUiProgressForTitleExistBinding progress, @NonNull Button refreshButton,
      @NonNull TextView title, @NonNull ImageView titleBottom,
      @NonNull ConstraintLayout titleLayout, @NonNull WebView webView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.forwardButton = forwardButton;
    this.progress = progress;
    this.refreshButton = refreshButton;
    this.title = title;
    this.titleBottom = titleBottom;
    this.titleLayout = titleLayout;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoveAuthUiWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoveAuthUiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout's own root, and attaches separately
    // with addView. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.stove_auth_ui_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoveAuthUiWebViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the missing view.
    int id;
    // Each lookup that returns null breaks out of this block; reaching its end means all eleven
    // views were found.
    missingId: {
      id = R.id.back_button;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      Button forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // Lookups inside the included layout happen in StoveAuthUiProgressForTitleExistBinding.bind,
      // starting from the view found here.
      StoveAuthUiProgressForTitleExistBinding progressBinding = StoveAuthUiProgressForTitleExistBinding.bind(progress);

      id = R.id.refresh_button;
      Button refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      ImageView titleBottom = rootView.findViewById(id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = rootView.findViewById(id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StoveAuthUiWebViewBinding((ConstraintLayout) rootView, backButton, background,
          closeButton, forwardButton, progressBinding, refreshButton, title, titleBottom,
          titleLayout, webView, webViewContainer);
    }
    // Reports the resource name, not the number, for example "com.fenvozo.auth.ui:id/title" when the
    // title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; once one id is missing, the ids after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
