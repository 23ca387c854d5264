/*
 * Binds the views of the bottom_card_2 layout to typed final fields, either by inflating that
 * layout or by wrapping a view tree that already exists. Both inflate overloads end in bind. bind
 * looks up six child views by id under a MaterialCardView root, builds the holder only when all
 * six are present, and otherwise throws naming the first id it could not find. The instance holds
 * no other state, and getRoot hands back the card so a caller can attach or show it.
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

public final class BottomCard2Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as the card rather than as a
   * plain View.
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
  public final ConstraintLayout fragmentContainer2;

  @NonNull
  public final FragmentContainerView fragmentContainerView2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BottomCard2Binding(@NonNull MaterialCardView rootView, @NonNull View blocking,
      @NonNull FrameLayout cardMenuContainer, @NonNull ImageButton cardMenuHide,
      @NonNull ImageView dragThumb, @NonNull ConstraintLayout fragmentContainer2,
      @NonNull FragmentContainerView fragmentContainerView2) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
    this.cardMenuHide = cardMenuHide;
    this.dragThumb = dragThumb;
    this.fragmentContainer2 = fragmentContainer2;
    this.fragmentContainerView2 = fragmentContainerView2;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout params for the card, so the caller must
   * attach the returned tree and give it params.
   */
  @NonNull
  public static BottomCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout params, and attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCard2Binding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a break leaves the block, it still holds the
    // id that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so one absent id is reported even
    // if several are missing.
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
      // Example: if drag_thumb is absent, the three earlier lookups succeed, id holds
      // R.id.drag_thumb, and the message ends with that id's name in package:id/drag_thumb form.
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.fragment_container_2;
      ConstraintLayout fragmentContainer2 = rootView.findViewById(id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView2;
      FragmentContainerView fragmentContainerView2 = rootView.findViewById(id);
      if (fragmentContainerView2 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a MaterialCardView; any other root class throws
      // ClassCastException here, after all the children were found.
      return new BottomCard2Binding((MaterialCardView) rootView, blocking, cardMenuContainer,
          cardMenuHide, dragThumb, fragmentContainer2, fragmentContainerView2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
