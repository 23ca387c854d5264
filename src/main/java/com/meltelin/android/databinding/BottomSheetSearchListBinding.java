/*
 * Wraps the inflated bottom_sheet_search_list layout, rooted in a MaterialCardView. It exposes a
 * close button, a drag thumb, a RecyclerView, and a search bar, icon and text field. Both inflate
 * methods end in bind, which looks up the six children by ID in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.meltelin.android.R;

public final class BottomSheetSearchListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextInputEditText searchText;

  /**
   * Private, so bind is the only route to an instance and no field can hold null.
   */
  private BottomSheetSearchListBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView dragThumb,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout searchBar,
      @NonNull ImageView searchIcon, @NonNull TextInputEditText searchText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root stays detached, with no layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters. The root is attached by the addView below only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSearchListBinding bind(@NonNull View rootView) {
    int id;
    // At a break, id holds the failed lookup. If close_button through search_bar are found but
    // search_icon is not, the message names search_icon, and search_text is never looked up.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ConstraintLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      // The typed assignment casts the result. A view with this ID that is not a TextInputEditText
      // throws ClassCastException rather than reaching the missing-ID message.
      TextInputEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      return new BottomSheetSearchListBinding((MaterialCardView) rootView, closeButton, dragThumb,
          recyclerView, searchBar, searchIcon, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
