/*
 * Holds typed references to every view with an ID in the add-device screen, so callers can skip
 * repeated findViewById lookups. Callers either inflate the layout through one of the two inflate
 * methods or wrap an already-inflated view with bind. Both routes end in bind, which resolves all
 * thirteen children, and the private constructor only stores what bind found. The included bottom
 * card is exposed as its own BottomCard0Binding rather than as a raw view. If any expected ID is
 * missing, bind throws before a binding object exists, so a returned instance has every field set.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.meltelin.android.R;
import com.meltelin.android.install.view.SerialNumberEditText;
import com.meltelin.core_ui.databinding.BottomCard0Binding;

public final class FragmentAddDeviceBinding implements ViewBinding {
  /**
   * The top view of the layout, reachable only through getRoot; it is the same object that was
   * passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton activateButton;

  @NonNull
  public final Space addProductSpace;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final SerialNumberEditText borderedEditText;

  @NonNull
  public final MaterialCardView bottomCardContainer;

  @NonNull
  public final CoordinatorLayout cardLayout;

  @NonNull
  public final ImageButton enterSerialNumberButton;

  @NonNull
  public final TextView enterSerialNumberPrompt;

  @NonNull
  public final MaterialCardView inputController;

  @NonNull
  public final MotionLayout inputTypeLayout;

  /**
   * Binding for the included bottom card, built from the view with ID main_bottom_card; that
   * card's own children are reached through this object, not through fields here.
   */
  @NonNull
  public final BottomCard0Binding mainBottomCard;

  @NonNull
  public final ImageButton scanQrButton;

  @NonNull
  public final FrameLayout scanQrFrame;

  private FragmentAddDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton activateButton, @NonNull Space addProductSpace,
      @NonNull ImageButton backButton, @NonNull SerialNumberEditText borderedEditText,
      @NonNull MaterialCardView bottomCardContainer, @NonNull CoordinatorLayout cardLayout,
      @NonNull ImageButton enterSerialNumberButton, @NonNull TextView enterSerialNumberPrompt,
      @NonNull MaterialCardView inputController, @NonNull MotionLayout inputTypeLayout,
      @NonNull BottomCard0Binding mainBottomCard, @NonNull ImageButton scanQrButton,
      @NonNull FrameLayout scanQrFrame) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.addProductSpace = addProductSpace;
    this.backButton = backButton;
    this.borderedEditText = borderedEditText;
    this.bottomCardContainer = bottomCardContainer;
    this.cardLayout = cardLayout;
    this.enterSerialNumberButton = enterSerialNumberButton;
    this.enterSerialNumberPrompt = enterSerialNumberPrompt;
    this.inputController = inputController;
    this.inputTypeLayout = inputTypeLayout;
    this.mainBottomCard = mainBottomCard;
    this.scanQrButton = scanQrButton;
    this.scanQrFrame = scanQrFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root-level layout attributes in the XML have no container to build
    // params against, and nothing is attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it.
    // Attachment stays false here because attaching inside inflate would return the parent instead
    // of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; a failed lookup breaks out with id still at that value, so the
    // error below can name it.
    int id;
    // Each check breaks out of this labelled block at the first missing view, so later IDs are
    // never searched and only the first gap in lookup order is reported. For example, if
    // back_button is absent, activate_button and add_product_space succeed and the error names
    // back_button.
    missingId: {
      id = R.id.activate_button;
      MaterialButton activateButton = rootView.findViewById(id);
      if (activateButton == null) {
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

      id = R.id.bordered_edit_text;
      SerialNumberEditText borderedEditText = rootView.findViewById(id);
      if (borderedEditText == null) {
        break missingId;
      }

      id = R.id.bottom_card_container;
      MaterialCardView bottomCardContainer = rootView.findViewById(id);
      if (bottomCardContainer == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CoordinatorLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.enter_serial_number_button;
      ImageButton enterSerialNumberButton = rootView.findViewById(id);
      if (enterSerialNumberButton == null) {
        break missingId;
      }

      id = R.id.enter_serial_number_prompt;
      TextView enterSerialNumberPrompt = rootView.findViewById(id);
      if (enterSerialNumberPrompt == null) {
        break missingId;
      }

      id = R.id.input_controller;
      MaterialCardView inputController = rootView.findViewById(id);
      if (inputController == null) {
        break missingId;
      }

      id = R.id.input_type_layout;
      MotionLayout inputTypeLayout = rootView.findViewById(id);
      if (inputTypeLayout == null) {
        break missingId;
      }

      id = R.id.main_bottom_card;
      // Looked up as a plain View and null-checked before wrapping, so a missing include is
      // reported under main_bottom_card like any other ID.
      View mainBottomCard = rootView.findViewById(id);
      if (mainBottomCard == null) {
        break missingId;
      }
      BottomCard0Binding binding_mainBottomCard = BottomCard0Binding.bind(mainBottomCard);

      id = R.id.scan_qr_button;
      ImageButton scanQrButton = rootView.findViewById(id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.scan_qr_frame;
      FrameLayout scanQrFrame = rootView.findViewById(id);
      if (scanQrFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a CoordinatorLayout, even
      // when every child ID was found.
      return new FragmentAddDeviceBinding((CoordinatorLayout) rootView, activateButton,
          addProductSpace, backButton, borderedEditText, bottomCardContainer, cardLayout,
          enterSerialNumberButton, enterSerialNumberPrompt, inputController, inputTypeLayout,
          binding_mainBottomCard, scanQrButton, scanQrFrame);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name, so a missing back_button produces a message ending in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
