/*
 * Binds the site setup layout, whose root is a constraint layout with a create-account button and
 * a recycler view, to typed fields. inflate builds the view tree and hands its root to bind. bind
 * checks that both views exist before building the instance, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class FragmentInitializeSiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createAccountBtn;

  /**
   * Found with an id from a shared module's R class rather than this module's, so the layout must
   * use that shared recycler_view id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentInitializeSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button createAccountBtn, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createAccountBtn = createAccountBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitializeSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitializeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_initialize_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitializeSiteBinding bind(@NonNull View rootView) {
    int id;
    // If createAccountBtn is missing, the block exits at once and the recycler view is never
    // looked up.
    missingId: {
      id = R.id.create_account_btn;
      Button createAccountBtn = rootView.findViewById(id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = com.meltelin.common.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so passing a root of another type throws
      // ClassCastException.
      return new FragmentInitializeSiteBinding((ConstraintLayout) rootView, createAccountBtn,
          recyclerView);
    }
    // Reports the resource name of whichever id was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
