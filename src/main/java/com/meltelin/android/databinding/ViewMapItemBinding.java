/*
 * Binds the view_map_item layout: a ConstraintLayout root with a background ImageView, a count
 * TextView and a CircularMarkerView. inflate builds the tree, and bind resolves the three children
 * in order. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.common.view.CircularMarkerView;

public final class ViewMapItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CircularMarkerView statusView;

  /**
   * Private; bind calls it only once all three lookups have succeeded.
   */
  private ViewMapItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull TextView countText, @NonNull CircularMarkerView statusView) {
    this.rootView = rootView;
    this.background = background;
    this.countText = countText;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the item's root; parent, if given, only shapes its
    // layout params unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.view_map_item, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return with id set; for example, an absent count_text
    // reports count_text, and status_view is never looked up.
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.status_view;
      CircularMarkerView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // Requires the bound view to be a ConstraintLayout; a root of another class fails here with
      // ClassCastException.
      return new ViewMapItemBinding((ConstraintLayout) rootView, background, countText, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
