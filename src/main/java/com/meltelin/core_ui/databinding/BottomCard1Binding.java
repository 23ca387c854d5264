/*
 * Binds the bottom_card_1 layout to six typed children. Its MaterialCardView root holds a blocking
 * view, a card menu container, an ImageButton with id card_menu_hide, a drag thumb, and a
 * ConstraintLayout holding a FragmentContainerView. inflate inflates unattached, optionally adds
 * the card to a parent, and then defers to bind. bind resolves the six children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.meltelin.core_ui.databinding;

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
import com.meltelin.core_ui.R;

public final class BottomCard1Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View blocking;

  @NonNull
  public final FrameLayout cardMenuContainer;

  /**
   * Typed as ImageButton, so click handling can be set on it without a cast; it is the one child
   * here that bottom_card_0 does not bind.
   */
  @NonNull
  public final ImageButton cardMenuHide;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final ConstraintLayout fragmentContainer1;

  @NonNull
  public final FragmentContainerView fragmentContainerView1;

  private BottomCard1Binding(@NonNull MaterialCardView rootView, @NonNull View blocking,
      @NonNull FrameLayout cardMenuContainer, @NonNull ImageButton cardMenuHide,
      @NonNull ImageView dragThumb, @NonNull ConstraintLayout fragmentContainer1,
      @NonNull FragmentContainerView fragmentContainerView1) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
    this.cardMenuHide = cardMenuHide;
    this.dragThumb = dragThumb;
    this.fragmentContainer1 = fragmentContainer1;
    this.fragmentContainerView1 = fragmentContainerView1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build layout params for the card. With null, as from the
    // one-argument overload, the layout_ attributes on the card's root element are not applied.
    View root = inflater.inflate(R.layout.bottom_card_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCard1Binding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by id.
    int id;
    // Lookups run blocking, card_menu_container, card_menu_hide, drag_thumb, fragment_container_1,
    // fragmentContainerView1, and stop at the first null.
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

      id = R.id.fragment_container_1;
      ConstraintLayout fragmentContainer1 = rootView.findViewById(id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView1;
      FragmentContainerView fragmentContainerView1 = rootView.findViewById(id);
      if (fragmentContainerView1 == null) {
        break missingId;
      }

      // Every field is filled here, so the NonNull fields hold for any binding this method
      // returns.
      return new BottomCard1Binding((MaterialCardView) rootView, blocking, cardMenuContainer,
          cardMenuHide, dragThumb, fragmentContainer1, fragmentContainerView1);
    }
    // findViewById searches the root and all its descendants, so a required id nested deep in the
    // card still counts as found. Only ids absent from the whole tree reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
