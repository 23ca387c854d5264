/*
 * Gives typed access to the one rotate image button in a menu layout rooted at a LinearLayout.
 * inflate creates the tree and delegates to bind. bind returns a binding holding that button, or
 * throws if the layout lacks it.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class SkylineMenuRotateOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This button is the only child resolved by bind. A returned binding never holds it as null.
   */
  @NonNull
  public final ImageButton rotate;

  private SkylineMenuRotateOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton rotate) {
    this.rootView = rootView;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineMenuRotateOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineMenuRotateOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. Attaching happens below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.skyline_menu_rotate_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineMenuRotateOnlyBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is set only in the failure branch. That still leaves it assigned on
    // the one path that reaches the exception below.
    missingId: {
      ImageButton rotate = rootView.findViewById(R.id.rotate);
      if (rotate == null) {
        id = R.id.rotate;
        break missingId;
      }
      // The cast requires a LinearLayout root. Any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new SkylineMenuRotateOnlyBinding((LinearLayout) rootView, rotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
