package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/** A view binding class, which references views from the fragment_scale_picker.xml layout
 * file. */
public final class FragmentScalePickerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to MaterialCardView, so the layout's top
   * element must be that type or bind throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /** A reference to the view id {@code bottom_space}. */
  @NonNull
  public final Space bottomSpace;

  /** A reference to the view id {@code close_button}. */
  @NonNull
  public final ImageButton closeButton;

  /** A reference to the view id {@code drag_thumb}. */
  @NonNull
  public final ImageView dragThumb;

  /** A reference to the view id {@code filter_radio_group_header}. */
  @NonNull
  public final MaterialTextView filterRadioGroupHeader;

  /** A reference to the view id {@code graph_time_scale_filter_group}. */
  @NonNull
  public final RadioGroup graphTimeScaleFilterGroup;

  @NonNull
  public final ConstraintLayout identityFilterFragmentContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private FragmentScalePickerBinding(@NonNull MaterialCardView rootView, @NonNull Space bottomSpace,
      @NonNull ImageButton closeButton, @NonNull ImageView dragThumb,
      @NonNull MaterialTextView filterRadioGroupHeader, @NonNull RadioGroup graphTimeScaleFilterGroup,
      @NonNull ConstraintLayout identityFilterFragmentContainer) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.filterRadioGroupHeader = filterRadioGroupHeader;
    this.graphTimeScaleFilterGroup = graphTimeScaleFilterGroup;
    this.identityFilterFragmentContainer = identityFilterFragmentContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from the XML are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentScalePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScalePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so bind always receives the layout
    // root rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_scale_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order. The first view not found ends the
   * search.
   */
  @NonNull
  public static FragmentScalePickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.filter_radio_group_header;
      MaterialTextView filterRadioGroupHeader = rootView.findViewById(id);
      if (filterRadioGroupHeader == null) {
        break missingId;
      }

      id = R.id.graph_time_scale_filter_group;
      RadioGroup graphTimeScaleFilterGroup = rootView.findViewById(id);
      if (graphTimeScaleFilterGroup == null) {
        break missingId;
      }

      id = R.id.identity_filter_fragment_container;
      ConstraintLayout identityFilterFragmentContainer = rootView.findViewById(id);
      if (identityFilterFragmentContainer == null) {
        break missingId;
      }

      return new FragmentScalePickerBinding((MaterialCardView) rootView, bottomSpace, closeButton,
          dragThumb, filterRadioGroupHeader, graphTimeScaleFilterGroup,
          identityFilterFragmentContainer);
    }
    // Reached only through break. The message names the first missing view, e.g. "Missing required
    // view with ID: com.meltelin.android:id/drag_thumb".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
