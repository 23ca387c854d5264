/*
 * Wraps item_thumbnail_tall, whose root is a MaterialCardView. It holds a secondary text and a
 * timestamp text, each over its own card, two highlight cards, a ThumbnailViewFlipper and a plain
 * view named touchInterceptor. bind finds the eight children in a fixed order and constructs the
 * binding only when all exist. Both inflate overloads delegate to bind, so every field of an
 * instance is non-null.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.camera.people.view.ThumbnailViewFlipper;

public final class ItemThumbnailTallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView secondaryText;

  @NonNull
  public final MaterialCardView secondaryTextBackground;

  @NonNull
  public final MaterialCardView selectedHighlight;

  @NonNull
  public final MaterialCardView selectedHighlightInner;

  /**
   * The lookup assigns into this type, so the view under thumbnail_slider must be a
   * ThumbnailViewFlipper or a subclass.
   */
  @NonNull
  public final ThumbnailViewFlipper thumbnailSlider;

  @NonNull
  public final MaterialTextView timestampText;

  @NonNull
  public final MaterialCardView timestampTextBackground;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View touchInterceptor;

  private ItemThumbnailTallBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView secondaryText,
      @NonNull MaterialCardView secondaryTextBackground,
      @NonNull MaterialCardView selectedHighlight,
      @NonNull MaterialCardView selectedHighlightInner,
      @NonNull ThumbnailViewFlipper thumbnailSlider, @NonNull MaterialTextView timestampText,
      @NonNull MaterialCardView timestampTextBackground, @NonNull View touchInterceptor) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.secondaryTextBackground = secondaryTextBackground;
    this.selectedHighlight = selectedHighlight;
    this.selectedHighlightInner = selectedHighlightInner;
    this.thumbnailSlider = thumbnailSlider;
    this.timestampText = timestampText;
    this.timestampTextBackground = timestampTextBackground;
    this.touchInterceptor = touchInterceptor;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailTallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailTallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout params from parent; addView attaches it, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_thumbnail_tall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailTallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The eight lookups share id; if thumbnail_slider is missing, the four earlier views were
    // found and the message ends in id/thumbnail_slider.
    missingId: {
      id = R.id.secondary_text;
      MaterialTextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text_background;
      MaterialCardView secondaryTextBackground = rootView.findViewById(id);
      if (secondaryTextBackground == null) {
        break missingId;
      }

      id = R.id.selected_highlight;
      MaterialCardView selectedHighlight = rootView.findViewById(id);
      if (selectedHighlight == null) {
        break missingId;
      }

      id = R.id.selected_highlight_inner;
      MaterialCardView selectedHighlightInner = rootView.findViewById(id);
      if (selectedHighlightInner == null) {
        break missingId;
      }

      id = R.id.thumbnail_slider;
      // Assigning findViewById's result here casts it; a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      ThumbnailViewFlipper thumbnailSlider = rootView.findViewById(id);
      if (thumbnailSlider == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      MaterialTextView timestampText = rootView.findViewById(id);
      if (timestampText == null) {
        break missingId;
      }

      id = R.id.timestamp_text_background;
      MaterialCardView timestampTextBackground = rootView.findViewById(id);
      if (timestampTextBackground == null) {
        break missingId;
      }

      id = R.id.touchInterceptor;
      View touchInterceptor = rootView.findViewById(id);
      if (touchInterceptor == null) {
        break missingId;
      }

      // The cast needs the root to be a MaterialCardView.
      return new ItemThumbnailTallBinding((MaterialCardView) rootView, secondaryText,
          secondaryTextBackground, selectedHighlight, selectedHighlightInner, thumbnailSlider,
          timestampText, timestampTextBackground, touchInterceptor);
    }
    // Only the first missing id is reported; later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
