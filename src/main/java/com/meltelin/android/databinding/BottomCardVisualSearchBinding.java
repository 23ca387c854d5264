/*
 * Wraps the inflated bottom_card_visual_search layout, rooted in a MaterialCardView, and exposes
 * six child views, among them a FragmentContainerView and a menu container with an image button.
 * The inflate methods end in bind, which looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. The fields are final and set once, so a
 * binding keeps pointing at the view tree it was built from.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.meltelin.android.R;

public final class BottomCardVisualSearchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View blocking;

  @NonNull
  public final FrameLayout cardMenuContainer;

  @NonNull
  public final ImageButton cardMenuHide;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final ConstraintLayout fragmentContainer0;

  @NonNull
  public final FragmentContainerView fragmentContainerView0;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private BottomCardVisualSearchBinding(@NonNull MaterialCardView rootView, @NonNull View blocking,
      @NonNull FrameLayout cardMenuContainer, @NonNull ImageButton cardMenuHide,
      @NonNull ImageView dragThumb, @NonNull ConstraintLayout fragmentContainer0,
      @NonNull FragmentContainerView fragmentContainerView0) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
    this.cardMenuHide = cardMenuHide;
    this.dragThumb = dragThumb;
    this.fragmentContainer0 = fragmentContainer0;
    this.fragmentContainerView0 = fragmentContainerView0;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCardVisualSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCardVisualSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. The root is added only by
    // the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_card_visual_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCardVisualSearchBinding bind(@NonNull View rootView) {
    int id;
    // If blocking through dragThumb are found but fragment_container_0 is not, id is
    // R.id.fragment_container_0 at the break, and the message below names it.
    missingId: {
      id = R.id.blocking;
      View blocking = rootView.findViewById(id);
      if (blocking == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      FrameLayout cardMenuContainer = rootView.findViewById(id);
      if (cardMenuContainer == null) {
        break missingId;
      }

      id = R.id.card_menu_hide;
      ImageButton cardMenuHide = rootView.findViewById(id);
      if (cardMenuHide == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.fragment_container_0;
      ConstraintLayout fragmentContainer0 = rootView.findViewById(id);
      if (fragmentContainer0 == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView0;
      FragmentContainerView fragmentContainerView0 = rootView.findViewById(id);
      if (fragmentContainerView0 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when every
      // child was found.
      return new BottomCardVisualSearchBinding((MaterialCardView) rootView, blocking,
          cardMenuContainer, cardMenuHide, dragThumb, fragmentContainer0, fragmentContainerView0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
