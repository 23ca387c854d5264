/*
 * Gives typed access to the views of a row layout with a title text, a message text and an arrow
 * image. Both inflate overloads end in bind, which looks each view up by id under the given root
 * and hands them to the private constructor. bind can also be called on a root that was inflated
 * elsewhere. The first id that is not found stops the lookup with an exception.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

/**
 * Binding for the general trouble item row.
 */
public final class ItemTroubleGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ItemTroubleGeneralBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTroubleGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTroubleGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it.
    // Attaching happens in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trouble_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTroubleGeneralBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break out of the labelled block leaves the missing
    // view's id here for the error message.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemTroubleGeneralBinding((ConstraintLayout) rootView, arrow, messageText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
