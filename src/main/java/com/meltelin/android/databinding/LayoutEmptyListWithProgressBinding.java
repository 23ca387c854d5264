/*
 * Binds a ConstraintLayout that holds headline and text views, a Lottie animation, a logo and
 * three placeholder images, plus a Group and a Barrier. bind looks up all ten ids in order and
 * builds the holder only when every one resolves, so each field is non-null once an instance
 * exists. The Group and the Barrier are ConstraintLayout helper views, yet they are bound like any
 * other child.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class LayoutEmptyListWithProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView emptyHeadline;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView placeholder1;

  @NonNull
  public final ImageView placeholder2;

  @NonNull
  public final ImageView placeholder3;

  @NonNull
  public final Barrier placeholderBarrier;

  @NonNull
  public final MaterialTextView simpleEmptyText;

  private LayoutEmptyListWithProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView emptyHeadline, @NonNull MaterialTextView emptyText,
      @NonNull LottieAnimationView loadingAnimation, @NonNull Group loadingGroup,
      @NonNull ImageView logo, @NonNull ImageView placeholder1, @NonNull ImageView placeholder2,
      @NonNull ImageView placeholder3, @NonNull Barrier placeholderBarrier,
      @NonNull MaterialTextView simpleEmptyText) {
    this.rootView = rootView;
    this.emptyHeadline = emptyHeadline;
    this.emptyText = emptyText;
    this.loadingAnimation = loadingAnimation;
    this.loadingGroup = loadingGroup;
    this.logo = logo;
    this.placeholder1 = placeholder1;
    this.placeholder2 = placeholder2;
    this.placeholder3 = placeholder3;
    this.placeholderBarrier = placeholderBarrier;
    this.simpleEmptyText = simpleEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyListWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, for callers that add the root to a hierarchy
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. With
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_empty_list_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyListWithProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_headline;
      MaterialTextView emptyHeadline = rootView.findViewById(id);
      if (emptyHeadline == null) {
        break missingId;
      }

      id = R.id.empty_text;
      MaterialTextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // A Group is found by id like any child. In ConstraintLayout, changing a Group's visibility
      // applies to every view it references.
      id = R.id.loading_group;
      Group loadingGroup = rootView.findViewById(id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.placeholder_1;
      ImageView placeholder1 = rootView.findViewById(id);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.placeholder_2;
      ImageView placeholder2 = rootView.findViewById(id);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.placeholder_3;
      ImageView placeholder3 = rootView.findViewById(id);
      if (placeholder3 == null) {
        break missingId;
      }

      // The Barrier takes its position from the views it references, yet it is required like the
      // others, so a layout without it throws.
      id = R.id.placeholder_barrier;
      Barrier placeholderBarrier = rootView.findViewById(id);
      if (placeholderBarrier == null) {
        break missingId;
      }

      id = R.id.simple_empty_text;
      MaterialTextView simpleEmptyText = rootView.findViewById(id);
      if (simpleEmptyText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so the cast of the root to ConstraintLayout is
      // the last point where binding can fail.
      return new LayoutEmptyListWithProgressBinding((ConstraintLayout) rootView, emptyHeadline,
          emptyText, loadingAnimation, loadingGroup, logo, placeholder1, placeholder2, placeholder3,
          placeholderBarrier, simpleEmptyText);
    }
    // The message names the first missing id in lookup order. For example, it names empty_headline
    // when both that view and logo are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
