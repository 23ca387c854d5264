/*
 * Binds the bottom_card_0_search layout, a MaterialCardView root with the same five card children
 * as bottom_card_0 plus a search bar. The search bar adds a ConstraintLayout container, a Group, a
 * search icon and a TextInputEditText. inflate builds the view tree without attaching, optionally
 * adds it to the parent, and passes the root to bind. bind resolves all nine children by id and
 * either returns a complete binding or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.meltelin.core_ui.R;

public final class BottomCard0SearchBinding implements ViewBinding {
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

  @NonNull
  public final ConstraintLayout searchBar;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, and those views are listed in the layout, not here.
   */
  @NonNull
  public final Group searchBarGroupCard;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed as TextInputEditText, so callers can read the entered text with getText() without
   * casting.
   */
  @NonNull
  public final TextInputEditText searchText;

  private BottomCard0SearchBinding(@NonNull MaterialCardView rootView, @NonNull View blocking,
      @NonNull FrameLayout cardMenuContainer, @NonNull ImageView dragThumb,
      @NonNull ConstraintLayout fragmentContainer0,
      @NonNull FragmentContainerView fragmentContainerView0, @NonNull ConstraintLayout searchBar,
      @NonNull Group searchBarGroupCard, @NonNull ImageView searchIcon,
      @NonNull TextInputEditText searchText) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cardMenuContainer = cardMenuContainer;
    this.dragThumb = dragThumb;
    this.fragmentContainer0 = fragmentContainer0;
    this.fragmentContainerView0 = fragmentContainerView0;
    this.searchBar = searchBar;
    this.searchBarGroupCard = searchBarGroupCard;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCard0SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCard0SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the card as the inflated root. With a parent and true, inflate would
    // return the parent, and bind would then search from the wrong root and fail its
    // MaterialCardView cast.
    View root = inflater.inflate(R.layout.bottom_card_0_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCard0SearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by id.
    int id;
    // Nine lookups run in field order with the search views last, so a layout missing both
    // drag_thumb and search_text reports drag_thumb.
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

      id = R.id.search_bar;
      ConstraintLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_group_card;
      Group searchBarGroupCard = rootView.findViewById(id);
      if (searchBarGroupCard == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextInputEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, and the cast still requires the root to be a
      // MaterialCardView.
      return new BottomCard0SearchBinding((MaterialCardView) rootView, blocking, cardMenuContainer,
          dragThumb, fragmentContainer0, fragmentContainerView0, searchBar, searchBarGroupCard,
          searchIcon, searchText);
    }
    // id still holds the value set just before the failing lookup, which is why each step assigns
    // id before calling findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
