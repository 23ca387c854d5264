/*
 * Binds a filter panel whose root is a MaterialCardView, which is also what getRoot returns. The
 * panel holds a set of toggle buttons with caption text views. It also has a close button, a drag
 * thumb, a header text, a guide view and a bubble made of a top image, a bottom view and a text.
 * inflate produces the root, and bind resolves every view by ID in a set order before calling the
 * private constructor. bind fails with an exception on the first view it cannot find. Beyond the
 * references held in the final fields, the class keeps no state.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentNotificationsFilterEventTypeBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView to match the cast in bind, so getRoot gives callers card methods
   * without a cast of their own.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Held as a plain View, so a caller needing a specific subtype has to cast it.
   */
  @NonNull
  public final View bubbleBottom;

  @NonNull
  public final MaterialTextView bubbleImageText;

  @NonNull
  public final ImageView bubbleTop;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton crowdToggle;

  @NonNull
  public final MaterialTextView crowdToggleText;

  @NonNull
  public final ImageView dragThumb;

  /**
   * This ConstraintLayout is always a different view from the card root, since the root is a
   * MaterialCardView and cannot also be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout eventTypeFilterContainer;

  @NonNull
  public final MaterialTextView filterByTypeHeaderText;

  /**
   * Also a plain View, so bind only checks that some view has this ID, not what kind it is.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final MaterialButton knownPersonToggle;

  @NonNull
  public final MaterialTextView knownPersonToggleText;

  @NonNull
  public final MaterialButton motionToggle;

  @NonNull
  public final MaterialTextView motionToggleText;

  @NonNull
  public final MaterialTextView occlusionToggleText;

  @NonNull
  public final MaterialButton offlineToggle;

  @NonNull
  public final MaterialTextView offlineToggleText;

  @NonNull
  public final MaterialButton onlineToggle;

  @NonNull
  public final MaterialTextView onlineToggleText;

  @NonNull
  public final MaterialButton personToggle;

  @NonNull
  public final MaterialButton tamperToggle;

  @NonNull
  public final MaterialTextView tamperToggleText;

  @NonNull
  public final MaterialButton vehicleToggle;

  @NonNull
  public final MaterialButton viewBlockedToggle;

  /**
   * Takes the root plus twenty-four views, in the same order bind looks them up, sorted by field
   * name. Many neighbouring parameters share a type, such as personToggle and tamperToggle.
   * Swapping two of them still compiles but wires the wrong view.
   */
  private FragmentNotificationsFilterEventTypeBinding(@NonNull MaterialCardView rootView,
      @NonNull View bubbleBottom, @NonNull MaterialTextView bubbleImageText,
      @NonNull ImageView bubbleTop, @NonNull ImageButton closeButton,
      @NonNull MaterialButton crowdToggle, @NonNull MaterialTextView crowdToggleText,
      @NonNull ImageView dragThumb, @NonNull ConstraintLayout eventTypeFilterContainer,
      @NonNull MaterialTextView filterByTypeHeaderText, @NonNull View guide,
      @NonNull MaterialButton knownPersonToggle, @NonNull MaterialTextView knownPersonToggleText,
      @NonNull MaterialButton motionToggle, @NonNull MaterialTextView motionToggleText,
      @NonNull MaterialTextView occlusionToggleText, @NonNull MaterialButton offlineToggle,
      @NonNull MaterialTextView offlineToggleText, @NonNull MaterialButton onlineToggle,
      @NonNull MaterialTextView onlineToggleText, @NonNull MaterialButton personToggle,
      @NonNull MaterialButton tamperToggle, @NonNull MaterialTextView tamperToggleText,
      @NonNull MaterialButton vehicleToggle, @NonNull MaterialButton viewBlockedToggle) {
    this.rootView = rootView;
    this.bubbleBottom = bubbleBottom;
    this.bubbleImageText = bubbleImageText;
    this.bubbleTop = bubbleTop;
    this.closeButton = closeButton;
    this.crowdToggle = crowdToggle;
    this.crowdToggleText = crowdToggleText;
    this.dragThumb = dragThumb;
    this.eventTypeFilterContainer = eventTypeFilterContainer;
    this.filterByTypeHeaderText = filterByTypeHeaderText;
    this.guide = guide;
    this.knownPersonToggle = knownPersonToggle;
    this.knownPersonToggleText = knownPersonToggleText;
    this.motionToggle = motionToggle;
    this.motionToggleText = motionToggleText;
    this.occlusionToggleText = occlusionToggleText;
    this.offlineToggle = offlineToggle;
    this.offlineToggleText = offlineToggleText;
    this.onlineToggle = onlineToggle;
    this.onlineToggleText = onlineToggleText;
    this.personToggle = personToggle;
    this.tamperToggle = tamperToggle;
    this.tamperToggleText = tamperToggleText;
    this.vehicleToggle = vehicleToggle;
    this.viewBlockedToggle = viewBlockedToggle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsFilterEventTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is used, so the card root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsFilterEventTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps root pointing at the card itself, which
    // bind needs for its cast; with true the inflater would return the parent instead. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_notifications_filter_event_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsFilterEventTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name, and each miss jumps out of this labeled
    // block. For example, if drag_thumb were absent, id would hold R.id.drag_thumb and the
    // exception would name it, even if later views were also missing.
    missingId: {
      id = R.id.bubble_bottom;
      View bubbleBottom = rootView.findViewById(id);
      if (bubbleBottom == null) {
        break missingId;
      }

      id = R.id.bubble_image_text;
      // A view found under the right ID but of another class throws ClassCastException at this
      // assignment, not the missing-view exception below.
      MaterialTextView bubbleImageText = rootView.findViewById(id);
      if (bubbleImageText == null) {
        break missingId;
      }

      id = R.id.bubble_top;
      ImageView bubbleTop = rootView.findViewById(id);
      if (bubbleTop == null) {
        break missingId;
      }

      // This ID constant belongs to another package's R class, so the close button is found only
      // when the layout assigns it that same ID value. Without a match, binding ends here and the
      // exception carries this name.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.crowd_toggle;
      MaterialButton crowdToggle = rootView.findViewById(id);
      if (crowdToggle == null) {
        break missingId;
      }

      id = R.id.crowd_toggle_text;
      MaterialTextView crowdToggleText = rootView.findViewById(id);
      if (crowdToggleText == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.event_type_filter_container;
      ConstraintLayout eventTypeFilterContainer = rootView.findViewById(id);
      if (eventTypeFilterContainer == null) {
        break missingId;
      }

      id = R.id.filter_by_type_header_text;
      MaterialTextView filterByTypeHeaderText = rootView.findViewById(id);
      if (filterByTypeHeaderText == null) {
        break missingId;
      }

      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.known_person_toggle;
      MaterialButton knownPersonToggle = rootView.findViewById(id);
      if (knownPersonToggle == null) {
        break missingId;
      }

      id = R.id.known_person_toggle_text;
      MaterialTextView knownPersonToggleText = rootView.findViewById(id);
      if (knownPersonToggleText == null) {
        break missingId;
      }

      id = R.id.motion_toggle;
      MaterialButton motionToggle = rootView.findViewById(id);
      if (motionToggle == null) {
        break missingId;
      }

      id = R.id.motion_toggle_text;
      MaterialTextView motionToggleText = rootView.findViewById(id);
      if (motionToggleText == null) {
        break missingId;
      }

      id = R.id.occlusion_toggle_text;
      MaterialTextView occlusionToggleText = rootView.findViewById(id);
      if (occlusionToggleText == null) {
        break missingId;
      }

      id = R.id.offline_toggle;
      MaterialButton offlineToggle = rootView.findViewById(id);
      if (offlineToggle == null) {
        break missingId;
      }

      id = R.id.offline_toggle_text;
      MaterialTextView offlineToggleText = rootView.findViewById(id);
      if (offlineToggleText == null) {
        break missingId;
      }

      id = R.id.online_toggle;
      MaterialButton onlineToggle = rootView.findViewById(id);
      if (onlineToggle == null) {
        break missingId;
      }

      id = R.id.online_toggle_text;
      MaterialTextView onlineToggleText = rootView.findViewById(id);
      if (onlineToggleText == null) {
        break missingId;
      }

      id = R.id.person_toggle;
      MaterialButton personToggle = rootView.findViewById(id);
      if (personToggle == null) {
        break missingId;
      }

      id = R.id.tamper_toggle;
      MaterialButton tamperToggle = rootView.findViewById(id);
      if (tamperToggle == null) {
        break missingId;
      }

      id = R.id.tamper_toggle_text;
      MaterialTextView tamperToggleText = rootView.findViewById(id);
      if (tamperToggleText == null) {
        break missingId;
      }

      id = R.id.vehicle_toggle;
      MaterialButton vehicleToggle = rootView.findViewById(id);
      if (vehicleToggle == null) {
        break missingId;
      }

      id = R.id.view_blocked_toggle;
      MaterialButton viewBlockedToggle = rootView.findViewById(id);
      if (viewBlockedToggle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have succeeded. The cast throws
      // ClassCastException if the root passed to bind is not a MaterialCardView.
      return new FragmentNotificationsFilterEventTypeBinding((MaterialCardView) rootView,
          bubbleBottom, bubbleImageText, bubbleTop, closeButton, crowdToggle, crowdToggleText,
          dragThumb, eventTypeFilterContainer, filterByTypeHeaderText, guide, knownPersonToggle,
          knownPersonToggleText, motionToggle, motionToggleText, occlusionToggleText, offlineToggle,
          offlineToggleText, onlineToggle, onlineToggleText, personToggle, tamperToggle,
          tamperToggleText, vehicleToggle, viewBlockedToggle);
    }
    // Built after a break from the id left by the failed lookup, so the NullPointerException
    // carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
