/*
 * Wraps the new-login layout in a plain view binding. bind looks up each required view by id and
 * returns an object holding them, and inflate inflates the layout and then calls bind. The
 * progress view is wrapped in its own StoveAuthUiProgressBinding. A required view that cannot be
 * found makes bind throw NullPointerException naming that view's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvozo.auth.ui.R;

public final class StoveAuthUiNewLoginBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView descriptionTextview;

    @NonNull
    public final View guideView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final StoveAuthUiProgressBinding progress;

    /**
     * Private, so it is reached only through bind, which passes a non-null value for every field.
     */
    private StoveAuthUiNewLoginBinding(@NonNull ConstraintLayout rootView,@NonNull Button closeButton,@NonNull TextView descriptionTextview,@NonNull View guideView,@NonNull RecyclerView listView,@NonNull ImageView logoImageView,@NonNull StoveAuthUiProgressBinding progress) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.descriptionTextview = descriptionTextview;
        this.guideView = guideView;
        this.listView = listView;
        this.logoImageView = logoImageView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoveAuthUiNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoveAuthUiNewLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view itself when asked; parent must then
        // be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.stove_auth_ui_new_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoveAuthUiNewLoginBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first view that
        // was missing.
        int id;
        // Each failed lookup breaks straight to the error code after this block; reaching the
        // return means all six views were found.
        missingId: {
            id = R.id.close_button;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.description_textview;
            TextView descriptionTextview = rootView.findViewById(id);
            if (descriptionTextview == null) {
                break missingId;
            }

            id = R.id.guide_view;
            View guideView = rootView.findViewById(id);
            if (guideView == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.logo_imageView;
            ImageView logoImageView = rootView.findViewById(id);
            if (logoImageView == null) {
                break missingId;
            }

            id = R.id.progress;
            View progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            // The included progress layout gets its own binding, built from its root view.
            StoveAuthUiProgressBinding binding_progress = StoveAuthUiProgressBinding.bind(progress);

            // The root is cast to ConstraintLayout, so binding any other root type throws
            // ClassCastException.
            return new StoveAuthUiNewLoginBinding((ConstraintLayout) rootView, closeButton,
                    descriptionTextview, guideView, listView, logoImageView, binding_progress);
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
