/*
 * Holds the views of the custom_preference layout so callers can reach them through final fields
 * instead of repeated lookups. Both inflate overloads build the tree and pass its root to bind.
 * bind finds the icon, summary, text guide, title and widget frame, then builds the only instance
 * through the private constructor. If any view is absent, bind throws a NullPointerException
 * naming the first one it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * Instances exist only after bind has found every child, so no public field is ever null.
 */
public final class CustomPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView summary;

  @NonNull
  public final Guideline textGuide;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private CustomPreferenceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialTextView summary, @NonNull Guideline textGuide,
      @NonNull MaterialTextView title, @NonNull LinearLayout widgetFrame) {
    // The constructor just stores what bind found; it does no lookups or checks of its own.
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.textGuide = textGuide;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached; the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params. Attaching by hand below keeps root as the layout's own root, which is what
    // bind needs. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPreferenceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order: icon, summary, text_guide, title, widget_frame. If summary and
    // title are both absent, the message names summary, because that check runs first.
    missingId: {
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.summary;
      MaterialTextView summary = rootView.findViewById(android.R.id.summary);
      if (summary == null) {
        break missingId;
      }

      id = R.id.text_guide;
      Guideline textGuide = rootView.findViewById(R.id.text_guide);
      if (textGuide == null) {
        break missingId;
      }

      id = android.R.id.title;
      MaterialTextView title = rootView.findViewById(android.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = rootView.findViewById(android.R.id.widget_frame);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new CustomPreferenceBinding((ConstraintLayout) rootView, icon, summary, textGuide,
          title, widgetFrame);
    }
    // This is reached only by a break, so id holds the failed lookup; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
