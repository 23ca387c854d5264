/*
 * Ties the product-editing layout to a binding whose root is a CoordinatorLayout. It exposes an
 * app bar, a horizontal scroll menu container, the camera icon and name header, a settings list
 * view, a spacer and a title. inflate builds R.layout.fragment_edit_products and forwards the root
 * to bind. bind looks up the seven child views in order and returns an instance only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentEditProductsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the ConstraintLayout roots of the other bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HorizontalScrollView cameraDetailCardMenuContainer;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNameHeader;

  @NonNull
  public final VRecyclerView cameraSettingsRecycler;

  /**
   * A Space takes up room without drawing anything, but bind still requires it to be present under
   * its ID.
   */
  @NonNull
  public final Space cardClosePlaceHolder;

  @NonNull
  public final MaterialTextView title;

  private FragmentEditProductsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull HorizontalScrollView cameraDetailCardMenuContainer,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraNameHeader,
      @NonNull VRecyclerView cameraSettingsRecycler, @NonNull Space cardClosePlaceHolder,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cameraDetailCardMenuContainer = cameraDetailCardMenuContainer;
    this.cameraIcon = cameraIcon;
    this.cameraNameHeader = cameraNameHeader;
    this.cameraSettingsRecycler = cameraSettingsRecycler;
    this.cardClosePlaceHolder = cardClosePlaceHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the CoordinatorLayout root itself;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID constant is appBar in camel case, matching the layout's own ID spelling; renaming
      // that ID in the layout changes this constant.
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera_detail_card_menu_container;
      // findViewById returns View, so a view at this ID that is not a HorizontalScrollView throws
      // ClassCastException here rather than being reported as missing.
      HorizontalScrollView cameraDetailCardMenuContainer = (HorizontalScrollView) rootView.findViewById(id);
      if (cameraDetailCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = (ImageView) rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_name_header;
      MaterialTextView cameraNameHeader = (MaterialTextView) rootView.findViewById(id);
      if (cameraNameHeader == null) {
        break missingId;
      }

      id = R.id.camera_settings_recycler;
      // The cast ties this field to VRecyclerView, so the layout must use that class at
      // camera_settings_recycler, not a plain RecyclerView.
      VRecyclerView cameraSettingsRecycler = (VRecyclerView) rootView.findViewById(id);
      if (cameraSettingsRecycler == null) {
        break missingId;
      }

      id = R.id.card_close_place_holder;
      Space cardClosePlaceHolder = (Space) rootView.findViewById(id);
      if (cardClosePlaceHolder == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast even when all seven lookups
      // succeeded.
      return new FragmentEditProductsBinding((CoordinatorLayout) rootView, appBar,
          cameraDetailCardMenuContainer, cameraIcon, cameraNameHeader, cameraSettingsRecycler,
          cardClosePlaceHolder, title);
    }
    // id holds the ID from the lookup that broke out of the block. For example, a missing
    // card_close_place_holder yields its full resource name here, and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
