/*
 * Binds the skyline archive layout, rooted in a CoordinatorLayout, to typed fields, three of which
 * are nested bindings for included sub-layouts rather than plain views. inflate builds the tree
 * from R.layout.fragment_skyline_archive and passes the root to bind. bind finds each child by ID
 * in a fixed order. For an included sub-layout it hands the found View to that sub-layout
 * binding's own bind and keeps the returned binding instead of the View. The first missing child
 * ends binding with a NullPointerException naming its ID.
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
import com.meltelin.core_ui.databinding.BottomCard0SearchBinding;
import com.meltelin.core_ui.databinding.BottomCard1Binding;

public final class FragmentSkylineArchiveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView introText;

  /**
   * Holds a nested binding built from the view with ID main_bottom_card, so that sub-layout's
   * children are reached through it rather than through this class.
   */
  @NonNull
  public final BottomCard0SearchBinding mainBottomCard;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final BottomCard1Binding secondaryBottomCard;

  @NonNull
  public final SkylineTimelinePlayerBinding timelinePlayer;

  @NonNull
  public final ConstraintLayout videoContainer;

  private FragmentSkylineArchiveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView introText, @NonNull BottomCard0SearchBinding mainBottomCard,
      @NonNull FrameLayout menuContainer, @NonNull BottomCard1Binding secondaryBottomCard,
      @NonNull SkylineTimelinePlayerBinding timelinePlayer,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.introText = introText;
    this.mainBottomCard = mainBottomCard;
    this.menuContainer = menuContainer;
    this.secondaryBottomCard = secondaryBottomCard;
    this.timelinePlayer = timelinePlayer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkylineArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkylineArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the CoordinatorLayout root itself;
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_skyline_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkylineArchiveBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.intro_text;
      MaterialTextView introText = rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.main_bottom_card;
      // Looked up as a plain View since only the nested binding built from it is stored; the null
      // check runs first so a missing include is reported by this class under main_bottom_card.
      View mainBottomCard = rootView.findViewById(id);
      if (mainBottomCard == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws surfaces before
      // later missing IDs are checked.
      BottomCard0SearchBinding binding_mainBottomCard = BottomCard0SearchBinding.bind(mainBottomCard);

      id = R.id.menu_container;
      FrameLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.secondary_bottom_card;
      View secondaryBottomCard = rootView.findViewById(id);
      if (secondaryBottomCard == null) {
        break missingId;
      }
      BottomCard1Binding binding_secondaryBottomCard = BottomCard1Binding.bind(secondaryBottomCard);

      id = R.id.timeline_player;
      View timelinePlayer = rootView.findViewById(id);
      if (timelinePlayer == null) {
        break missingId;
      }
      SkylineTimelinePlayerBinding binding_timelinePlayer = SkylineTimelinePlayerBinding.bind(timelinePlayer);

      id = R.id.video_container;
      ConstraintLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // Passes the nested bindings, not the found Views, for the three included sub-layouts; the
      // root must be a CoordinatorLayout or the cast throws.
      return new FragmentSkylineArchiveBinding((CoordinatorLayout) rootView, introText,
          binding_mainBottomCard, menuContainer, binding_secondaryBottomCard,
          binding_timelinePlayer, videoContainer);
    }
    // For example, if timeline_player is absent, id still holds R.id.timeline_player from its last
    // assignment, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
