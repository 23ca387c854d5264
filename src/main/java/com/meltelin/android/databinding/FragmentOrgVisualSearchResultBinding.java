/*
 * Binds the fragment_org_visual_search_result layout, holding a hide button, a ViewPager2, a
 * TabLayout and two Guidelines in final fields under a CoordinatorLayout root. inflate creates the
 * tree without attaching it, optionally adds it to parent, then calls bind, which resolves the
 * five children by id in field order. The binding is built only when every lookup succeeds.
 * Otherwise bind throws a NullPointerException naming the first absent id.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.meltelin.android.R;

public final class FragmentOrgVisualSearchResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton cardMenuHide;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Guidelines are layout anchors that draw nothing. Holding them lets code move them, for example
   * with setGuidelineBegin or setGuidelinePercent, which reflows the views constrained to them.
   */
  @NonNull
  public final Guideline tabLayoutGuidelineEnd;

  @NonNull
  public final Guideline tabLayoutGuidelineStart;

  private FragmentOrgVisualSearchResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton cardMenuHide, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout,
      @NonNull Guideline tabLayoutGuidelineEnd, @NonNull Guideline tabLayoutGuidelineStart) {
    this.rootView = rootView;
    this.cardMenuHide = cardMenuHide;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabLayoutGuidelineEnd = tabLayoutGuidelineEnd;
    this.tabLayoutGuidelineStart = tabLayoutGuidelineStart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgVisualSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgVisualSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only a source of layout params at this step. An attachToParent of true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_org_visual_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgVisualSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress. If tab_layout is missing, the break leaves tab_layout's id
    // in place and the error path names it, even though the two guidelines were never checked.
    missingId: {
      id = R.id.card_menu_hide;
      ImageButton cardMenuHide = rootView.findViewById(id);
      if (cardMenuHide == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_guideline_end;
      Guideline tabLayoutGuidelineEnd = rootView.findViewById(id);
      if (tabLayoutGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.tab_layout_guideline_start;
      Guideline tabLayoutGuidelineStart = rootView.findViewById(id);
      if (tabLayoutGuidelineStart == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentOrgVisualSearchResultBinding((CoordinatorLayout) rootView, cardMenuHide,
          pager, tabLayout, tabLayoutGuidelineEnd, tabLayoutGuidelineStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
