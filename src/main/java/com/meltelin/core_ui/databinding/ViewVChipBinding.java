/*
 * Gives typed access to the chip layout's start icon and text view, plus its LinearLayout root.
 * inflate always inflates without attaching, adds the root to parent itself only when
 * attachToParent is true, and then passes the root to bind, which finds the two children by ID.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class ViewVChipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView chipIconStart;

    @NonNull
    public final MaterialTextView chipView;

    /**
     * This is the root view itself, not a child found by ID, so it is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final LinearLayout chipViewParent;

    private ViewVChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView chipIconStart,
            @NonNull MaterialTextView chipView, @NonNull LinearLayout chipViewParent) {
      this.rootView = rootView;
      this.chipIconStart = chipIconStart;
      this.chipView = chipView;
      this.chipViewParent = chipViewParent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ViewVChipBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVChipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false, a non-null parent only supplies layout params. Attaching happens
      // below instead, so a true flag with a null parent throws at addView.
      View root = inflater.inflate(R.layout.view_v_chip, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ViewVChipBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // id is set before each lookup so the error path names the first missing child, for
        // example chip_view when only chip_icon_start is found.
        id = R.id.chip_icon_start;
        ImageView chipIconStart = rootView.findViewById(id);
        if (chipIconStart == null) {
          break missingId;
        }

        id = R.id.chip_view;
        MaterialTextView chipView = rootView.findViewById(id);
        if (chipView == null) {
          break missingId;
        }

        // The root is cast rather than looked up, so bind must receive the layout's LinearLayout
        // root; any other view type throws ClassCastException.
        LinearLayout chipViewParent = (LinearLayout) rootView;

        return new ViewVChipBinding((LinearLayout) rootView, chipIconStart, chipView,
            chipViewParent);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
