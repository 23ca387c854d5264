/*
 * Holds direct references to the identity item's circular image and its two text labels, all taken
 * from one inflated ConstraintLayout tree. inflate turns the item_dashboard_identity layout into
 * views and then delegates to bind, which resolves the three children in a fixed order and builds
 * the object only when all are present.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDashboardIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final MaterialTextView labelBottom;

  private ItemDashboardIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView image, @NonNull MaterialTextView label,
      @NonNull MaterialTextView labelBottom) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.labelBottom = labelBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater sets no layout params on the root, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_identity, parent, false);
    // A true attachToParent requires a non-null parent; the root is added after the parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardIdentityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.image;
      CircleImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_bottom;
      MaterialTextView labelBottom = rootView.findViewById(id);
      if (labelBottom == null) {
        break missingId;
      }

      // Because of this cast, a layout root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      return new ItemDashboardIdentityBinding((ConstraintLayout) rootView, image, label,
          labelBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
