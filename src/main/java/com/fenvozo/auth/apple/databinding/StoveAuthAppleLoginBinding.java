/*
 * Binds the stove_auth_apple_login layout to typed fields. Both inflate overloads inflate the
 * layout and pass it to bind, which finds the close button, the progress include and the web view
 * by id. bind wraps the include in its own StoveAuthUiProgressBinding and throws, naming the first
 * id it cannot find.
 */
package com.fenvozo.auth.apple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.apple.R;
import com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding;

/**
 * Plain view binding for stove_auth_apple_login: direct references to the views.
 */
@SuppressWarnings("unused")
public final class StoveAuthAppleLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final WebView webView;

  private StoveAuthAppleLoginBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
      @NonNull StoveAuthUiProgressBinding progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoveAuthAppleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoveAuthAppleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent still supplies layout params. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.stove_auth_apple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoveAuthAppleLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view, which the code after
    // the block turns into its resource name.
    missingId: {
      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The include's own views are looked up by its binding, which can throw for ids inside it.
      StoveAuthUiProgressBinding progressBinding = StoveAuthUiProgressBinding.bind(progress);

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws.
      return new StoveAuthAppleLoginBinding((FrameLayout) rootView, closeButton, progressBinding,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
