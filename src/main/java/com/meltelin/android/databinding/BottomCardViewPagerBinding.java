/*
 * Wraps the inflated bottom_card_view_pager layout, whose root FrameLayout is exposed alongside a
 * SkylineViewPager. The inflate methods end in bind, which looks up only the pager by ID and
 * throws a NullPointerException naming that ID if it is absent.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.android.skyline.viewpager.SkylineViewPager;

public final class BottomCardViewPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SkylineViewPager viewPager;

  @NonNull
  public final FrameLayout viewPagerContainer;

  private BottomCardViewPagerBinding(@NonNull FrameLayout rootView,
      @NonNull SkylineViewPager viewPager, @NonNull FrameLayout viewPagerContainer) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCardViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCardViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters. The root is added by hand below only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_card_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCardViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      SkylineViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Not looked up: the container is the root itself, so this field and getRoot return the same
      // object and this step cannot fail.
      FrameLayout viewPagerContainer = (FrameLayout) rootView;

      return new BottomCardViewPagerBinding((FrameLayout) rootView, viewPager, viewPagerContainer);
    }
    // Only view_pager is ever assigned to id, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
