/*
 * Binds the add-products container screen: a CoordinatorLayout root with twenty-one children that
 * have IDs, among them guidelines, a loading layout with an animation, a motion layout, a
 * serial-number field and an included bottom card. The inflate paths inflate the layout and pass
 * the root to bind. Bind resolves every child in a fixed order, wraps the bottom card in its own
 * BottomCard0Binding, and throws at the first missing ID; the constructor only stores what bind
 * found. Guidelines are bound like any other view, so removing one from the layout also makes bind
 * fail.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.install.view.SerialNumberEditText;
import com.meltelin.core_ui.databinding.BottomCard0Binding;

public final class FragmentAddProductsContainerBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed through getRoot; it is the view passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton activateButton;

  @NonNull
  public final MaterialTextView addAllProductsText;

  @NonNull
  public final MaterialTextView addIndividualProducts;

  @NonNull
  public final Space addProductSpace;

  @NonNull
  public final ImageButton backButton;

  /**
   * A Guideline is an invisible ConstraintLayout anchor; holding a reference lets callers read or
   * move its position at runtime.
   */
  @NonNull
  public final Guideline backButtonEndGuideline;

  @NonNull
  public final CoordinatorLayout cardLayout;

  @NonNull
  public final MaterialTextView checkYourConfirmationEmailText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageButton enterSerialNumberButton;

  @NonNull
  public final MaterialTextView enterSerialNumberText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView logo;

  /**
   * Binding for the included bottom card found under main_bottom_card; its inner views are reached
   * through this object.
   */
  @NonNull
  public final BottomCard0Binding mainBottomCard;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Named orderCode and bound from ID order_code, but typed as the app's SerialNumberEditText, so
   * behaviour comes from that class.
   */
  @NonNull
  public final SerialNumberEditText orderCode;

  @NonNull
  public final ImageButton scanQrButton;

  @NonNull
  public final MaterialTextView scanQrText;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Bound from the com.hbb20 R class's title ID rather than from this app's R, so the layout must
   * give the view that ID for the lookup to match.
   */
  @NonNull
  public final MaterialTextView title;

  private FragmentAddProductsContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton activateButton, @NonNull MaterialTextView addAllProductsText,
      @NonNull MaterialTextView addIndividualProducts, @NonNull Space addProductSpace,
      @NonNull ImageButton backButton, @NonNull Guideline backButtonEndGuideline,
      @NonNull CoordinatorLayout cardLayout,
      @NonNull MaterialTextView checkYourConfirmationEmailText, @NonNull Guideline endGuideline,
      @NonNull ImageButton enterSerialNumberButton, @NonNull MaterialTextView enterSerialNumberText,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ConstraintLayout loadingLayout,
      @NonNull ImageView logo, @NonNull BottomCard0Binding mainBottomCard,
      @NonNull MotionLayout motionLayout, @NonNull SerialNumberEditText orderCode,
      @NonNull ImageButton scanQrButton, @NonNull MaterialTextView scanQrText,
      @NonNull Guideline startGuideline, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.addAllProductsText = addAllProductsText;
    this.addIndividualProducts = addIndividualProducts;
    this.addProductSpace = addProductSpace;
    this.backButton = backButton;
    this.backButtonEndGuideline = backButtonEndGuideline;
    this.cardLayout = cardLayout;
    this.checkYourConfirmationEmailText = checkYourConfirmationEmailText;
    this.endGuideline = endGuideline;
    this.enterSerialNumberButton = enterSerialNumberButton;
    this.enterSerialNumberText = enterSerialNumberText;
    this.loadingAnimation = loadingAnimation;
    this.loadingLayout = loadingLayout;
    this.logo = logo;
    this.mainBottomCard = mainBottomCard;
    this.motionLayout = motionLayout;
    this.orderCode = orderCode;
    this.scanQrButton = scanQrButton;
    this.scanQrText = scanQrText;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProductsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes have no container to build params from, and
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProductsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching inside inflate would make it return
    // the parent instead of the layout root, so attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_add_products_container, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProductsContainerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Lookups run in a fixed order and the first missing view breaks out of this block. For
    // example, if loading_layout is absent, the twelve lookups before it succeed, the rest are
    // skipped, and the message names loading_layout.
    missingId: {
      id = R.id.activate_button;
      MaterialButton activateButton = rootView.findViewById(id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.add_all_products_text;
      MaterialTextView addAllProductsText = rootView.findViewById(id);
      if (addAllProductsText == null) {
        break missingId;
      }

      id = R.id.add_individual_products;
      MaterialTextView addIndividualProducts = rootView.findViewById(id);
      if (addIndividualProducts == null) {
        break missingId;
      }

      id = R.id.add_product_space;
      Space addProductSpace = rootView.findViewById(id);
      if (addProductSpace == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_end_guideline;
      Guideline backButtonEndGuideline = rootView.findViewById(id);
      if (backButtonEndGuideline == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CoordinatorLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.check_your_confirmation_email_text;
      MaterialTextView checkYourConfirmationEmailText = rootView.findViewById(id);
      if (checkYourConfirmationEmailText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.enter_serial_number_button;
      ImageButton enterSerialNumberButton = rootView.findViewById(id);
      if (enterSerialNumberButton == null) {
        break missingId;
      }

      id = R.id.enter_serial_number_text;
      MaterialTextView enterSerialNumberText = rootView.findViewById(id);
      if (enterSerialNumberText == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_bottom_card;
      // Fetched as a plain View and null-checked first, so a missing include is reported by its ID
      // before BottomCard0Binding.bind is called on it.
      View mainBottomCard = rootView.findViewById(id);
      if (mainBottomCard == null) {
        break missingId;
      }
      BottomCard0Binding binding_mainBottomCard = BottomCard0Binding.bind(mainBottomCard);

      id = R.id.motion_layout;
      MotionLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.order_code;
      SerialNumberEditText orderCode = rootView.findViewById(id);
      if (orderCode == null) {
        break missingId;
      }

      id = R.id.scan_qr_button;
      ImageButton scanQrButton = rootView.findViewById(id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.scan_qr_text;
      MaterialTextView scanQrText = rootView.findViewById(id);
      if (scanQrText == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Unlike every other lookup here, this ID comes from the com.hbb20 R class. findViewById
      // matches by int value alone, and the result must be a MaterialTextView, or the assignment
      // throws ClassCastException.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even after
      // every child was found.
      return new FragmentAddProductsContainerBinding((CoordinatorLayout) rootView, activateButton,
          addAllProductsText, addIndividualProducts, addProductSpace, backButton,
          backButtonEndGuideline, cardLayout, checkYourConfirmationEmailText, endGuideline,
          enterSerialNumberButton, enterSerialNumberText, loadingAnimation, loadingLayout, logo,
          binding_mainBottomCard, motionLayout, orderCode, scanQrButton, scanQrText, startGuideline,
          title);
    }
    // Reached only through a break; getResourceName turns the failing int ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
