/*
 * Binds the holder_notifications_item layout, whose root is a SwipeRevealLayout. It exposes
 * sixteen views found by id, plus the root itself, as final fields. Either inflate overload builds
 * the tree and passes it to bind. bind resolves the children in a fixed order and either builds
 * the binding or throws an exception naming the first id it could not find. The root appears
 * twice: as the private rootView returned by getRoot and as the public swipeRevealLayout field.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout;

public final class HolderNotificationsItemBinding implements ViewBinding {
  /**
   * Same object as swipeRevealLayout; both are set from the view passed to bind.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout archiveButton;

  @NonNull
  public final MaterialTextView archiveButtonText;

  @NonNull
  public final ImageView archiveImageView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final MaterialTextView eventCount;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final MaterialTextView filterByCameraButton;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final MaterialCardView selectedHighlight;

  @NonNull
  public final MaterialCardView selectedHighlightInner;

  @NonNull
  public final MaterialTextView siteName;

  /**
   * Not looked up by id. bind fills it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaterialCardView thumbnailContainer;

  @NonNull
  public final FrameLayout thumbnailOffline;

  /**
   * Typed as a plain TextView, unlike the other text fields, so only TextView methods are
   * available without a cast.
   */
  @NonNull
  public final TextView timestamp;

  /**
   * Private, so instances come only from bind, after every looked-up view has been checked for
   * null.
   */
  private HolderNotificationsItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout archiveButton, @NonNull MaterialTextView archiveButtonText,
      @NonNull ImageView archiveImageView, @NonNull LinearLayout backgroundContainer,
      @NonNull MaterialTextView body, @NonNull MaterialTextView eventCount,
      @NonNull ImageView eventIcon, @NonNull MaterialTextView filterByCameraButton,
      @NonNull ConstraintLayout foregroundContainer, @NonNull MaterialCardView selectedHighlight,
      @NonNull MaterialCardView selectedHighlightInner, @NonNull MaterialTextView siteName,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull ImageView thumbnail,
      @NonNull MaterialCardView thumbnailContainer, @NonNull FrameLayout thumbnailOffline,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.archiveButton = archiveButton;
    this.archiveButtonText = archiveButtonText;
    this.archiveImageView = archiveImageView;
    this.backgroundContainer = backgroundContainer;
    this.body = body;
    this.eventCount = eventCount;
    this.eventIcon = eventIcon;
    this.filterByCameraButton = filterByCameraButton;
    this.foregroundContainer = foregroundContainer;
    this.selectedHighlight = selectedHighlight;
    this.selectedHighlightInner = selectedHighlightInner;
    this.siteName = siteName;
    this.swipeRevealLayout = swipeRevealLayout;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailOffline = thumbnailOffline;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderNotificationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNotificationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the SwipeRevealLayout root that bind casts.
    // Passing true would return parent instead.
    View root = inflater.inflate(R.layout.holder_notifications_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNotificationsItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before calling findViewById, so a break leaves id holding the missing
    // view's id. For example, if every view through event_icon is found but
    // filter_by_camera_button is not, the message names filter_by_camera_button and the later
    // views are never searched.
    missingId: {
      id = R.id.archive_button;
      ConstraintLayout archiveButton = rootView.findViewById(id);
      if (archiveButton == null) {
        break missingId;
      }

      id = R.id.archive_button_text;
      MaterialTextView archiveButtonText = rootView.findViewById(id);
      if (archiveButtonText == null) {
        break missingId;
      }

      id = R.id.archive_image_view;
      ImageView archiveImageView = rootView.findViewById(id);
      if (archiveImageView == null) {
        break missingId;
      }

      id = R.id.backgroundContainer;
      LinearLayout backgroundContainer = rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.body;
      MaterialTextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.event_count;
      MaterialTextView eventCount = rootView.findViewById(id);
      if (eventCount == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ImageView eventIcon = rootView.findViewById(id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.filter_by_camera_button;
      MaterialTextView filterByCameraButton = rootView.findViewById(id);
      if (filterByCameraButton == null) {
        break missingId;
      }

      id = R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      // Both highlight cards are required. A layout without either one fails here rather than
      // producing a binding with a null field.
      id = R.id.selectedHighlight;
      MaterialCardView selectedHighlight = rootView.findViewById(id);
      if (selectedHighlight == null) {
        break missingId;
      }

      id = R.id.selectedHighlightInner;
      MaterialCardView selectedHighlightInner = rootView.findViewById(id);
      if (selectedHighlightInner == null) {
        break missingId;
      }

      id = R.id.site_name;
      MaterialTextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root of another type therefore
      // throws ClassCastException only after the first twelve lookups succeed, instead of the
      // missing-view exception.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      // The thumbnail id comes from another library's R class, so the layout must give the
      // thumbnail that id resource rather than one of this module's.
      id = io.intercom.android.R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      MaterialCardView thumbnailContainer = rootView.findViewById(id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_offline;
      FrameLayout thumbnailOffline = rootView.findViewById(id);
      if (thumbnailOffline == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      return new HolderNotificationsItemBinding((SwipeRevealLayout) rootView, archiveButton,
          archiveButtonText, archiveImageView, backgroundContainer, body, eventCount, eventIcon,
          filterByCameraButton, foregroundContainer, selectedHighlight, selectedHighlightInner,
          siteName, swipeRevealLayout, thumbnail, thumbnailContainer, thumbnailOffline, timestamp);
    }
    // getResourceName yields the package:type/name form, so the message shows which package
    // defined the missing id. That matters here, since the ids come from two different R classes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
