/*
 * Binds the item_preference layout: an icon, title and summary texts, a SwitchCompat, a text
 * guideline and a LinearLayout frame. bind resolves the six ids in the order the fields are
 * declared and throws at the first miss, giving that id's resource name; only a ConstraintLayout
 * root passes. Both inflate overloads end in bind, so every path runs the same checks.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

/**
 * Each field is final and non-null once constructed, because the private constructor runs only
 * after every check in bind passes.
 */
public final class ItemPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView summary;

  @NonNull
  public final SwitchCompat switchWidget;

  @NonNull
  public final Guideline textGuide;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private ItemPreferenceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialTextView summary, @NonNull SwitchCompat switchWidget,
      @NonNull Guideline textGuide, @NonNull MaterialTextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.switchWidget = switchWidget;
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
  public static ItemPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation so the method receives the new root; parent must be
    // non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.summary;
      MaterialTextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this one is looked up as R.id.switchWidget, so the
      // layout must declare it under that exact name.
      id = R.id.switchWidget;
      SwitchCompat switchWidget = rootView.findViewById(id);
      if (switchWidget == null) {
        break missingId;
      }

      id = R.id.text_guide;
      Guideline textGuide = rootView.findViewById(id);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.widget_frame;
      // widget_frame must be a LinearLayout; a view of another type under that id fails the
      // assignment with ClassCastException.
      LinearLayout widgetFrame = rootView.findViewById(id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new ItemPreferenceBinding((ConstraintLayout) rootView, icon, summary, switchWidget,
          textGuide, title, widgetFrame);
    }
    // Example: with icon, summary and switchWidget found but text_guide absent, id is
    // R.id.text_guide here and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
