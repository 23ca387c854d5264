/*
 * Binds the bottom_card_0 layout, rooted at a MaterialCardView, to five typed child views: a
 * blocking view, the card menu container, a drag thumb, and a ConstraintLayout with a
 * FragmentContainerView. inflate inflates without attaching, optionally adds the root to a parent,
 * then calls bind. bind finds every child by id in a fixed order and fails on the first one that
 * is absent.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.meltelin.core_ui.R;

public final class BottomCard0Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as a plain View, so the layout may use any widget for this id without breaking the
   * binding.
   */
  @NonNull
  public final View blocking;

  @NonNull
  public final FrameLayout cardMenuContainer;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final ConstraintLayout fragmentContainer0;

  @NonNull
  public final FragmentContainerView fragmentContainerView0;

  private BottomCard0Binding(@NonNull MaterialCardView rootView, @NonNull View blocking,
      @NonNull FrameLayout cardMenuContainer, @NonNull ImageView dragThumb,
      @NonNull ConstraintLayout fragmentContainer0,
      @NonNull FragmentContainerView fragmentContainerView0) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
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
  public static BottomCard0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCard0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the inflated card itself is returned and
    // passed to bind.
    View root = inflater.inflate(R.layout.bottom_card_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCard0Binding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by id.
    int id;
    // The lookup order is blocking, card_menu_container, drag_thumb, fragment_container_0,
    // fragmentContainerView0. If drag_thumb and fragmentContainerView0 were both absent, only
    // drag_thumb would be named in the error.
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

      // rootView must itself be a MaterialCardView; binding a child of the card or another layout
      // fails with a ClassCastException.
      return new BottomCard0Binding((MaterialCardView) rootView, blocking, cardMenuContainer,
          dragThumb, fragmentContainer0, fragmentContainerView0);
    }
    // The message names the id's resource entry, so a missing fragment_container_0 is reported by
    // that name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
