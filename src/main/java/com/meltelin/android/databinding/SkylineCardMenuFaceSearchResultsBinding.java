/*
 * Binds the skyline_card_menu_face_search_results layout, a LinearLayout root holding three
 * ImageButtons: camera, card_menu_filter and card_menu_filter_calendar. The inflate overloads
 * inflate the layout without attaching it, attach it when asked, and pass the root to bind. bind
 * resolves the buttons in that order and either returns a binding with all three set or throws
 * with the first missing id.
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

public final class SkylineCardMenuFaceSearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton camera;

  @NonNull
  public final ImageButton cardMenuFilter;

  @NonNull
  public final ImageButton cardMenuFilterCalendar;

  private SkylineCardMenuFaceSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton camera, @NonNull ImageButton cardMenuFilter,
      @NonNull ImageButton cardMenuFilterCalendar) {
    this.rootView = rootView;
    this.camera = camera;
    this.cardMenuFilter = cardMenuFilter;
    this.cardMenuFilterCalendar = cardMenuFilterCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuFaceSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuFaceSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the LinearLayout root that bind casts. If true
    // were passed, inflate would return the parent, and the cast in bind would apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.skyline_card_menu_face_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuFaceSearchResultsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups stop at the first null. With card_menu_filter and card_menu_filter_calendar both
    // absent, camera resolves, the block breaks at card_menu_filter, and that is the id reported.
    missingId: {
      id = R.id.camera;
      ImageButton camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.card_menu_filter;
      ImageButton cardMenuFilter = rootView.findViewById(id);
      if (cardMenuFilter == null) {
        break missingId;
      }

      id = R.id.card_menu_filter_calendar;
      ImageButton cardMenuFilterCalendar = rootView.findViewById(id);
      if (cardMenuFilterCalendar == null) {
        break missingId;
      }

      // Each ImageButton lookup is cast on assignment, so a view with the right id but the wrong
      // type throws ClassCastException earlier, not the missing-view exception.
      return new SkylineCardMenuFaceSearchResultsBinding((LinearLayout) rootView, camera,
          cardMenuFilter, cardMenuFilterCalendar);
    }
    // The exception is thrown only when a lookup returned null; getResourceName gives the entry
    // name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
