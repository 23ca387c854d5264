/*
 * Binds the skyline notifications screen. It holds an intro text, a frame for menus, a container
 * for video and two included layouts, a bottom card and a timeline player, each exposed through
 * its own binding class. inflate hands the root to bind, which resolves the views in order. For
 * the two included layouts, bind passes the found view to the nested class's bind before it
 * continues.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.databinding.BottomCardEmptyMenuBinding;

public final class FragmentNotificationsSkylineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView introText;

  /**
   * The bottom card's binding class comes from another package's databinding classes and is built
   * from the view under main_bottom_card.
   */
  @NonNull
  public final BottomCardEmptyMenuBinding mainBottomCard;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final SkylineTimelinePlayerBinding timelinePlayer;

  @NonNull
  public final ConstraintLayout videoContainer;

  private FragmentNotificationsSkylineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView introText, @NonNull BottomCardEmptyMenuBinding mainBottomCard,
      @NonNull FrameLayout menuContainer, @NonNull SkylineTimelinePlayerBinding timelinePlayer,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.introText = introText;
    this.mainBottomCard = mainBottomCard;
    this.menuContainer = menuContainer;
    this.timelinePlayer = timelinePlayer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsSkylineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsSkylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the skyline root, while the parent, when given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_notifications_skyline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsSkylineBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break from any step below reports exactly that view.
    // For example, it reports timelinePlayer if menuContainer was found but timelinePlayer was
    // not.
    missingId: {
      id = R.id.intro_text;
      MaterialTextView introText = rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.main_bottom_card;
      View mainBottomCard = rootView.findViewById(id);
      if (mainBottomCard == null) {
        break missingId;
      }
      // Nested binding happens before the next lookup, so if this call throws, bind stops before
      // menuContainer is searched.
      BottomCardEmptyMenuBinding binding_mainBottomCard = BottomCardEmptyMenuBinding.bind(mainBottomCard);

      id = R.id.menuContainer;
      FrameLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.timelinePlayer;
      View timelinePlayer = rootView.findViewById(id);
      if (timelinePlayer == null) {
        break missingId;
      }
      // The timeline player follows the same pattern: only its binding, not the raw view, reaches
      // the constructor.
      SkylineTimelinePlayerBinding binding_timelinePlayer = SkylineTimelinePlayerBinding.bind(timelinePlayer);

      id = R.id.video_container;
      ConstraintLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new FragmentNotificationsSkylineBinding((CoordinatorLayout) rootView, introText,
          binding_mainBottomCard, menuContainer, binding_timelinePlayer, videoContainer);
    }
    // Reached only through a break, and names the missing view for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
