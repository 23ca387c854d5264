/*
 * Holds typed references to the five child views of the bottom_card_empty_menu layout and to its
 * MaterialCardView root. The inflate overloads create the tree from that layout and pass it to
 * bind. bind can also wrap a tree built elsewhere. bind checks each required id in turn and either
 * returns a complete holder or throws NullPointerException with the resource name of the first id
 * it could not find.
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

public final class BottomCardEmptyMenuBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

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

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private BottomCardEmptyMenuBinding(@NonNull MaterialCardView rootView, @NonNull View blocking,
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

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned card has no
   * layout params from a container.
   */
  @NonNull
  public static BottomCardEmptyMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCardEmptyMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the card without adding it; addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_card_empty_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCardEmptyMenuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found.
    int id;
    missingId: {
      // findViewById also checks rootView itself, not only its descendants.
      id = R.id.blocking;
      View blocking = rootView.findViewById(id);
      if (blocking == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      // The target type is inferred from the variable, so a view of another class under this id
      // throws ClassCastException at this assignment rather than being reported as missing.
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

      // Example: with everything else present but this id absent, id still equals
      // R.id.fragmentContainerView0 when the break fires, and the message carries that name.
      id = R.id.fragmentContainerView0;
      FragmentContainerView fragmentContainerView0 = rootView.findViewById(id);
      if (fragmentContainerView0 == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a MaterialCardView.
      return new BottomCardEmptyMenuBinding((MaterialCardView) rootView, blocking,
          cardMenuContainer, dragThumb, fragmentContainer0, fragmentContainerView0);
    }
    // Runs only on a break from the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
