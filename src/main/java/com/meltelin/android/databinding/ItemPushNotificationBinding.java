/*
 * Binds the push notification item layout to typed fields: an icon, title and summary texts, a
 * SwitchCompat toggle and a Guideline, all under a ConstraintLayout root. Both inflate overloads
 * end in bind, which finds each of the five IDs in field order and creates the binding only if all
 * are present. The first ID not found ends the search, and its resource name is put in the
 * NullPointerException thrown after the labeled block.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemPushNotificationBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView summary;

  @NonNull
  public final SwitchCompat switchWidget;

  /**
   * A Guideline is a ConstraintLayout helper that only anchors constraints and is not drawn, but
   * its ID must still be in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline textGuide;

  @NonNull
  public final MaterialTextView title;

  private ItemPushNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialTextView summary, @NonNull SwitchCompat switchWidget,
      @NonNull Guideline textGuide, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.switchWidget = switchWidget;
    this.textGuide = textGuide;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root suitable layout params, while attachToRoot false keeps the root as
    // the return value handed to bind.
    View root = inflater.inflate(R.layout.item_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.summary;
      MaterialTextView summary = rootView.findViewById(R.id.summary);
      if (summary == null) {
        break missingId;
      }

      id = R.id.switch_widget;
      SwitchCompat switchWidget = rootView.findViewById(R.id.switch_widget);
      if (switchWidget == null) {
        break missingId;
      }

      // textGuide is checked before title, so a layout missing both reports text_guide.
      id = R.id.text_guide;
      Guideline textGuide = rootView.findViewById(R.id.text_guide);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemPushNotificationBinding((ConstraintLayout) rootView, icon, summary,
          switchWidget, textGuide, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
