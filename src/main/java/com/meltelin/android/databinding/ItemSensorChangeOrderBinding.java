/*
 * Binds the item_sensor_change_order layout, rooted at a SwipeRevealLayout, to a background and a
 * foreground container, an image named snapshot and a visibility toggle image. bind looks up four
 * children by ID. The fifth field, swipeRevealLayout, is the root itself cast, so getRoot and that
 * field return the same object. Any missing child stops bind with a NullPointerException naming
 * its ID.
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

import com.meltelin.android.R;
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout;

public final class ItemSensorChangeOrderBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final ImageView visibilityToggle;

  private ItemSensorChangeOrderBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull LinearLayout backgroundContainer,
      @NonNull ConstraintLayout foregroundContainer, @NonNull ImageView snapshot,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull ImageView visibilityToggle) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.foregroundContainer = foregroundContainer;
    this.snapshot = snapshot;
    this.swipeRevealLayout = swipeRevealLayout;
    this.visibilityToggle = visibilityToggle;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorChangeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorChangeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the swipe layout itself; a true flag below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sensor_change_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorChangeOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run background, foreground, snapshot, then visibility_toggle. The first one
      // missing is the one reported.
      id = R.id.backgroundContainer;
      LinearLayout backgroundContainer = rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = R.id.snapshot;
      ImageView snapshot = rootView.findViewById(id);
      if (snapshot == null) {
        break missingId;
      }

      // No lookup is made for this field. It takes the root itself, so it cannot be null, and the
      // cast throws ClassCastException if the layout root is not a SwipeRevealLayout.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      id = R.id.visibility_toggle;
      ImageView visibilityToggle = rootView.findViewById(id);
      if (visibilityToggle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the first and fifth arguments refer to
      // the same object.
      return new ItemSensorChangeOrderBinding((SwipeRevealLayout) rootView, backgroundContainer,
          foregroundContainer, snapshot, swipeRevealLayout, visibilityToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
