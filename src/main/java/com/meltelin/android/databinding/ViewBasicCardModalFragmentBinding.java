/*
 * Wraps the view_basic_card_modal_fragment layout so callers get typed references to its ten named
 * child views and its LinearLayout root. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up every child by id and throws a NullPointerException naming the first one
 * it cannot find. bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ViewBasicCardModalFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialTextView bottomText;

  @NonNull
  public final HorizontalScrollView cardMenuContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialCardView graphViewHolder;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Space startSpace;

  @NonNull
  public final MaterialTextView topText;

  /**
   * Private, so every instance comes from bind, and each argument has already been found non-null.
   */
  private ViewBasicCardModalFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialTextView bottomText,
      @NonNull HorizontalScrollView cardMenuContainer, @NonNull ImageButton closeButton,
      @NonNull ImageView dragThumb, @NonNull MaterialCardView graphViewHolder,
      @NonNull ImageView icon, @NonNull RecyclerView recycler, @NonNull Space startSpace,
      @NonNull MaterialTextView topText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomText = bottomText;
    this.cardMenuContainer = cardMenuContainer;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.graphViewHolder = graphViewHolder;
    this.icon = icon;
    this.recycler = recycler;
    this.startSpace = startSpace;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBasicCardModalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBasicCardModalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.view_basic_card_modal_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBasicCardModalFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps straight past the return with id still naming the absent view;
    // lookups run in the fixed order below and stop at the first miss.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches rootView and its descendants; assigning its generic result to a
      // typed local throws ClassCastException if the view with this id has a different class.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      MaterialTextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      HorizontalScrollView cardMenuContainer = rootView.findViewById(id);
      if (cardMenuContainer == null) {
        break missingId;
      }

      // This id comes from a library's R class rather than this module's, so the layout must use
      // that library's close_button id.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.graph_view_holder;
      MaterialCardView graphViewHolder = rootView.findViewById(id);
      if (graphViewHolder == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.start_space;
      Space startSpace = rootView.findViewById(id);
      if (startSpace == null) {
        break missingId;
      }

      id = R.id.top_text;
      MaterialTextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, and it is checked only here, after every
      // child has been found.
      return new ViewBasicCardModalFragmentBinding((LinearLayout) rootView, appBar, bottomText,
          cardMenuContainer, closeButton, dragThumb, graphViewHolder, icon, recycler, startSpace,
          topText);
    }
    // Reached only via break; for example, an absent bottom_text gives a message ending in a
    // resource name of the form package:id/bottom_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
