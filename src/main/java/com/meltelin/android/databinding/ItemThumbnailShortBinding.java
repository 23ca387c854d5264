/*
 * Wraps item_thumbnail_short, whose root is itself a MaterialCardView. Inside it are two text
 * views, each with a card behind it, an outer and an inner highlight card, and an image view. The
 * inflate overloads inflate the layout and call bind, which looks up the seven children in a fixed
 * order and constructs the binding only when all are found. getRoot and every field are therefore
 * non-null on any instance.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemThumbnailShortBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView leftText;

  @NonNull
  public final MaterialCardView leftTextBackground;

  @NonNull
  public final MaterialTextView rightText;

  @NonNull
  public final MaterialCardView rightTextBackground;

  @NonNull
  public final MaterialCardView selectedHighlight;

  @NonNull
  public final MaterialCardView selectedHighlightInner;

  @NonNull
  public final ImageView thumbnail;

  /**
   * The constructor is private, so bind is the only path to an instance and the all-found check
   * cannot be skipped.
   */
  private ItemThumbnailShortBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView leftText, @NonNull MaterialCardView leftTextBackground,
      @NonNull MaterialTextView rightText, @NonNull MaterialCardView rightTextBackground,
      @NonNull MaterialCardView selectedHighlight,
      @NonNull MaterialCardView selectedHighlightInner, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.leftTextBackground = leftTextBackground;
    this.rightText = rightText;
    this.rightTextBackground = rightTextBackground;
    this.selectedHighlight = selectedHighlight;
    this.selectedHighlightInner = selectedHighlightInner;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailShortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_thumbnail_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailShortBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The seven lookups share one id variable; if right_text is missing, left_text and
    // left_text_background were already found and the message names right_text.
    missingId: {
      id = R.id.left_text;
      MaterialTextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.left_text_background;
      MaterialCardView leftTextBackground = rootView.findViewById(id);
      if (leftTextBackground == null) {
        break missingId;
      }

      id = R.id.right_text;
      MaterialTextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_text_background;
      MaterialCardView rightTextBackground = rootView.findViewById(id);
      if (rightTextBackground == null) {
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

      // Unlike the other lookups, this id is read from a library's R class instead of the app's
      // own R.
      id = io.intercom.android.R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast needs the root to be a MaterialCardView, which getRoot then returns.
      return new ItemThumbnailShortBinding((MaterialCardView) rootView, leftText,
          leftTextBackground, rightText, rightTextBackground, selectedHighlight,
          selectedHighlightInner, thumbnail);
    }
    // Only the first missing view is named; later lookups are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
