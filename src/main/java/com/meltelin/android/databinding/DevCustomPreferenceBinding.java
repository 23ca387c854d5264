/*
 * Binds the views of the dev_custom_preference layout: the icon, summary, title and widget frame
 * under a ConstraintLayout root. Both inflate overloads feed the new root to bind, which checks
 * each view in turn and builds the instance only when all four are present. A missing view ends
 * the call with a NullPointerException carrying its resource name.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * The view binding for the dev_custom_preference.xml file.
 */
public final class DevCustomPreferenceBinding implements ViewBinding {
  /**
   * The root is kept privately and exposed only through getRoot, typed as the ConstraintLayout
   * that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView summary;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  /**
   * Only bind calls this, after it has found all four children, so the non-null annotations hold
   * for every instance.
   */
  private DevCustomPreferenceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialTextView summary, @NonNull MaterialTextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevCustomPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent supplies layout params and nothing is added to
    // the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevCustomPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so root is always the layout's own top view; when
    // attachToParent is set, parent is required non-null for the addView below.
    View root = inflater.inflate(R.layout.dev_custom_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevCustomPreferenceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Checks run as icon, summary, title, widget_frame, and only the first absent view is
    // reported; later ones are not examined once a break happens.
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all the
      // child checks have passed.
      return new DevCustomPreferenceBinding((ConstraintLayout) rootView, icon, summary, title,
          widgetFrame);
    }
    // Only a break reaches here; id still holds the failed lookup, so the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
