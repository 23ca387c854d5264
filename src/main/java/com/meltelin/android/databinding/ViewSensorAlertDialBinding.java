/*
 * Gives typed access to the view_sensor_alert_dial layout. It holds three alert-level texts, a
 * Group, three line views, three draggable ConstraintLayouts each paired with a chip, a
 * LinearLayout, a RecyclerView and a selector ImageView. bind looks up children in a fixed order
 * and throws a NullPointerException naming the first absent id. The three chip views are not
 * stored directly but wrapped in nested ViewVChipBinding objects as soon as each is found. The
 * container field needs no lookup: it is the root itself, so container and getRoot return the same
 * view.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.databinding.ViewVChipBinding;

public final class ViewSensorAlertDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView alertLevel;

  @NonNull
  public final MaterialTextView alertLevel2;

  @NonNull
  public final MaterialTextView alertLevel3;

  /**
   * Same object as rootView; it is set from a cast of the root in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group dialGroup;

  @NonNull
  public final View draggableLine1;

  @NonNull
  public final View draggableLine2;

  @NonNull
  public final View draggableLine3;

  @NonNull
  public final ConstraintLayout dualDraggableHigh;

  /**
   * Holds a nested binding built from the dual_draggable_high_chip view rather than the view
   * itself.
   */
  @NonNull
  public final ViewVChipBinding dualDraggableHighChip;

  @NonNull
  public final ConstraintLayout dualDraggableLow;

  @NonNull
  public final ViewVChipBinding dualDraggableLowChip;

  @NonNull
  public final LinearLayout rainbowContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout standaloneDraggable;

  @NonNull
  public final ViewVChipBinding standaloneDraggableChip;

  @NonNull
  public final ImageView triangleSelector;

  /**
   * Private; only bind constructs it, passing the nested chip bindings in place of the chip views.
   */
  private ViewSensorAlertDialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView alertLevel, @NonNull MaterialTextView alertLevel2,
      @NonNull MaterialTextView alertLevel3, @NonNull ConstraintLayout container,
      @NonNull Group dialGroup, @NonNull View draggableLine1, @NonNull View draggableLine2,
      @NonNull View draggableLine3, @NonNull ConstraintLayout dualDraggableHigh,
      @NonNull ViewVChipBinding dualDraggableHighChip, @NonNull ConstraintLayout dualDraggableLow,
      @NonNull ViewVChipBinding dualDraggableLowChip, @NonNull LinearLayout rainbowContainer,
      @NonNull RecyclerView recycler, @NonNull ConstraintLayout standaloneDraggable,
      @NonNull ViewVChipBinding standaloneDraggableChip, @NonNull ImageView triangleSelector) {
    this.rootView = rootView;
    this.alertLevel = alertLevel;
    this.alertLevel2 = alertLevel2;
    this.alertLevel3 = alertLevel3;
    this.container = container;
    this.dialGroup = dialGroup;
    this.draggableLine1 = draggableLine1;
    this.draggableLine2 = draggableLine2;
    this.draggableLine3 = draggableLine3;
    this.dualDraggableHigh = dualDraggableHigh;
    this.dualDraggableHighChip = dualDraggableHighChip;
    this.dualDraggableLow = dualDraggableLow;
    this.dualDraggableLowChip = dualDraggableLowChip;
    this.rainbowContainer = rainbowContainer;
    this.recycler = recycler;
    this.standaloneDraggable = standaloneDraggable;
    this.standaloneDraggableChip = standaloneDraggableChip;
    this.triangleSelector = triangleSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSensorAlertDialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSensorAlertDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root, which bind needs; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_sensor_alert_dial, parent, false);
    // parent must be non-null when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSensorAlertDialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits with id at the failing lookup; otherwise the block ends only by the return.
    missingId: {
      id = R.id.alert_level;
      MaterialTextView alertLevel = rootView.findViewById(id);
      if (alertLevel == null) {
        break missingId;
      }

      id = R.id.alert_level_2;
      MaterialTextView alertLevel2 = rootView.findViewById(id);
      if (alertLevel2 == null) {
        break missingId;
      }

      id = R.id.alert_level_3;
      MaterialTextView alertLevel3 = rootView.findViewById(id);
      if (alertLevel3 == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged; the container is the root, and a root that is not
      // a ConstraintLayout fails this cast with ClassCastException before dial_group is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dial_group;
      Group dialGroup = rootView.findViewById(id);
      if (dialGroup == null) {
        break missingId;
      }

      id = R.id.draggable_line_1;
      // Typed as View, so any view class at draggable_line_1 passes; only absence fails.
      View draggableLine1 = rootView.findViewById(id);
      if (draggableLine1 == null) {
        break missingId;
      }

      id = R.id.draggable_line_2;
      View draggableLine2 = rootView.findViewById(id);
      if (draggableLine2 == null) {
        break missingId;
      }

      id = R.id.draggable_line_3;
      View draggableLine3 = rootView.findViewById(id);
      if (draggableLine3 == null) {
        break missingId;
      }

      id = R.id.dual_draggable_high;
      ConstraintLayout dualDraggableHigh = rootView.findViewById(id);
      if (dualDraggableHigh == null) {
        break missingId;
      }

      id = R.id.dual_draggable_high_chip;
      // Looked up as a plain View because the next line wraps it in a nested binding instead of
      // storing it.
      View dualDraggableHighChip = rootView.findViewById(id);
      if (dualDraggableHighChip == null) {
        break missingId;
      }
      // Built right after the null check, before the dual_draggable_low lookup; any exception
      // thrown inside ViewVChipBinding.bind propagates as is, without this method's id message.
      ViewVChipBinding binding_dualDraggableHighChip = ViewVChipBinding.bind(dualDraggableHighChip);

      id = R.id.dual_draggable_low;
      ConstraintLayout dualDraggableLow = rootView.findViewById(id);
      if (dualDraggableLow == null) {
        break missingId;
      }

      id = R.id.dual_draggable_low_chip;
      View dualDraggableLowChip = rootView.findViewById(id);
      if (dualDraggableLowChip == null) {
        break missingId;
      }
      // Same pattern as the high chip: a null check on the raw view, then a nested binding.
      ViewVChipBinding binding_dualDraggableLowChip = ViewVChipBinding.bind(dualDraggableLowChip);

      id = R.id.rainbow_container;
      LinearLayout rainbowContainer = rootView.findViewById(id);
      if (rainbowContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.standalone_draggable;
      ConstraintLayout standaloneDraggable = rootView.findViewById(id);
      if (standaloneDraggable == null) {
        break missingId;
      }

      id = R.id.standalone_draggable_chip;
      View standaloneDraggableChip = rootView.findViewById(id);
      if (standaloneDraggableChip == null) {
        break missingId;
      }
      // Third and last chip: a null standalone_draggable_chip reports that id; otherwise it is
      // wrapped like the other two.
      ViewVChipBinding binding_standaloneDraggableChip = ViewVChipBinding.bind(standaloneDraggableChip);

      id = R.id.triangle_selector;
      ImageView triangleSelector = rootView.findViewById(id);
      if (triangleSelector == null) {
        break missingId;
      }

      // The root is cast again here; a wrong root class has already failed at the container cast,
      // so this one only repeats that check.
      return new ViewSensorAlertDialBinding((ConstraintLayout) rootView, alertLevel, alertLevel2,
          alertLevel3, container, dialGroup, draggableLine1, draggableLine2, draggableLine3,
          dualDraggableHigh, binding_dualDraggableHighChip, dualDraggableLow,
          binding_dualDraggableLowChip, rainbowContainer, recycler, standaloneDraggable,
          binding_standaloneDraggableChip, triangleSelector);
    }
    // Example: with every view present except recycler, the two dual chip bindings are already
    // built, id is R.id.recycler, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
