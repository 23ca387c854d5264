/*
 * Wraps an inflated loading-footer row whose root is a LinearLayout, holding its progress
 * indicator and footer text. inflate loads the layout and passes the root to bind, which requires
 * both children and throws naming the first missing one.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class HolderLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar footerLoadingIndicator;

  @NonNull
  public final MaterialTextView footerText;

  private HolderLoadingFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar footerLoadingIndicator, @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.footerLoadingIndicator = footerLoadingIndicator;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.holder_loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLoadingFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The indicator is checked first, so with both children missing the message names
      // footer_loading_indicator.
      id = R.id.footer_loading_indicator;
      ProgressBar footerLoadingIndicator = rootView.findViewById(id);
      if (footerLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MaterialTextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new HolderLoadingFooterBinding((LinearLayout) rootView, footerLoadingIndicator,
          footerText);
    }
    // The numeric id becomes its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
