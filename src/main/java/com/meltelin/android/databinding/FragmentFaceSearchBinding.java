/*
 * Binds an inflated fragment_face_search layout, whose root is a CoordinatorLayout, to eleven
 * typed, required child views. Both inflate overloads route into bind. bind searches the tree in a
 * fixed order and stops at the first id with no matching view, reporting that id in a
 * NullPointerException; otherwise it builds the binding through the private constructor. The class
 * holds no state beyond these final references, so one instance stays valid for as long as the
 * inflated view tree it wraps.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentFaceSearchBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the CoordinatorLayout type instead of a
   * plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNameHeader;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final TextView emptyView;

  /**
   * This and the next field share the HorizontalScrollView type and are told apart only by their
   * ids, face_search_card_menu_container and horizontal_chip_scroll_view.
   */
  @NonNull
  public final HorizontalScrollView faceSearchCardMenuContainer;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only bind calls this, after confirming each of the eleven views exists.
   */
  private FragmentFaceSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView cameraIcon,
      @NonNull MaterialTextView cameraNameHeader, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout collapseContainer, @NonNull ProgressBar emptyProgress,
      @NonNull TextView emptyView, @NonNull HorizontalScrollView faceSearchCardMenuContainer,
      @NonNull HorizontalScrollView horizontalChipScrollView, @NonNull VRecyclerView recyclerView,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cameraIcon = cameraIcon;
    this.cameraNameHeader = cameraNameHeader;
    this.chipGroup = chipGroup;
    this.collapseContainer = collapseContainer;
    this.emptyProgress = emptyProgress;
    this.emptyView = emptyView;
    this.faceSearchCardMenuContainer = faceSearchCardMenuContainer;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; when
    // attachToParent is true the root is added to parent by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_face_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the throw after the block with id set to that lookup's id;
    // the lookups run in field order, so if empty_progress is missing, app_bar through
    // collapse_container have already been found and the message names empty_progress.
    missingId: {
      id = R.id.app_bar;
      // The generic findViewById result is cast at this assignment, so a view with id app_bar of
      // another class throws ClassCastException rather than reaching the named error.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_name_header;
      MaterialTextView cameraNameHeader = rootView.findViewById(id);
      if (cameraNameHeader == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.collapse_container;
      ConstraintLayout collapseContainer = rootView.findViewById(id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.empty_progress;
      ProgressBar emptyProgress = rootView.findViewById(id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.face_search_card_menu_container;
      HorizontalScrollView faceSearchCardMenuContainer = rootView.findViewById(id);
      if (faceSearchCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_chip_scroll_view;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      // recycler_view and title are also used by the edit-site binding; findViewById only searches
      // this root and its descendants, so each binding resolves the names within its own tree.
      id = R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a tree whose root is not a
      // CoordinatorLayout.
      return new FragmentFaceSearchBinding((CoordinatorLayout) rootView, appBar, cameraIcon,
          cameraNameHeader, chipGroup, collapseContainer, emptyProgress, emptyView,
          faceSearchCardMenuContainer, horizontalChipScrollView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
