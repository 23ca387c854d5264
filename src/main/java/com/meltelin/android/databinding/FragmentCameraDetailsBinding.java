/*
 * Collects the views of the fragment_camera_details layout, a LinearLayout root with thirteen
 * child views, into one object. inflate creates the tree and calls bind. bind looks up each id in
 * order and stops at the first absent one with a NullPointerException carrying its resource name;
 * otherwise it builds the object through the private constructor. Some ids are taken from R
 * classes outside com.meltelin.android, so those lookups succeed only when the layout's view
 * carries that exact id value. The fields are final and refer to views of that single tree.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VNestedScrollView;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentCameraDetailsBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to LinearLayout and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraName;

  /**
   * A HorizontalScrollView scrolls its single direct child sideways. Only the scroll container is
   * bound here, not that child.
   */
  @NonNull
  public final HorizontalScrollView cameraSettingsCardMenuContainer;

  @NonNull
  public final ConstraintLayout container;

  /**
   * VRecyclerView here and VNestedScrollView below come from com.meltelin.core_ui.recycler. The
   * layout must use those classes at these ids, or the typed lookups fail with ClassCastException.
   */
  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final VNestedScrollView scrollContainer;

  @NonNull
  public final MaterialTextView statsActivityText;

  @NonNull
  public final MaterialTextView statsBandwidthText;

  @NonNull
  public final MaterialTextView statsCameraStatusText;

  @NonNull
  public final MaterialCardView statsCard;

  /**
   * A plain RecyclerView, separate from recyclerView above and found under its own app id.
   */
  @NonNull
  public final RecyclerView statsRecyclerView;

  /**
   * A ConstraintLayout Group: setting its visibility sets the visibility of all the views it
   * references together.
   */
  @NonNull
  public final Group statsViews;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private; only bind creates instances, and only after every lookup has returned a view.
   */
  private FragmentCameraDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull MaterialTextView cameraName,
      @NonNull HorizontalScrollView cameraSettingsCardMenuContainer,
      @NonNull ConstraintLayout container, @NonNull VRecyclerView recyclerView,
      @NonNull VNestedScrollView scrollContainer, @NonNull MaterialTextView statsActivityText,
      @NonNull MaterialTextView statsBandwidthText,
      @NonNull MaterialTextView statsCameraStatusText, @NonNull MaterialCardView statsCard,
      @NonNull RecyclerView statsRecyclerView, @NonNull Group statsViews,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraName = cameraName;
    this.cameraSettingsCardMenuContainer = cameraSettingsCardMenuContainer;
    this.container = container;
    this.recyclerView = recyclerView;
    this.scrollContainer = scrollContainer;
    this.statsActivityText = statsActivityText;
    this.statsBandwidthText = statsBandwidthText;
    this.statsCameraStatusText = statsCameraStatusText;
    this.statsCard = statsCard;
    this.statsRecyclerView = statsRecyclerView;
    this.statsViews = statsViews;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent; the parent only provides layout params, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.fragment_camera_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException, so a
      // parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_icon;
      // findViewById searches rootView and its descendants. The result is cast to ImageView, so a
      // view of another class at camera_icon raises ClassCastException.
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_name;
      MaterialTextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_settings_card_menu_container;
      // Found by camera_settings_card_menu_container; as with every typed lookup, a view of
      // another class under this id raises ClassCastException.
      HorizontalScrollView cameraSettingsCardMenuContainer = rootView.findViewById(id);
      if (cameraSettingsCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // This id comes from com.meltelin.common rather than com.meltelin.android. The lookup matches
      // only if the layout's recycler view carries that same id value.
      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      VNestedScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.stats_activity_text;
      MaterialTextView statsActivityText = rootView.findViewById(id);
      if (statsActivityText == null) {
        break missingId;
      }

      id = R.id.stats_bandwidth_text;
      MaterialTextView statsBandwidthText = rootView.findViewById(id);
      if (statsBandwidthText == null) {
        break missingId;
      }

      id = R.id.stats_camera_status_text;
      MaterialTextView statsCameraStatusText = rootView.findViewById(id);
      if (statsCameraStatusText == null) {
        break missingId;
      }

      id = R.id.stats_card;
      MaterialCardView statsCard = rootView.findViewById(id);
      if (statsCard == null) {
        break missingId;
      }

      id = R.id.stats_recycler_view;
      RecyclerView statsRecyclerView = rootView.findViewById(id);
      if (statsRecyclerView == null) {
        break missingId;
      }

      id = R.id.stats_views;
      Group statsViews = rootView.findViewById(id);
      if (statsViews == null) {
        break missingId;
      }

      // Like recycler_view, this id comes from another package's R class. The title is found only
      // if the layout's view has that same id value.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for a root of another class,
      // even after all thirteen lookups succeed.
      return new FragmentCameraDetailsBinding((LinearLayout) rootView, cameraIcon, cameraName,
          cameraSettingsCardMenuContainer, container, recyclerView, scrollContainer,
          statsActivityText, statsBandwidthText, statsCameraStatusText, statsCard,
          statsRecyclerView, statsViews, title);
    }
    // getResourceName gives the package:type/entry name of the last id tried. Only the first
    // missing view is ever reported, since later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
