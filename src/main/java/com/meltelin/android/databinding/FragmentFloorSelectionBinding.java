/*
 * Binds the floor selection layout, whose root is a MaterialCardView holding a close button, a
 * drag thumb image, a header text and a RecyclerView. inflate builds the tree from
 * R.layout.fragment_floor_selection, and bind resolves the four children in declaration order. The
 * binding is built only when every lookup succeeds. The ids come from three R classes: this app's,
 * the com.meltelin.common package's and one more package's. findViewById matches only the integer
 * value, so the layout must use each of those exact ids.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentFloorSelectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialTextView floorPlanSelectionHeader;

  /**
   * bind only finds this view; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFloorSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView dragThumb,
      @NonNull MaterialTextView floorPlanSelectionHeader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.floorPlanSelectionHeader = floorPlanSelectionHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. Attaching, if requested, happens through addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_floor_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // close_button is taken from another package's R class, not this app's, so the layout must
      // use that same id for the button.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.floor_plan_selection_header;
      MaterialTextView floorPlanSelectionHeader = rootView.findViewById(id);
      if (floorPlanSelectionHeader == null) {
        break missingId;
      }

      // This id comes from com.meltelin.common's R class, under the same rule as close_button.
      id = com.meltelin.common.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The cast throws ClassCastException
      // if the layout root is not a MaterialCardView.
      return new FragmentFloorSelectionBinding((MaterialCardView) rootView, closeButton, dragThumb,
          floorPlanSelectionHeader, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
