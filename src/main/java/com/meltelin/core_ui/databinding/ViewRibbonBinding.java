/*
 * Holds typed references to the ribbon layout's two ImageViews and one plain View, so callers can
 * skip repeated lookups. inflate adds the layout's views directly into a required parent and then
 * binds that parent, which makes the parent the root. bind on its own can wrap a tree that is
 * already inflated.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meltelin.core_ui.R;

import java.util.Objects;

public final class ViewRibbonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView bottomImageView;

    @NonNull
    public final View dummyView;

    @NonNull
    public final ImageView topImageView;

    private ViewRibbonBinding(@NonNull View rootView, @NonNull ImageView bottomImageView,
            @NonNull View dummyView, @NonNull ImageView topImageView) {
      this.rootView = rootView;
      this.bottomImageView = bottomImageView;
      this.dummyView = dummyView;
      this.topImageView = topImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static ViewRibbonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
      // The layout is attached to parent, and parent is then bound as the root, so it cannot be
      // absent; a null fails here at once with the message "parent".
      Objects.requireNonNull(parent, "parent");
      inflater.inflate(R.layout.view_ribbon, parent);
      return bind(parent);
    }

    @NonNull
    public static ViewRibbonBinding bind(@NonNull View rootView) {
      int id;
      // id is assigned before each lookup, so when a view is missing and the break skips
      // construction, id still holds the failing ID. For example, if bottom_image_view is found
      // but dummy_view is not, the error names dummy_view.
      missingId: {
        id = R.id.bottom_image_view;
        ImageView bottomImageView = rootView.findViewById(id);
        if (bottomImageView == null) {
          break missingId;
        }

        id = R.id.dummy_view;
        View dummyView = rootView.findViewById(id);
        if (dummyView == null) {
          break missingId;
        }

        id = R.id.top_image_view;
        ImageView topImageView = rootView.findViewById(id);
        if (topImageView == null) {
          break missingId;
        }

        return new ViewRibbonBinding(rootView, bottomImageView, dummyView, topImageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
