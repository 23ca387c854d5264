/*
 * Binds the item_search_option_block layout, whose root is a MaterialCardView, to ten child views:
 * three sets of container, icon and label, plus one ConstraintLayout. bind looks each one up in a
 * set order inside a labeled block. Any miss breaks out to a single throw that names the missing
 * resource. The inflate overloads only create the root and delegate to bind, so the same checks
 * apply whether the view was inflated here or elsewhere.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * Every public field is final and set once in the constructor, so a binding stays tied to the
 * views of the one root it was built from.
 */
public final class ItemSearchOptionBlockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout findPeopleContainer;

  @NonNull
  public final ImageView findPeopleIcon;

  @NonNull
  public final MaterialTextView findPeopleLabel;

  @NonNull
  public final ConstraintLayout searchOptionsBlockContainer;

  @NonNull
  public final LinearLayout uploadPhotoContainer;

  @NonNull
  public final ImageView uploadPhotoIcon;

  @NonNull
  public final MaterialTextView uploadPhotoLabel;

  @NonNull
  public final LinearLayout viewHistoryContainer;

  @NonNull
  public final ImageView viewHistoryIcon;

  @NonNull
  public final MaterialTextView viewHistoryLabel;

  /**
   * The constructor is private; instances come only through bind, which passes views already
   * checked for null.
   */
  private ItemSearchOptionBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout findPeopleContainer, @NonNull ImageView findPeopleIcon,
      @NonNull MaterialTextView findPeopleLabel,
      @NonNull ConstraintLayout searchOptionsBlockContainer,
      @NonNull LinearLayout uploadPhotoContainer, @NonNull ImageView uploadPhotoIcon,
      @NonNull MaterialTextView uploadPhotoLabel, @NonNull LinearLayout viewHistoryContainer,
      @NonNull ImageView viewHistoryIcon, @NonNull MaterialTextView viewHistoryLabel) {
    this.rootView = rootView;
    this.findPeopleContainer = findPeopleContainer;
    this.findPeopleIcon = findPeopleIcon;
    this.findPeopleLabel = findPeopleLabel;
    this.searchOptionsBlockContainer = searchOptionsBlockContainer;
    this.uploadPhotoContainer = uploadPhotoContainer;
    this.uploadPhotoIcon = uploadPhotoIcon;
    this.uploadPhotoLabel = uploadPhotoLabel;
    this.viewHistoryContainer = viewHistoryContainer;
    this.viewHistoryIcon = viewHistoryIcon;
    this.viewHistoryLabel = viewHistoryLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card itself, not searchOptionsBlockContainer. The root is cast to
    // MaterialCardView, so that container is a separate descendant found by its own ID.
    return rootView;
  }

  @NonNull
  public static ItemSearchOptionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchOptionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching is done below,
    // so the view handed to bind is the card and not parent.
    View root = inflater.inflate(R.layout.item_search_option_block, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchOptionBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in field order, and only the first miss is reported. For example, a layout
      // lacking both find_people_icon and upload_photo_label fails on find_people_icon.
      id = R.id.find_people_container;
      LinearLayout findPeopleContainer = rootView.findViewById(id);
      if (findPeopleContainer == null) {
        break missingId;
      }

      id = R.id.find_people_icon;
      ImageView findPeopleIcon = rootView.findViewById(id);
      if (findPeopleIcon == null) {
        break missingId;
      }

      id = R.id.find_people_label;
      MaterialTextView findPeopleLabel = rootView.findViewById(id);
      if (findPeopleLabel == null) {
        break missingId;
      }

      // findViewById also searches nested children, so this container may sit at any depth under
      // the card.
      id = R.id.search_options_block_container;
      ConstraintLayout searchOptionsBlockContainer = rootView.findViewById(id);
      if (searchOptionsBlockContainer == null) {
        break missingId;
      }

      id = R.id.upload_photo_container;
      LinearLayout uploadPhotoContainer = rootView.findViewById(id);
      if (uploadPhotoContainer == null) {
        break missingId;
      }

      id = R.id.upload_photo_icon;
      ImageView uploadPhotoIcon = rootView.findViewById(id);
      if (uploadPhotoIcon == null) {
        break missingId;
      }

      id = R.id.upload_photo_label;
      MaterialTextView uploadPhotoLabel = rootView.findViewById(id);
      if (uploadPhotoLabel == null) {
        break missingId;
      }

      id = R.id.view_history_container;
      LinearLayout viewHistoryContainer = rootView.findViewById(id);
      if (viewHistoryContainer == null) {
        break missingId;
      }

      id = R.id.view_history_icon;
      ImageView viewHistoryIcon = rootView.findViewById(id);
      if (viewHistoryIcon == null) {
        break missingId;
      }

      id = R.id.view_history_label;
      MaterialTextView viewHistoryLabel = rootView.findViewById(id);
      if (viewHistoryLabel == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MaterialCardView. A different root type throws
      // ClassCastException even after every child was found.
      return new ItemSearchOptionBlockBinding((MaterialCardView) rootView, findPeopleContainer,
          findPeopleIcon, findPeopleLabel, searchOptionsBlockContainer, uploadPhotoContainer,
          uploadPhotoIcon, uploadPhotoLabel, viewHistoryContainer, viewHistoryIcon,
          viewHistoryLabel);
    }
    // getResourceName turns the stored int ID back into its package:type/name form for the
    // message. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
