package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

/**
 * Typed references to the views of fragment_offline_stats. Every field is set once in bind and
 * never reassigned.
 */
public final class FragmentOfflineStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cardMenuHide;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentOfflineStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cardMenuHide, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardMenuHide = cardMenuHide;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent. The parent
    // only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_offline_stats, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id tried, so after a break the exception names the first view that
    // was not found.
    missingId: {
      id = R.id.card_menu_hide;
      ImageButton cardMenuHide = rootView.findViewById(id);
      if (cardMenuHide == null) {
        break missingId;
      }

      // This id comes from the com.meltelin.common R class, not this module's, so the lookup
      // follows that class's recycler_view id.
      id = com.meltelin.common.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentOfflineStatsBinding((ConstraintLayout) rootView, cardMenuHide,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
