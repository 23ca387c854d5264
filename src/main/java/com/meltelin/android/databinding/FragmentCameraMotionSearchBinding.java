/*
 * Holds typed references to the views of the camera motion search layout, so callers reach each
 * child through a field instead of repeated lookups. Both inflate methods build the tree from
 * R.layout.fragment_camera_motion_search and hand its root to bind. bind finds eleven child views
 * by ID and checks each one before it constructs the holder. The fields are final and point at
 * views inside the tree that getRoot returns.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentCameraMotionSearchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as the layout's outer
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNameHeader;

  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final MaterialTextView emptyView;

  /**
   * A ConstraintLayout Group has no children of its own. It sets the visibility of the views it
   * references, so hiding it hides the intro image and text together if the layout lists them.
   */
  @NonNull
  public final Group introView;

  @NonNull
  public final ImageView introViewImage;

  @NonNull
  public final MaterialTextView introViewText;

  @NonNull
  public final HorizontalScrollView motionSearchCardMenuContainer;

  @NonNull
  public final VRecyclerView motionSearchResults;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so every instance comes from bind, which has already rejected any null lookup.
   */
  private FragmentCameraMotionSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraNameHeader,
      @NonNull ConstraintLayout collapseContainer, @NonNull ProgressBar emptyProgress,
      @NonNull MaterialTextView emptyView, @NonNull Group introView,
      @NonNull ImageView introViewImage, @NonNull MaterialTextView introViewText,
      @NonNull HorizontalScrollView motionSearchCardMenuContainer,
      @NonNull VRecyclerView motionSearchResults, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraNameHeader = cameraNameHeader;
    this.collapseContainer = collapseContainer;
    this.emptyProgress = emptyProgress;
    this.emptyView = emptyView;
    this.introView = introView;
    this.introViewImage = introViewImage;
    this.introViewText = introViewText;
    this.motionSearchCardMenuContainer = motionSearchCardMenuContainer;
    this.motionSearchResults = motionSearchResults;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraMotionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraMotionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. The parent only supplies layout params for the root, and inflate
    // then returns the layout root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_camera_motion_search, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflating. When attachToParent is true, parent must be non-null, or
      // this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraMotionSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the lookup that failed.
    missingId: {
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
      MaterialTextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.intro_view;
      Group introView = rootView.findViewById(id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.intro_view_image;
      ImageView introViewImage = rootView.findViewById(id);
      if (introViewImage == null) {
        break missingId;
      }

      id = R.id.intro_view_text;
      MaterialTextView introViewText = rootView.findViewById(id);
      if (introViewText == null) {
        break missingId;
      }

      id = R.id.motion_search_card_menu_container;
      HorizontalScrollView motionSearchCardMenuContainer = rootView.findViewById(id);
      if (motionSearchCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.motion_search_results;
      VRecyclerView motionSearchResults = rootView.findViewById(id);
      if (motionSearchResults == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast means bind must get a view whose outer element is a CoordinatorLayout; any other
      // root throws ClassCastException.
      return new FragmentCameraMotionSearchBinding((CoordinatorLayout) rootView, cameraIcon,
          cameraNameHeader, collapseContainer, emptyProgress, emptyView, introView, introViewImage,
          introViewText, motionSearchCardMenuContainer, motionSearchResults, title);
    }
    // Turns the failed ID into its full resource name. For example, if camera_icon is found but
    // camera_name_header is not, id holds R.id.camera_name_header and the message ends in
    // id/camera_name_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
