/*
 * Wraps the inflated bottom_sheet_share_via layout, rooted in a ConstraintLayout, and exposes a
 * title, a drag thumb, two image buttons and two text labels. Both inflate methods end in bind,
 * which finds the six children by ID in order and throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class BottomSheetShareViaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton contactListFab;

  @NonNull
  public final MaterialTextView contactListTxt;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final ImageButton generalFab;

  @NonNull
  public final MaterialTextView generalTxt;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances exist only after bind has found all six children.
   */
  private BottomSheetShareViaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton contactListFab, @NonNull MaterialTextView contactListTxt,
      @NonNull ImageView dragThumb, @NonNull ImageButton generalFab,
      @NonNull MaterialTextView generalTxt, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.contactListFab = contactListFab;
    this.contactListTxt = contactListTxt;
    this.dragThumb = dragThumb;
    this.generalFab = generalFab;
    this.generalTxt = generalTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareViaBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller places getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only sets the type of layout parameters.
    // addView below runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_share_via, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareViaBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it at the ID that failed. For
    // example, with contact_list_fab and contact_list_txt present but drag_thumb absent, the
    // message names drag_thumb.
    missingId: {
      id = R.id.contact_list_fab;
      ImageButton contactListFab = rootView.findViewById(id);
      if (contactListFab == null) {
        break missingId;
      }

      id = R.id.contact_list_txt;
      MaterialTextView contactListTxt = rootView.findViewById(id);
      if (contactListTxt == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.general_fab;
      ImageButton generalFab = rootView.findViewById(id);
      if (generalFab == null) {
        break missingId;
      }

      id = R.id.general_txt;
      MaterialTextView generalTxt = rootView.findViewById(id);
      if (generalTxt == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child exists.
      return new BottomSheetShareViaBinding((ConstraintLayout) rootView, contactListFab,
          contactListTxt, dragThumb, generalFab, generalTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
