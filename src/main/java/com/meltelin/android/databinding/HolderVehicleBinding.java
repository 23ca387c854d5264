/*
 * Binds the holder_vehicle layout, whose MaterialCardView root holds seven required views: two
 * text views, four MaterialCardViews and a ThumbnailViewFlipper. Callers either inflate through
 * one of the two inflate overloads or pass an existing view to bind, and every route ends in bind,
 * which resolves the seven ids in a fixed order. The fields are final and set once, so a binding
 * stays tied to the view tree it was built from, and a new tree needs a new bind call.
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

public final class HolderVehicleBinding implements ViewBinding {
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
   * Typed as ThumbnailViewFlipper, so bind's cast throws ClassCastException if a different view
   * class sits under this id.
   */
  @NonNull
  public final ThumbnailViewFlipper thumbnail;

  @NonNull
  public final MaterialTextView timestampText;

  @NonNull
  public final MaterialCardView timestampTextBackground;

  private HolderVehicleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView secondaryText, @NonNull MaterialCardView secondaryTextBackground,
      @NonNull MaterialCardView selectedHighlight, @NonNull MaterialCardView selectedHighlightInner,
      @NonNull ThumbnailViewFlipper thumbnail, @NonNull MaterialTextView timestampText,
      @NonNull MaterialCardView timestampTextBackground) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.secondaryTextBackground = secondaryTextBackground;
    this.selectedHighlight = selectedHighlight;
    this.selectedHighlightInner = selectedHighlightInner;
    this.thumbnail = thumbnail;
    this.timestampText = timestampText;
    this.timestampTextBackground = timestampTextBackground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, leaving the caller to
    // add the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately so that bind
    // always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.holder_vehicle, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException, so
    // callers must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderVehicleBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    // The checks run in field order and stop at the first gap: if both selected_highlight and
    // timestamp_text are absent, the block breaks at selected_highlight and only that id is
    // reported.
    missingId: {
      id = R.id.secondary_text;
      MaterialTextView secondaryText = (MaterialTextView) rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text_background;
      MaterialCardView secondaryTextBackground = (MaterialCardView) rootView.findViewById(id);
      if (secondaryTextBackground == null) {
        break missingId;
      }

      id = R.id.selected_highlight;
      MaterialCardView selectedHighlight = (MaterialCardView) rootView.findViewById(id);
      if (selectedHighlight == null) {
        break missingId;
      }

      id = R.id.selected_highlight_inner;
      MaterialCardView selectedHighlightInner = (MaterialCardView) rootView.findViewById(id);
      if (selectedHighlightInner == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailViewFlipper thumbnail = (ThumbnailViewFlipper) rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      MaterialTextView timestampText = (MaterialTextView) rootView.findViewById(id);
      if (timestampText == null) {
        break missingId;
      }

      id = R.id.timestamp_text_background;
      MaterialCardView timestampTextBackground = (MaterialCardView) rootView.findViewById(id);
      if (timestampTextBackground == null) {
        break missingId;
      }

      // All seven lookups succeeded here; the root is cast to MaterialCardView to match the type
      // getRoot returns.
      return new HolderVehicleBinding((MaterialCardView) rootView, secondaryText,
          secondaryTextBackground, selectedHighlight, selectedHighlightInner, thumbnail,
          timestampText, timestampTextBackground);
    }
    // Reached only through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout missing a view fails at bind time instead of handing out
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
