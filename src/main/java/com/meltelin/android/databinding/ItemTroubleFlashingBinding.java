/*
 * Wraps item_trouble_flashing, a ConstraintLayout root with nineteen child views. These are an
 * arrow image, a constraint Group, a title and a message text, and five sets named dark, flashing
 * blue, flashing orange, solid blue and solid orange. Each set is an ImageView whose name ends in
 * Led plus a title and a message TextView. The inflate overloads inflate the layout and hand the
 * root to bind, which finds all nineteen views by id in alphabetical order of id. The binding is
 * built only if none is missing.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ItemTroubleFlashingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * A ConstraintLayout Group, found by id like the other views and held as a field.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * The dark set opens the per-state fields; the same image, message and title trio repeats for
   * flashingBlue, flashingOrange, solidBlue and solidOrange.
   */
  @NonNull
  public final ImageView darkLed;

  @NonNull
  public final TextView darkMessage;

  @NonNull
  public final TextView darkTitle;

  @NonNull
  public final ImageView flashingBlueLed;

  @NonNull
  public final TextView flashingBlueMessage;

  @NonNull
  public final TextView flashingBlueTitle;

  @NonNull
  public final ImageView flashingOrangeLed;

  @NonNull
  public final TextView flashingOrangeMessage;

  @NonNull
  public final TextView flashingOrangeTitle;

  /**
   * messageText and titleText are separate from the per-state titles and messages and have their
   * own ids.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView solidBlueLed;

  @NonNull
  public final TextView solidBlueMessage;

  @NonNull
  public final TextView solidBlueTitle;

  @NonNull
  public final ImageView solidOrangeLed;

  @NonNull
  public final TextView solidOrangeMessage;

  @NonNull
  public final TextView solidOrangeTitle;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it runs only after
   * all nineteen views are found.
   */
  private ItemTroubleFlashingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull Group contentGroup, @NonNull ImageView darkLed, @NonNull TextView darkMessage,
      @NonNull TextView darkTitle, @NonNull ImageView flashingBlueLed,
      @NonNull TextView flashingBlueMessage, @NonNull TextView flashingBlueTitle,
      @NonNull ImageView flashingOrangeLed, @NonNull TextView flashingOrangeMessage,
      @NonNull TextView flashingOrangeTitle, @NonNull TextView messageText,
      @NonNull ImageView solidBlueLed, @NonNull TextView solidBlueMessage,
      @NonNull TextView solidBlueTitle, @NonNull ImageView solidOrangeLed,
      @NonNull TextView solidOrangeMessage, @NonNull TextView solidOrangeTitle,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentGroup = contentGroup;
    this.darkLed = darkLed;
    this.darkMessage = darkMessage;
    this.darkTitle = darkTitle;
    this.flashingBlueLed = flashingBlueLed;
    this.flashingBlueMessage = flashingBlueMessage;
    this.flashingBlueTitle = flashingBlueTitle;
    this.flashingOrangeLed = flashingOrangeLed;
    this.flashingOrangeMessage = flashingOrangeMessage;
    this.flashingOrangeTitle = flashingOrangeTitle;
    this.messageText = messageText;
    this.solidBlueLed = solidBlueLed;
    this.solidBlueMessage = solidBlueMessage;
    this.solidBlueTitle = solidBlueTitle;
    this.solidOrangeLed = solidOrangeLed;
    this.solidOrangeMessage = solidOrangeMessage;
    this.solidOrangeTitle = solidOrangeTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTroubleFlashingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTroubleFlashingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False leaves attachment to addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_trouble_flashing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTroubleFlashingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The nineteen lookups share id. For example, if dark_message is missing, then arrow,
    // content_group and dark_led were found, id holds R.id.dark_message, and the views after it
    // are never looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content_group;
      // The assignment casts to Group, so a view of another class under content_group throws
      // ClassCastException instead of reaching the null check.
      Group contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.dark_led;
      ImageView darkLed = rootView.findViewById(id);
      if (darkLed == null) {
        break missingId;
      }

      id = R.id.dark_message;
      TextView darkMessage = rootView.findViewById(id);
      if (darkMessage == null) {
        break missingId;
      }

      id = R.id.dark_title;
      TextView darkTitle = rootView.findViewById(id);
      if (darkTitle == null) {
        break missingId;
      }

      // The flashing blue lookups come before the flashing orange ones, so when views from both
      // sets are absent, the blue one is the one named.
      id = R.id.flashing_blue_led;
      ImageView flashingBlueLed = rootView.findViewById(id);
      if (flashingBlueLed == null) {
        break missingId;
      }

      id = R.id.flashing_blue_message;
      TextView flashingBlueMessage = rootView.findViewById(id);
      if (flashingBlueMessage == null) {
        break missingId;
      }

      id = R.id.flashing_blue_title;
      TextView flashingBlueTitle = rootView.findViewById(id);
      if (flashingBlueTitle == null) {
        break missingId;
      }

      id = R.id.flashing_orange_led;
      ImageView flashingOrangeLed = rootView.findViewById(id);
      if (flashingOrangeLed == null) {
        break missingId;
      }

      id = R.id.flashing_orange_message;
      TextView flashingOrangeMessage = rootView.findViewById(id);
      if (flashingOrangeMessage == null) {
        break missingId;
      }

      id = R.id.flashing_orange_title;
      TextView flashingOrangeTitle = rootView.findViewById(id);
      if (flashingOrangeTitle == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The solid sets are checked only after every flashing view and message_text have been
      // found.
      id = R.id.solid_blue_led;
      ImageView solidBlueLed = rootView.findViewById(id);
      if (solidBlueLed == null) {
        break missingId;
      }

      id = R.id.solid_blue_message;
      TextView solidBlueMessage = rootView.findViewById(id);
      if (solidBlueMessage == null) {
        break missingId;
      }

      id = R.id.solid_blue_title;
      TextView solidBlueTitle = rootView.findViewById(id);
      if (solidBlueTitle == null) {
        break missingId;
      }

      id = R.id.solid_orange_led;
      ImageView solidOrangeLed = rootView.findViewById(id);
      if (solidOrangeLed == null) {
        break missingId;
      }

      id = R.id.solid_orange_message;
      TextView solidOrangeMessage = rootView.findViewById(id);
      if (solidOrangeMessage == null) {
        break missingId;
      }

      id = R.id.solid_orange_title;
      TextView solidOrangeTitle = rootView.findViewById(id);
      if (solidOrangeTitle == null) {
        break missingId;
      }

      // title_text is the last lookup, so reaching the return below means all nineteen views
      // exist.
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemTroubleFlashingBinding((ConstraintLayout) rootView, arrow, contentGroup,
          darkLed, darkMessage, darkTitle, flashingBlueLed, flashingBlueMessage, flashingBlueTitle,
          flashingOrangeLed, flashingOrangeMessage, flashingOrangeTitle, messageText, solidBlueLed,
          solidBlueMessage, solidBlueTitle, solidOrangeLed, solidOrangeMessage, solidOrangeTitle,
          titleText);
    }
    // getResourceName gives a name of the form package:id/entry, such as one ending in
    // id/dark_message, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
