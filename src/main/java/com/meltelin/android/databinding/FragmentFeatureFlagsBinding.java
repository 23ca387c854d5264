/*
 * Binds an inflated fragment_feature_flags layout to its ConstraintLayout root and four required
 * children, with the root also exposed as featureFlagsContainer. Both inflate overloads end in
 * bind, which resolves back_arrow, then casts the root, then resolves list_container, title and
 * title_bar, throwing a NullPointerException that names the first id with no view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentFeatureFlagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * Same object as the root: bind fills it with the cast root view instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout featureFlagsContainer;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final MaterialTextView title;

  /**
   * A ConstraintLayout Group helper, found and required by id like the other views.
   */
  @NonNull
  public final Group titleBar;

  private FragmentFeatureFlagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull ConstraintLayout featureFlagsContainer,
      @NonNull FrameLayout listContainer, @NonNull MaterialTextView title,
      @NonNull Group titleBar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.featureFlagsContainer = featureFlagsContainer;
    this.listContainer = listContainer;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureFlagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root; attaching to parent, if asked,
    // happens by hand below.
    View root = inflater.inflate(R.layout.fragment_feature_flags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureFlagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // The root layout itself doubles as the feature flags container.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // This id comes from the platform's android.R rather than the app's R, so if it is missing
      // getResourceName names it under the android package; the root cast just above runs only
      // after back_arrow is found, so a missing back_arrow is reported before a wrong root class
      // would fail.
      id = android.R.id.list_container;
      FrameLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      Group titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView_ and the cast rootView are one object, so getRoot and featureFlagsContainer
      // return the same view.
      return new FragmentFeatureFlagsBinding((ConstraintLayout) rootView, backArrow, rootView_,
          listContainer, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
