/*
 * Binds the fragment_camera_filter layout, a ConstraintLayout root with seven child views, to
 * typed final fields. inflate builds the tree and hands its root to bind. bind looks up the seven
 * ids in a fixed order, stops at the first missing one with a NullPointerException naming it, and
 * otherwise calls the private constructor. No included layouts are nested here, so each field is a
 * view taken straight from the tree.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.meltelin.android.R;

public final class FragmentCameraFilterBinding implements ViewBinding {
  /**
   * Root of the tree, returned through getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cameraFilterApply;

  @NonNull
  public final ConstraintLayout cameraFilterButtonContainer;

  @NonNull
  public final MaterialButton cameraFilterClear;

  @NonNull
  public final RecyclerView cameraFilterRecycler;

  /**
   * An AppCompatAutoCompleteTextView is an editable text field that can show a drop-down of
   * suggestions. The layout must use this class or a subclass at camera_filter_search_view.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView cameraFilterSearchView;

  /**
   * closeButton and dragThumb are looked up by the same id constants as the fields of the same
   * names in FragmentBatchEditProductsBinding.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  /**
   * Private, so every instance comes from bind, with all seven views already found.
   */
  private FragmentCameraFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cameraFilterApply,
      @NonNull ConstraintLayout cameraFilterButtonContainer,
      @NonNull MaterialButton cameraFilterClear, @NonNull RecyclerView cameraFilterRecycler,
      @NonNull AppCompatAutoCompleteTextView cameraFilterSearchView,
      @NonNull ImageButton closeButton, @NonNull ImageView dragThumb) {
    this.rootView = rootView;
    this.cameraFilterApply = cameraFilterApply;
    this.cameraFilterButtonContainer = cameraFilterButtonContainer;
    this.cameraFilterClear = cameraFilterClear;
    this.cameraFilterRecycler = cameraFilterRecycler;
    this.cameraFilterSearchView = cameraFilterSearchView;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.fragment_camera_filter, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_filter_apply;
      MaterialButton cameraFilterApply = rootView.findViewById(id);
      if (cameraFilterApply == null) {
        break missingId;
      }

      id = R.id.camera_filter_button_container;
      ConstraintLayout cameraFilterButtonContainer = rootView.findViewById(id);
      if (cameraFilterButtonContainer == null) {
        break missingId;
      }

      id = R.id.camera_filter_clear;
      MaterialButton cameraFilterClear = rootView.findViewById(id);
      if (cameraFilterClear == null) {
        break missingId;
      }

      id = R.id.camera_filter_recycler;
      RecyclerView cameraFilterRecycler = rootView.findViewById(id);
      if (cameraFilterRecycler == null) {
        break missingId;
      }

      id = R.id.camera_filter_search_view;
      // The cast to AppCompatAutoCompleteTextView fails with ClassCastException if the view at
      // this id is of an unrelated class.
      AppCompatAutoCompleteTextView cameraFilterSearchView = rootView.findViewById(id);
      if (cameraFilterSearchView == null) {
        break missingId;
      }

      // This id comes from io.intercom.android, not com.meltelin.android. The layout's close button
      // must carry that same id value.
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

      // The root is cast to ConstraintLayout; a layout with a different root class throws
      // ClassCastException here.
      return new FragmentCameraFilterBinding((ConstraintLayout) rootView, cameraFilterApply,
          cameraFilterButtonContainer, cameraFilterClear, cameraFilterRecycler,
          cameraFilterSearchView, closeButton, dragThumb);
    }
    // Converts the last id tried into its package:type/entry name, for example one ending in
    // id/camera_filter_clear when that lookup failed, and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
