/*
 * Wraps a menu layout with a LinearLayout root and a single required image button, and exposes
 * that button as a final field. inflate builds the tree and delegates to bind. bind returns a
 * binding or throws when the button is absent.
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

public final class SkylineMenuEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton noOp;

  private SkylineMenuEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageButton noOp) {
    this.rootView = rootView;
    this.noOp = noOp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineMenuEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineMenuEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only guides layout parameters. It receives the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.skyline_menu_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineMenuEmptyBinding bind(@NonNull View rootView) {
    int id;
    // There is only one view, so id is assigned inside the null branch. That assignment is enough
    // for the compiler to know id is set whenever the code after the block runs.
    missingId: {
      ImageButton noOp = rootView.findViewById(R.id.no_op);
      if (noOp == null) {
        id = R.id.no_op;
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown here.
      return new SkylineMenuEmptyBinding((LinearLayout) rootView, noOp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
