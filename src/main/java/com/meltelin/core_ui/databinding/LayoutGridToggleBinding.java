/*
 * Binds the two ImageViews three_across and two_across of R.layout.layout_grid_toggle, whose
 * content is inflated straight into a required parent. The binding's root is that parent
 * container, and there is no overload without a parent.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meltelin.core_ui.R;

public final class LayoutGridToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView threeAcross;

  @NonNull
  public final ImageView twoAcross;

  private LayoutGridToggleBinding(@NonNull View rootView, @NonNull ImageView threeAcross,
      @NonNull ImageView twoAcross) {
    this.rootView = rootView;
    this.threeAcross = threeAcross;
    this.twoAcross = twoAcross;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGridToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check enforces the @NonNull contract at runtime, since the views must be inflated into a
    // container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind receives parent and searches
    // its subtree for both ids.
    inflater.inflate(R.layout.layout_grid_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGridToggleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.three_across;
      ImageView threeAcross = rootView.findViewById(id);
      if (threeAcross == null) {
        break missingId;
      }

      id = R.id.two_across;
      ImageView twoAcross = rootView.findViewById(id);
      if (twoAcross == null) {
        break missingId;
      }

      // rootView stays an uncast View because it is whatever container the caller supplied.
      return new LayoutGridToggleBinding(rootView, threeAcross, twoAcross);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
