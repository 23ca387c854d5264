/*
 * View binding for the admin activity layout. Each `inflate` overload inflates
 * `activity_admin_layout` and passes the root to `bind`. `bind` finds the one required
 * `LinearLayout`, `admin_layout`, and keeps it beside the root. If the view is absent, `bind`
 * throws a `NullPointerException` naming the missing resource.
 */
package com.meltelin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.common.R;

public final class ActivityAdminLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adminLayout;

  private ActivityAdminLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adminLayout) {
    this.rootView = rootView;
    this.adminLayout = adminLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when `attachToParent` is true the root is added
    // afterwards, so `parent` must then be non-null.
    View root = inflater.inflate(R.layout.activity_admin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path, with `id` still holding
    // the view that was not found.
    missingId: {
      id = R.id.admin_layout;
      LinearLayout adminLayout = rootView.findViewById(id);
      if (adminLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a `LinearLayout`; any other root type throws
      // `ClassCastException`.
      return new ActivityAdminLayoutBinding((LinearLayout) rootView, adminLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
