/*
 * Holds the item_search_option_header layout's root together with a start icon, a text view and an
 * end chip. The three lookups in bind gate construction: each result is checked before the next
 * search. The first null ends the block and reaches a throw built from that view's resource name.
 * Both inflate overloads produce the root and hand it to bind.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemSearchOptionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip headerChipEnd;

  @NonNull
  public final ImageView headerIconStart;

  @NonNull
  public final MaterialTextView headerText;

  private ItemSearchOptionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip headerChipEnd, @NonNull ImageView headerIconStart,
      @NonNull MaterialTextView headerText) {
    this.rootView = rootView;
    this.headerChipEnd = headerChipEnd;
    this.headerIconStart = headerIconStart;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchOptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchOptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_option_header, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchOptionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The chip is looked up first, so a layout missing both the chip and the text reports the
      // chip.
      id = R.id.header_chip_end;
      Chip headerChipEnd = rootView.findViewById(id);
      if (headerChipEnd == null) {
        break missingId;
      }

      id = R.id.header_icon_start;
      ImageView headerIconStart = rootView.findViewById(id);
      if (headerIconStart == null) {
        break missingId;
      }

      // header_text is also looked up by other bindings in this package. Each lookup searches only
      // under its own root, so the shared ID picks this layout's view.
      id = R.id.header_text;
      MaterialTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; another root type throws ClassCastException.
      return new ItemSearchOptionHeaderBinding((ConstraintLayout) rootView, headerChipEnd,
          headerIconStart, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
