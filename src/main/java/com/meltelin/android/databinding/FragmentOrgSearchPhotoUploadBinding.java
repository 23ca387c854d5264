/*
 * Binds the fragment_org_search_photo_upload layout. It holds the close button, loading animation,
 * loading group, icon flipper and placeholder, loading label, result recycler, title and retry
 * chip in final fields. bind looks up each of these nine children by id in field order and
 * constructs the binding only when every lookup succeeds; both inflate overloads go through it.
 * The ConstraintLayout root is held both as rootView and as searchByPhotoContainer. Every id comes
 * from this module's R class except close_button, which is resolved through another package's R
 * class.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.camera.people.view.ThumbnailViewFlipper;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentOrgSearchPhotoUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * This is a ConstraintLayout Group, so setting its visibility applies to every view it
   * references. That lets one call through this field show or hide all of those views together.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ThumbnailViewFlipper loadingIcon;

  @NonNull
  public final ImageView loadingIconPlaceHolder;

  @NonNull
  public final MaterialTextView loadingLabel;

  @NonNull
  public final ConstraintLayout searchByPhotoContainer;

  @NonNull
  public final VRecyclerView searchByPhotoRecycler;

  @NonNull
  public final MaterialTextView searchByPhotoTitle;

  @NonNull
  public final Chip tryAnotherPhotoButton;

  private FragmentOrgSearchPhotoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull LottieAnimationView loadingAnimation,
      @NonNull Group loadingGroup, @NonNull ThumbnailViewFlipper loadingIcon,
      @NonNull ImageView loadingIconPlaceHolder, @NonNull MaterialTextView loadingLabel,
      @NonNull ConstraintLayout searchByPhotoContainer,
      @NonNull VRecyclerView searchByPhotoRecycler, @NonNull MaterialTextView searchByPhotoTitle,
      @NonNull Chip tryAnotherPhotoButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingAnimation = loadingAnimation;
    this.loadingGroup = loadingGroup;
    this.loadingIcon = loadingIcon;
    this.loadingIconPlaceHolder = loadingIconPlaceHolder;
    this.loadingLabel = loadingLabel;
    this.searchByPhotoContainer = searchByPhotoContainer;
    this.searchByPhotoRecycler = searchByPhotoRecycler;
    this.searchByPhotoTitle = searchByPhotoTitle;
    this.tryAnotherPhotoButton = tryAnotherPhotoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgSearchPhotoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgSearchPhotoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attachment happens through addView below, which
    // throws a NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_org_search_photo_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgSearchPhotoUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This id is resolved through another package's R class rather than this module's. When the
      // view is absent, the error message reports that resource's name.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = rootView.findViewById(id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ThumbnailViewFlipper loadingIcon = rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_icon_place_holder;
      ImageView loadingIconPlaceHolder = rootView.findViewById(id);
      if (loadingIconPlaceHolder == null) {
        break missingId;
      }

      id = R.id.loading_label;
      MaterialTextView loadingLabel = rootView.findViewById(id);
      if (loadingLabel == null) {
        break missingId;
      }

      // The container is the root itself, so there is no lookup and id is not updated. A root that
      // is not a ConstraintLayout fails this cast with ClassCastException before the remaining
      // lookups run.
      ConstraintLayout searchByPhotoContainer = (ConstraintLayout) rootView;

      id = R.id.search_by_photo_recycler;
      VRecyclerView searchByPhotoRecycler = rootView.findViewById(id);
      if (searchByPhotoRecycler == null) {
        break missingId;
      }

      id = R.id.search_by_photo_title;
      MaterialTextView searchByPhotoTitle = rootView.findViewById(id);
      if (searchByPhotoTitle == null) {
        break missingId;
      }

      id = R.id.try_another_photo_button;
      Chip tryAnotherPhotoButton = rootView.findViewById(id);
      if (tryAnotherPhotoButton == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as searchByPhotoContainer, so getRoot and that
      // field return the same view.
      return new FragmentOrgSearchPhotoUploadBinding((ConstraintLayout) rootView, closeButton,
          loadingAnimation, loadingGroup, loadingIcon, loadingIconPlaceHolder, loadingLabel,
          searchByPhotoContainer, searchByPhotoRecycler, searchByPhotoTitle, tryAnotherPhotoButton);
    }
    // For example, if loading_icon is absent but the earlier views exist, id still holds
    // loading_icon's id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
