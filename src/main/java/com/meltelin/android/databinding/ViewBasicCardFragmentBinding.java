/*
 * Binds the view_basic_card_fragment layout, rooted in a LinearLayout, to five child views found
 * by id. inflate builds the tree and calls bind. bind checks the ids in field order and throws
 * with the resource name of the first one that is absent. Otherwise it casts the root and builds
 * the binding through the private constructor, and the resulting object holds only final
 * references.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class ViewBasicCardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView cameraName;

  @NonNull
  public final HorizontalScrollView cardMenuContainer;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final VRecyclerView recycler;

  @NonNull
  public final MaterialTextView title;

  private ViewBasicCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView cameraName, @NonNull HorizontalScrollView cardMenuContainer,
      @NonNull ImageView deviceIcon, @NonNull VRecyclerView recycler,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cameraName = cameraName;
    this.cardMenuContainer = cardMenuContainer;
    this.deviceIcon = deviceIcon;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBasicCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBasicCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params, and attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_basic_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBasicCardFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block to the throw below, so the return inside runs only
    // when all five views exist.
    missingId: {
      id = R.id.cameraName;
      MaterialTextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      HorizontalScrollView cardMenuContainer = rootView.findViewById(id);
      if (cardMenuContainer == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = rootView.findViewById(id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.recycler;
      VRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from com.hbb20.R rather than the app's own R, and
      // the lookup matches whatever view carries that id value.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though all five
      // lookups succeeded.
      return new ViewBasicCardFragmentBinding((LinearLayout) rootView, cameraName, cardMenuContainer,
          deviceIcon, recycler, title);
    }
    // id holds the id that failed. If cameraName, card_menu_container and device_icon are found
    // but recycler is null, the message names recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
