/*
 * Binds the fragment_push_notification layout to five typed view fields plus its ConstraintLayout
 * root. The inflate overloads build the tree and pass its root to bind. bind resolves back_arrow,
 * recycler_view, title, title_bar and tooltip_text in that order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentPushNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView title;

  /**
   * A ConstraintLayout Group helper, stored like any other view found under the root.
   */
  @NonNull
  public final Group titleBar;

  @NonNull
  public final MaterialTextView tooltipText;

  private FragmentPushNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView title, @NonNull Group titleBar,
      @NonNull MaterialTextView tooltipText) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleBar = titleBar;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root; when attachToParent is
    // true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves the failing view's id in place for the
      // error message.
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // The recycler id comes from the com.meltelin.common R class, and the title id below comes
      // from the com.hbb20 R class. Both must match the ids used in this layout.
      id = com.meltelin.common.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      Group titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      MaterialTextView tooltipText = rootView.findViewById(id);
      if (tooltipText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentPushNotificationBinding((ConstraintLayout) rootView, backArrow,
          recyclerView, title, titleBar, tooltipText);
    }
    // With back_arrow present but title_bar missing, id holds R.id.title_bar here and the message
    // ends with the resource name id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
