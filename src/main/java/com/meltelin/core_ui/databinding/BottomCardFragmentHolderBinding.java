/*
 * Binds the bottom_card_fragment_holder layout, whose root is a CoordinatorLayout, to nine typed
 * final fields. The root itself fills two of the fields. inflate builds the tree and passes it to
 * bind. bind also accepts a tree that already exists. bind finds seven children by id and takes
 * the root by a direct cast. It returns the holder only when every child is present, and otherwise
 * throws NullPointerException naming the first missing id.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.meltelin.core_ui.R;

public final class BottomCardFragmentHolderBinding implements ViewBinding {
  /**
   * The same object as the public coordinator field, reached here through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View blocking;

  /**
   * Unlike the other bottom card layouts, this container is a HorizontalScrollView, so callers get
   * scrolling-view methods on it.
   */
  @NonNull
  public final HorizontalScrollView cardMenuContainer;

  /**
   * Refers to the same object as rootView, giving public typed access to the root besides getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final ConstraintLayout fragmentContainer00;

  @NonNull
  public final FragmentContainerView fragmentContainerView00;

  /**
   * Typed as MaterialCardView; the view under frame_layout_container must be that class or the
   * assignment in bind fails.
   */
  @NonNull
  public final MaterialCardView frameLayoutContainer;

  @NonNull
  public final Space space;

  /**
   * Private; the only caller is bind, which passes the root cast to CoordinatorLayout as both
   * rootView and coordinator.
   */
  private BottomCardFragmentHolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View blocking, @NonNull HorizontalScrollView cardMenuContainer,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView dragThumb,
      @NonNull ConstraintLayout fragmentContainer00,
      @NonNull FragmentContainerView fragmentContainerView00,
      @NonNull MaterialCardView frameLayoutContainer, @NonNull Space space) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
    this.coordinator = coordinator;
    this.dragThumb = dragThumb;
    this.fragmentContainer00 = fragmentContainer00;
    this.fragmentContainerView00 = fragmentContainerView00;
    this.frameLayoutContainer = frameLayoutContainer;
    this.space = space;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so no container layout params are applied and nothing is
   * attached.
   */
  @NonNull
  public static BottomCardFragmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCardFragmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_card_fragment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCardFragmentHolderBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the break path can name the missing view.
    int id;
    missingId: {
      id = R.id.blocking;
      View blocking = rootView.findViewById(id);
      if (blocking == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      HorizontalScrollView cardMenuContainer = rootView.findViewById(id);
      if (cardMenuContainer == null) {
        break missingId;
      }

      // No lookup or null check: the root is cast directly, so this step never takes the
      // missing-id path. A root of another class throws ClassCastException here, after blocking
      // and card_menu_container were already found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.fragment_container_00;
      ConstraintLayout fragmentContainer00 = rootView.findViewById(id);
      if (fragmentContainer00 == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView00;
      FragmentContainerView fragmentContainerView00 = rootView.findViewById(id);
      if (fragmentContainerView00 == null) {
        break missingId;
      }

      // Example: if frame_layout_container is absent, the five earlier lookups succeed, id becomes
      // R.id.frame_layout_container, and the thrown message names that resource.
      id = R.id.frame_layout_container;
      MaterialCardView frameLayoutContainer = rootView.findViewById(id);
      if (frameLayoutContainer == null) {
        break missingId;
      }

      // Last lookup; getting past it means all seven children resolved.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The root is cast a second time and passed in two positions, so the holder keeps two
      // references to one view.
      return new BottomCardFragmentHolderBinding((CoordinatorLayout) rootView, blocking,
          cardMenuContainer, coordinator, dragThumb, fragmentContainer00, fragmentContainerView00,
          frameLayoutContainer, space);
    }
    // Only a break from the labeled block reaches this point, so id is always the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
