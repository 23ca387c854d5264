/*
 * Binds the views of the bottom_card_modal layout to typed final fields, with a MaterialCardView
 * as root. inflate creates the tree and bind wraps it. bind can also take a tree that already
 * exists. bind resolves six child ids in a fixed order and builds the holder only if each one is
 * found. On the first miss it throws NullPointerException carrying that id's resource name. Apart
 * from the view references set once in the constructor, nothing is stored.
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

public final class BottomCardModalBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach it only through that method.
   */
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
  public final ConstraintLayout fragmentContainerModal;

  @NonNull
  public final FragmentContainerView fragmentContainerViewModal;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private BottomCardModalBinding(@NonNull MaterialCardView rootView, @NonNull View blocking,
      @NonNull FrameLayout cardMenuContainer, @NonNull ImageButton cardMenuHide,
      @NonNull ImageView dragThumb, @NonNull ConstraintLayout fragmentContainerModal,
      @NonNull FragmentContainerView fragmentContainerViewModal) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
    this.cardMenuHide = cardMenuHide;
    this.dragThumb = dragThumb;
    this.fragmentContainerModal = fragmentContainerModal;
    this.fragmentContainerViewModal = fragmentContainerViewModal;
  }

  /**
   * Narrows the return type to MaterialCardView, so callers need no cast to use card methods.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, leaving the card detached and without container
   * layout params.
   */
  @NonNull
  public static BottomCardModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCardModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent gives only layout params, and
    // addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_card_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCardModalBinding bind(@NonNull View rootView) {
    // Set before each findViewById so a break leaves it naming the absent view.
    int id;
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

      // findViewById is generic, so a view of a class other than ImageButton under this id throws
      // ClassCastException on assignment instead of breaking.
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

      id = R.id.fragment_container_modal;
      ConstraintLayout fragmentContainerModal = rootView.findViewById(id);
      if (fragmentContainerModal == null) {
        break missingId;
      }

      // Example: if only fragmentContainerView_modal is missing, five lookups pass, id holds
      // R.id.fragmentContainerView_modal, and that name ends the message.
      id = R.id.fragmentContainerView_modal;
      FragmentContainerView fragmentContainerViewModal = rootView.findViewById(id);
      if (fragmentContainerViewModal == null) {
        break missingId;
      }

      // Requires the root to be a MaterialCardView; any other root class fails this cast.
      return new BottomCardModalBinding((MaterialCardView) rootView, blocking, cardMenuContainer,
          cardMenuHide, dragThumb, fragmentContainerModal, fragmentContainerViewModal);
    }
    // Only the first missing id is reported, since the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
