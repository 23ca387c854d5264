/*
 * Binds an inflated fragment_face_search_results layout, rooted at a CoordinatorLayout, to
 * twenty-one required child views typed with platform, AndroidX, Material, Lottie, CircleImageView
 * and the app's own core_ui widgets. Inflation through either overload ends in bind. bind resolves
 * every id in a fixed order, leaves the labeled block at the first id with no view and throws a
 * NullPointerException naming it. Only when all twenty-one lookups succeed does bind cast the root
 * and pass everything to the private constructor, so a constructed binding never holds a null
 * view; its fields are final and set once from that single call.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;
import com.meltelin.core_ui.view.VEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentFaceSearchResultsBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView cameraIcon;

  /**
   * Typed as TextSwitcher here, whereas the face search binding types its camera_name_header as
   * MaterialTextView; each class casts to whatever its own layout declares, so the two fields are
   * not interchangeable.
   */
  @NonNull
  public final TextSwitcher cameraNameHeader;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * One of three ConstraintLayout fields, together with contentContainer and nonAppBarContainer,
   * all distinct from the CoordinatorLayout root.
   */
  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialTextView dateHeader;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final TextView emptyView;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so the face_image view
   * must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView faceImage;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  @NonNull
  public final VEditText identityNameHeader;

  /**
   * A Guideline, like the one in the edit-site binding, is a ConstraintLayout helper that is
   * looked up and required the same way as the visible views.
   */
  @NonNull
  public final Guideline identityNameHeaderEnd;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ConstraintLayout nonAppBarContainer;

  /**
   * A LottieAnimationView from the Lottie library; the layout must declare that class or a
   * subclass for this id.
   */
  @NonNull
  public final LottieAnimationView profileCreationAnimation;

  @NonNull
  public final LinearLayout profileSaveFailedContainer;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * Both touch interceptor fields are typed as plain View, so the layout may use any view class
   * for them and their lookups cannot fail on type.
   */
  @NonNull
  public final View touchInterceptorBottom;

  @NonNull
  public final View touchInterceptorTop;

  /**
   * Receives the root plus twenty-one views in the same order bind finds them; only bind calls it.
   */
  private FragmentFaceSearchResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView cameraIcon,
      @NonNull TextSwitcher cameraNameHeader, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout collapseContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull MaterialTextView dateHeader, @NonNull ProgressBar emptyProgress,
      @NonNull TextView emptyView, @NonNull CircleImageView faceImage,
      @NonNull HorizontalScrollView horizontalChipScrollView, @NonNull VEditText identityNameHeader,
      @NonNull Guideline identityNameHeaderEnd, @NonNull ImageView loadingIcon,
      @NonNull ConstraintLayout nonAppBarContainer,
      @NonNull LottieAnimationView profileCreationAnimation,
      @NonNull LinearLayout profileSaveFailedContainer, @NonNull VRecyclerView recyclerView,
      @NonNull MaterialButton retryButton, @NonNull View touchInterceptorBottom,
      @NonNull View touchInterceptorTop) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cameraIcon = cameraIcon;
    this.cameraNameHeader = cameraNameHeader;
    this.chipGroup = chipGroup;
    this.collapseContainer = collapseContainer;
    this.contentContainer = contentContainer;
    this.dateHeader = dateHeader;
    this.emptyProgress = emptyProgress;
    this.emptyView = emptyView;
    this.faceImage = faceImage;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.identityNameHeader = identityNameHeader;
    this.identityNameHeaderEnd = identityNameHeaderEnd;
    this.loadingIcon = loadingIcon;
    this.nonAppBarContainer = nonAppBarContainer;
    this.profileCreationAnimation = profileCreationAnimation;
    this.profileSaveFailedContainer = profileSaveFailedContainer;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.touchInterceptorBottom = touchInterceptorBottom;
    this.touchInterceptorTop = touchInterceptorTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; attaching happens
    // separately below when requested.
    View root = inflater.inflate(R.layout.fragment_face_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceSearchResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw after the block with id still set; for example, if the
    // first nineteen views resolve and touch_interceptor_bottom does not, the exception names
    // touch_interceptor_bottom and touch_interceptor_top is never looked up.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_name_header;
      // The assignment casts findViewById's generic result, so a camera_name_header view that is
      // not a TextSwitcher throws ClassCastException rather than reaching the named error.
      TextSwitcher cameraNameHeader = rootView.findViewById(id);
      if (cameraNameHeader == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.collapse_container;
      ConstraintLayout collapseContainer = rootView.findViewById(id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.date_header;
      MaterialTextView dateHeader = rootView.findViewById(id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.empty_progress;
      ProgressBar emptyProgress = rootView.findViewById(id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.face_image;
      CircleImageView faceImage = rootView.findViewById(id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.horizontal_chip_scroll_view;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      id = R.id.identity_name_header;
      // VEditText and VRecyclerView come from the app's core_ui module and are matched by class at
      // these assignments just like the platform widgets.
      VEditText identityNameHeader = rootView.findViewById(id);
      if (identityNameHeader == null) {
        break missingId;
      }

      id = R.id.identity_name_header_end;
      Guideline identityNameHeaderEnd = rootView.findViewById(id);
      if (identityNameHeaderEnd == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ImageView loadingIcon = rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.non_app_bar_container;
      ConstraintLayout nonAppBarContainer = rootView.findViewById(id);
      if (nonAppBarContainer == null) {
        break missingId;
      }

      id = R.id.profile_creation_animation;
      LottieAnimationView profileCreationAnimation = rootView.findViewById(id);
      if (profileCreationAnimation == null) {
        break missingId;
      }

      id = R.id.profile_save_failed_container;
      LinearLayout profileSaveFailedContainer = rootView.findViewById(id);
      if (profileSaveFailedContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.touch_interceptor_bottom;
      // No type narrower than View is demanded here, so only a missing id can end this step.
      View touchInterceptorBottom = rootView.findViewById(id);
      if (touchInterceptorBottom == null) {
        break missingId;
      }

      id = R.id.touch_interceptor_top;
      View touchInterceptorTop = rootView.findViewById(id);
      if (touchInterceptorTop == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the supplied root is not a CoordinatorLayout,
      // and only runs after every lookup has passed.
      return new FragmentFaceSearchResultsBinding((CoordinatorLayout) rootView, appBar, cameraIcon,
          cameraNameHeader, chipGroup, collapseContainer, contentContainer, dateHeader,
          emptyProgress, emptyView, faceImage, horizontalChipScrollView, identityNameHeader,
          identityNameHeaderEnd, loadingIcon, nonAppBarContainer, profileCreationAnimation,
          profileSaveFailedContainer, recyclerView, retryButton, touchInterceptorBottom,
          touchInterceptorTop);
    }
    // getResourceName gives the package:type/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
