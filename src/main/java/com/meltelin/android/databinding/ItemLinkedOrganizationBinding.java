/*
 * Binds the linked organization item layout to typed fields: a card used as an icon background,
 * icon text, a menu arrow, and name and short-name texts, all under a ConstraintLayout root. Both
 * inflate overloads finish in bind, which searches the five IDs in field order and constructs the
 * binding only after every one is found. A missing view stops the search at that point and its
 * resource name appears in the NullPointerException, so a layout lacking several IDs reports only
 * the earliest.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemLinkedOrganizationBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView iconBackground;

  @NonNull
  public final MaterialTextView iconText;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialTextView shortName;

  private ItemLinkedOrganizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView iconBackground, @NonNull MaterialTextView iconText,
      @NonNull ImageView menuArrow, @NonNull MaterialTextView name,
      @NonNull MaterialTextView shortName) {
    this.rootView = rootView;
    this.iconBackground = iconBackground;
    this.iconText = iconText;
    this.menuArrow = menuArrow;
    this.name = name;
    this.shortName = shortName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false makes the call
    // return the root, so bind always receives the layout's top view.
    View root = inflater.inflate(R.layout.item_linked_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkedOrganizationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_background;
      MaterialCardView iconBackground = rootView.findViewById(R.id.icon_background);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_text;
      MaterialTextView iconText = rootView.findViewById(R.id.icon_text);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.menu_arrow;
      ImageView menuArrow = rootView.findViewById(R.id.menu_arrow);
      if (menuArrow == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      // If name and shortName are both absent, the break at name fires first, and short_name is
      // never checked or reported.
      id = R.id.short_name;
      MaterialTextView shortName = rootView.findViewById(R.id.short_name);
      if (shortName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemLinkedOrganizationBinding((ConstraintLayout) rootView, iconBackground, iconText,
          menuArrow, name, shortName);
    }
    // getResourceName returns the package:type/entry form, so the message ends with the ID's entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
