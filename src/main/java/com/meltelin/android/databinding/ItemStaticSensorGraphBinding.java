/*
 * Wraps item_static_sensor_graph, a FrameLayout root with a card, a label text and a value text.
 * The inflate overloads inflate the layout and then call bind, which finds the three views by id
 * and builds the binding only if all are present.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemStaticSensorGraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialTextView readingLabel;

  @NonNull
  public final MaterialTextView readingValue;

  private ItemStaticSensorGraphBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull MaterialTextView readingLabel,
      @NonNull MaterialTextView readingValue) {
    this.rootView = rootView;
    this.card = card;
    this.readingLabel = readingLabel;
    this.readingValue = readingValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaticSensorGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaticSensorGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done by addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_static_sensor_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticSensorGraphBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run card, reading_label, reading_value; if both label and value are absent, the
    // message names only reading_label, the first to fail.
    missingId: {
      id = R.id.card;
      MaterialCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.reading_label;
      MaterialTextView readingLabel = rootView.findViewById(id);
      if (readingLabel == null) {
        break missingId;
      }

      id = R.id.reading_value;
      MaterialTextView readingValue = rootView.findViewById(id);
      if (readingValue == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout.
      return new ItemStaticSensorGraphBinding((FrameLayout) rootView, card, readingLabel,
          readingValue);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
