/*
 * Binds the views of the enable_analytics_loading_overlay layout inside a MaterialCardView root.
 * The children are a container, a continue button, a drag thumb, a header and warning text, two
 * guidelines and a Lottie loading animation. Both inflate overloads create the card and finish in
 * bind. bind resolves the eight children in a fixed order and returns an instance only when every
 * one is present, otherwise throwing a NullPointerException with the missing view's resource name.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * The view binding for the enable_analytics_loading_overlay.xml file.
 */
public final class EnableAnalyticsLoadingOverlayBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot as the MaterialCardView type that bind cast it to.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialTextView editHeader;

  @NonNull
  public final Guideline endGuide;

  /**
   * loadingAnimation is only located here; nothing in this class starts, stops or configures the
   * animation.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final MaterialTextView warningText;

  /**
   * Called only from bind once all eight lookups have passed, so the non-null annotations on the
   * fields hold.
   */
  private EnableAnalyticsLoadingOverlayBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialButton continueButton,
      @NonNull ImageView dragThumb, @NonNull MaterialTextView editHeader,
      @NonNull Guideline endGuide, @NonNull LottieAnimationView loadingAnimation,
      @NonNull Guideline startGuide, @NonNull MaterialTextView warningText) {
    this.rootView = rootView;
    this.container = container;
    this.continueButton = continueButton;
    this.dragThumb = dragThumb;
    this.editHeader = editHeader;
    this.endGuide = endGuide;
    this.loadingAnimation = loadingAnimation;
    this.startGuide = startGuide;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnableAnalyticsLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller places the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnableAnalyticsLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the card rather than a parent, so bind sees the expected
    // root. The parent, when non-null, only supplies layout params until the explicit addView, and
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.enable_analytics_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lint's resource-type warning is suppressed for this method alone; nothing changes at run time.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static EnableAnalyticsLoadingOverlayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Order is container, continue_button, drag_thumb, edit_header, end_guide, loading_animation,
    // start_guide, warning_text. With edit_header and warning_text both absent, the error reports
    // edit_header.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(R.id.continue_button);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(R.id.drag_thumb);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.edit_header;
      MaterialTextView editHeader = rootView.findViewById(R.id.edit_header);
      if (editHeader == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      // Assigning to LottieAnimationView casts the found view, so a view of another class under
      // loading_animation throws ClassCastException instead of failing the null check.
      LottieAnimationView loadingAnimation = rootView.findViewById(R.id.loading_animation);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.warning_text;
      MaterialTextView warningText = rootView.findViewById(R.id.warning_text);
      if (warningText == null) {
        break missingId;
      }

      // The root cast needs a MaterialCardView; any other root throws ClassCastException even
      // after every child was found.
      return new EnableAnalyticsLoadingOverlayBinding((MaterialCardView) rootView, container,
          continueButton, dragThumb, editHeader, endGuide, loadingAnimation, startGuide,
          warningText);
    }
    // Only a break leads here; id holds the failed lookup, which getResourceName expands into the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
