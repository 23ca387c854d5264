/*
 * Binds the searchable header item layout to typed fields: a header icon, a TextSwitcher for the
 * header text and a haptic-feedback expand button, all under a ConstraintLayout root. Both inflate
 * overloads defer to bind, which resolves the three IDs in that order. It throws a
 * NullPointerException naming the first one missing, so callers either get all three views or
 * none.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.core_ui.views.imagebutton.HapticFeedbackImageButton;

public final class ItemHeaderSearchableBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerIcon;

  /**
   * TextSwitcher is a ViewSwitcher that animates between two TextView children when its text
   * changes.
   */
  @NonNull
  public final TextSwitcher headerText;

  @NonNull
  public final HapticFeedbackImageButton searchHeaderExpandableButton;

  private ItemHeaderSearchableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerIcon, @NonNull TextSwitcher headerText,
      @NonNull HapticFeedbackImageButton searchHeaderExpandableButton) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.searchHeaderExpandableButton = searchHeaderExpandableButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderSearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderSearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root take that parent's layout
    // params while the method still returns the root itself.
    View root = inflater.inflate(R.layout.item_header_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderSearchableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.header_icon;
      ImageView headerIcon = rootView.findViewById(R.id.header_icon);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextSwitcher headerText = rootView.findViewById(R.id.header_text);
      if (headerText == null) {
        break missingId;
      }

      // If only this button is absent, id already holds its ID when the break runs, so the message
      // names search_header_expandable_button.
      id = R.id.search_header_expandable_button;
      HapticFeedbackImageButton searchHeaderExpandableButton = rootView.findViewById(R.id.search_header_expandable_button);
      if (searchHeaderExpandableButton == null) {
        break missingId;
      }

      // The cast makes the root view's type part of the contract: a non-ConstraintLayout root
      // throws ClassCastException.
      return new ItemHeaderSearchableBinding((ConstraintLayout) rootView, headerIcon, headerText,
          searchHeaderExpandableButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
