/*
 * Binds the twenty-one views of the dialog_create_archive layout under a CoordinatorLayout root.
 * These include a MotionLayout, two DatetimePicker views for start and end, note and
 * private-switch controls, the done and cancel buttons, a progress bar and a Lottie animation.
 * inflate creates the tree and hands its root to bind, which resolves each view in a fixed order
 * and throws a NullPointerException for the first one it cannot find. Callers that already hold an
 * inflated root can call bind directly. Either way the result holds final, non-null references for
 * the dialog's controller to use.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltelin.android.R;
import com.meltelin.android.util.DatetimePicker;

/**
 * The view binding for the dialog_create_archive.xml file.
 */
public final class DialogCreateArchiveBinding implements ViewBinding {
  /**
   * Held privately; getRoot returns it typed as CoordinatorLayout, which bind's cast guarantees.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView archiveCreatedAnimation;

  @NonNull
  public final TextView archiveTitle;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final Guideline endGuideline;

  /**
   * endTimePicker and startTimePicker use the app's DatetimePicker type, so the view under each id
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DatetimePicker endTimePicker;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView makePrivateText;

  /**
   * The MotionLayout is a child found by id, not the root, so its transitions are reached through
   * this field rather than through getRoot.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView note;

  @NonNull
  public final EditText noteEditText;

  /**
   * notesSeparator and privateSeparator are typed as plain View, so any widget class under those
   * ids passes the lookup.
   */
  @NonNull
  public final View notesSeparator;

  @NonNull
  public final View privateSeparator;

  @NonNull
  public final SwitchCompat privateSwitch;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final DatetimePicker startTimePicker;

  /**
   * Private and called only at the end of bind, so each field is known to be non-null once an
   * instance exists.
   */
  private DialogCreateArchiveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView archiveCreatedAnimation, @NonNull TextView archiveTitle,
      @NonNull ImageView arrowImage, @NonNull Button cancelButton, @NonNull Button doneButton,
      @NonNull TextView duration, @NonNull TextView durationTitle, @NonNull Guideline endGuideline,
      @NonNull DatetimePicker endTimePicker, @NonNull ProgressBar loadingIndicator,
      @NonNull TextView makePrivateText, @NonNull MotionLayout motionLayout, @NonNull TextView note,
      @NonNull EditText noteEditText, @NonNull View notesSeparator, @NonNull View privateSeparator,
      @NonNull SwitchCompat privateSwitch, @NonNull Guideline startGuideline,
      @NonNull DatetimePicker startTimePicker) {
    this.rootView = rootView;
    this.archiveCreatedAnimation = archiveCreatedAnimation;
    this.archiveTitle = archiveTitle;
    this.arrowImage = arrowImage;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.duration = duration;
    this.durationTitle = durationTitle;
    this.endGuideline = endGuideline;
    this.endTimePicker = endTimePicker;
    this.loadingIndicator = loadingIndicator;
    this.makePrivateText = makePrivateText;
    this.motionLayout = motionLayout;
    this.note = note;
    this.noteEditText = noteEditText;
    this.notesSeparator = notesSeparator;
    this.privateSeparator = privateSeparator;
    this.privateSwitch = privateSwitch;
    this.startGuideline = startGuideline;
    this.startTimePicker = startTimePicker;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params, and nothing is attached;
    // suited to dialogs that set their own content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout's root rather than
    // the parent, which is what bind expects. The parent, when given, only shapes layout params
    // until the explicit addView. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_create_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The suppression only silences lint's resource-type check inside bind; it has no effect at run
   * time.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static DialogCreateArchiveBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Nineteen child lookups run in alphabetical field order, from archive_created_animation to
    // start_time_picker. If both done_button and note are absent, only done_button is reported,
    // because the first break ends the block.
    missingId: {
      id = R.id.archive_created_animation;
      LottieAnimationView archiveCreatedAnimation = rootView.findViewById(R.id.archive_created_animation);
      if (archiveCreatedAnimation == null) {
        break missingId;
      }

      id = R.id.archive_title;
      TextView archiveTitle = rootView.findViewById(R.id.archive_title);
      if (archiveTitle == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = rootView.findViewById(R.id.arrow_image);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = rootView.findViewById(R.id.done_button);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = rootView.findViewById(R.id.duration_title);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(R.id.end_guideline);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.end_time_picker;
      // The generic findViewById casts to DatetimePicker at this assignment, so a wrong view class
      // fails here with ClassCastException instead of reaching the null check.
      DatetimePicker endTimePicker = rootView.findViewById(R.id.end_time_picker);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(R.id.loading_indicator);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.make_private_text;
      TextView makePrivateText = rootView.findViewById(R.id.make_private_text);
      if (makePrivateText == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      // Only the MotionLayout's presence is checked here; its scene and constraint sets are not
      // validated.
      MotionLayout motionLayout = rootView.findViewById(R.id.motion_layout);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = rootView.findViewById(R.id.note);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_edit_text;
      EditText noteEditText = rootView.findViewById(R.id.note_edit_text);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.notes_separator;
      View notesSeparator = rootView.findViewById(R.id.notes_separator);
      if (notesSeparator == null) {
        break missingId;
      }

      id = R.id.private_separator;
      View privateSeparator = rootView.findViewById(R.id.private_separator);
      if (privateSeparator == null) {
        break missingId;
      }

      id = R.id.private_switch;
      SwitchCompat privateSwitch = rootView.findViewById(R.id.private_switch);
      if (privateSwitch == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(R.id.start_guideline);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.start_time_picker;
      DatetimePicker startTimePicker = rootView.findViewById(R.id.start_time_picker);
      if (startTimePicker == null) {
        break missingId;
      }

      // All children were found, but the root must still be a CoordinatorLayout, or this cast
      // throws ClassCastException.
      return new DialogCreateArchiveBinding((CoordinatorLayout) rootView, archiveCreatedAnimation,
          archiveTitle, arrowImage, cancelButton, doneButton, duration, durationTitle,
          endGuideline, endTimePicker, loadingIndicator, makePrivateText, motionLayout, note,
          noteEditText, notesSeparator, privateSeparator, privateSwitch, startGuideline,
          startTimePicker);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName gives a
    // package:type/name string, and an id missing from the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
