/*
 * Binds the fragment_visual_search layout, rooted in a CoordinatorLayout, to a blocking view, a
 * menu container, a video container, and two included layouts. The included layouts are exposed as
 * their own nested bindings. inflate creates the tree and passes the root to bind. bind resolves
 * each ID in order, builds the nested bindings as it goes, and throws naming the first ID it
 * cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class FragmentVisualSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View blockingView;

  @NonNull
  public final FrameLayout menuContainer;

  /**
   * These fields hold nested binding objects built from the included layouts' root views, so the
   * views inside them are reached through these objects.
   */
  @NonNull
  public final SkylineTimelinePlayerBinding timelinePlayer;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final BottomCardVisualSearchBinding visualSearchCard;

  /**
   * Only bind calls this constructor. Its arguments follow the same order as the parameters.
   */
  private FragmentVisualSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View blockingView, @NonNull FrameLayout menuContainer,
      @NonNull SkylineTimelinePlayerBinding timelinePlayer,
      @NonNull ConstraintLayout videoContainer,
      @NonNull BottomCardVisualSearchBinding visualSearchCard) {
    this.rootView = rootView;
    this.blockingView = blockingView;
    this.menuContainer = menuContainer;
    this.timelinePlayer = timelinePlayer;
    this.videoContainer = videoContainer;
    this.visualSearchCard = visualSearchCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisualSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisualSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_visual_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisualSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.blocking_view;
      View blockingView = rootView.findViewById(id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FrameLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.timeline_player;
      View timelinePlayer = rootView.findViewById(id);
      if (timelinePlayer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the timeline_player container is found. If it throws,
      // video_container and visual_search_card have not been looked up yet.
      SkylineTimelinePlayerBinding binding_timelinePlayer = SkylineTimelinePlayerBinding.bind(timelinePlayer);

      id = R.id.video_container;
      ConstraintLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.visual_search_card;
      View visualSearchCard = rootView.findViewById(id);
      if (visualSearchCard == null) {
        break missingId;
      }
      BottomCardVisualSearchBinding binding_visualSearchCard = BottomCardVisualSearchBinding.bind(visualSearchCard);

      // The root is cast only after all lookups and nested binds succeed. A non-CoordinatorLayout
      // root therefore fails here with a ClassCastException.
      return new FragmentVisualSearchBinding((CoordinatorLayout) rootView, blockingView,
          menuContainer, binding_timelinePlayer, videoContainer, binding_visualSearchCard);
    }
    // For example, a layout without menu_container stops the block at that lookup, so the message
    // ends in id/menu_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
