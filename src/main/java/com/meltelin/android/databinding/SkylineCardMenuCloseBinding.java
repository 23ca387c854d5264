/*
 * Binds the skyline_card_menu_close layout, a LinearLayout root with a single ImageButton,
 * card_menu_close. The inflate overloads inflate the layout and pass the root to bind. bind
 * returns a binding when the button is found, and otherwise throws with the button's resource
 * name.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class SkylineCardMenuCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cardMenuClose;

  private SkylineCardMenuCloseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cardMenuClose) {
    this.rootView = rootView;
    this.cardMenuClose = cardMenuClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the root returned here is the LinearLayout that bind
    // casts. If attachToParent is true, it is added to the parent afterwards, and the parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.skyline_card_menu_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuCloseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With one child, the labeled block only ever breaks for card_menu_close, but it keeps the
    // same error path as the bindings that check several ids.
    missingId: {
      id = R.id.card_menu_close;
      ImageButton cardMenuClose = rootView.findViewById(id);
      if (cardMenuClose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout, or a card_menu_close view that is not an ImageButton,
      // fails with a ClassCastException and not with the missing-view message.
      return new SkylineCardMenuCloseBinding((LinearLayout) rootView, cardMenuClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
