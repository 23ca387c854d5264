/*
 * Ties the camera zoom-and-focus editing layout to a binding with a fragment container, a progress
 * bar and a title view. inflate builds R.layout.fragment_edit_camera_zoom_focus and forwards the
 * root to bind. bind resolves the three views in order and returns an instance only when all of
 * them exist. Otherwise it throws a NullPointerException that names the first ID it could not
 * find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class FragmentEditCameraZoomFocusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private FragmentEditCameraZoomFocusBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ProgressBar progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCameraZoomFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCameraZoomFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; attaching is a separate addView call,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_camera_zoom_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCameraZoomFocusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is container, progress_bar, then title. If container is missing, the other two
      // are never searched and the error names container.
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      // Typed as a plain TextView, so any TextView subclass with this ID passes the cast.
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentEditCameraZoomFocusBinding((ConstraintLayout) rootView, container,
          progressBar, title);
    }
    // id still holds the ID whose lookup returned null, and getResourceName converts it into its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
