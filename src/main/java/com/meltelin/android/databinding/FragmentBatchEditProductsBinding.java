/*
 * Binds the fragment_batch_edit_products layout. Five views are kept as typed references, and
 * three included sections are each wrapped in their own binding class. bind runs the eight lookups
 * in a fixed order and stops at the first missing id with a NullPointerException that names it.
 * Otherwise it casts the root to ConstraintLayout and passes all results to the private
 * constructor. inflate only creates the view tree and delegates to bind, so both entry points go
 * through the same checks.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.meltelin.android.R;

public final class FragmentBatchEditProductsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  /**
   * This field and the two below hold bindings, not views. Each was made by calling the matching
   * class's bind on the view found at its id.
   */
  @NonNull
  public final EnableAnalyticsErrorOverlayBinding errorOverlay;

  @NonNull
  public final EnableAnalyticsLoadingOverlayBinding loadingOverlay;

  /**
   * The edit-products section is held as a whole nested binding, so its views are reached through
   * this object.
   */
  @NonNull
  public final FragmentEditProductsBinding productEditView;

  /**
   * Private; bind calls it only after all eight lookups succeed, so no field is ever left unset.
   */
  private FragmentBatchEditProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyButton, @NonNull ConstraintLayout buttonContainer,
      @NonNull MaterialButton cancelButton, @NonNull ImageButton closeButton,
      @NonNull ImageView dragThumb, @NonNull EnableAnalyticsErrorOverlayBinding errorOverlay,
      @NonNull EnableAnalyticsLoadingOverlayBinding loadingOverlay,
      @NonNull FragmentEditProductsBinding productEditView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.errorOverlay = errorOverlay;
    this.loadingOverlay = loadingOverlay;
    this.productEditView = productEditView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchEditProductsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchEditProductsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.fragment_batch_edit_products, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchEditProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      ConstraintLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // This id comes from io.intercom.android rather than com.meltelin.android. The close button
      // is found only if the layout's view carries that same id value.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      // Fetched as a plain View; only the binding built from it on the next step is stored.
      View errorOverlay = rootView.findViewById(id);
      if (errorOverlay == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its view is found, before later ids are checked. A
      // missing product_edit_view is therefore reported only after both overlay bindings have been
      // built.
      EnableAnalyticsErrorOverlayBinding binding_errorOverlay = EnableAnalyticsErrorOverlayBinding.bind(errorOverlay);

      id = R.id.loading_overlay;
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      EnableAnalyticsLoadingOverlayBinding binding_loadingOverlay = EnableAnalyticsLoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.product_edit_view;
      View productEditView = rootView.findViewById(id);
      if (productEditView == null) {
        break missingId;
      }
      // Builds the nested binding for the whole edit-products section from the view at
      // product_edit_view.
      FragmentEditProductsBinding binding_productEditView = FragmentEditProductsBinding.bind(productEditView);

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is of
      // another class.
      return new FragmentBatchEditProductsBinding((ConstraintLayout) rootView, applyButton,
          buttonContainer, cancelButton, closeButton, dragThumb, binding_errorOverlay,
          binding_loadingOverlay, binding_productEditView);
    }
    // Turns the last id tried into its package:type/entry name for the message, for example one
    // ending in id/drag_thumb when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
