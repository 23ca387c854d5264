/*
 * Wraps the views of the holder_thumbnail_tall_group_image layout, whose root is a
 * MaterialCardView, so callers reach secondaryText, thumbnail and timestampText as final fields
 * instead of repeated lookups. Both inflate overloads funnel into bind, which looks each view up
 * once and either builds the binding or throws naming the first absent id.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.meltelin.android.R;

public final class HolderThumbnailTallGroupImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timestampText;

  private HolderThumbnailTallGroupImageBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView secondaryText, @NonNull ImageView thumbnail, @NonNull TextView timestampText) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.thumbnail = thumbnail;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderThumbnailTallGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderThumbnailTallGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to that parent
    // while leaving the add to the step below.
    View root = inflater.inflate(R.layout.holder_thumbnail_tall_group_image, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so that case needs a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderThumbnailTallGroupImageBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed; a
    // missing thumbnail leaves id at R.id.thumbnail even though secondary_text already passed.
    missingId: {
      id = R.id.secondary_text;
      TextView secondaryText = (TextView) rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      TextView timestampText = (TextView) rootView.findViewById(id);
      if (timestampText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new HolderThumbnailTallGroupImageBinding((MaterialCardView) rootView, secondaryText,
          thumbnail, timestampText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
