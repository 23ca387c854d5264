/*
 * Binds the archive filter sheet, whose root is a MaterialCardView holding a close button, a drag
 * thumb, a prompt and a radio group of three filter choices. inflate builds the layout and hands
 * its root to bind. bind finds each view by id in a fixed order and throws at the first one that
 * is missing, so a returned binding has every field set.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentArchiveFilterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The id for this view is taken from another library's R class, so the layout must declare that
   * same id for the lookup in bind to find it.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialRadioButton filterDefault;

  @NonNull
  public final MaterialRadioButton filterPrivate;

  @NonNull
  public final MaterialTextView filterPrompt;

  @NonNull
  public final MaterialRadioButton filterPublic;

  /**
   * The three choice buttons are held both on their own and through this group; the group's
   * checked id, matched against theirs, tells which one is chosen, and it is -1 when none is
   * checked.
   */
  @NonNull
  public final RadioGroup filterRadioGroup;

  private FragmentArchiveFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView dragThumb,
      @NonNull MaterialRadioButton filterDefault, @NonNull MaterialRadioButton filterPrivate,
      @NonNull MaterialTextView filterPrompt, @NonNull MaterialRadioButton filterPublic,
      @NonNull RadioGroup filterRadioGroup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.filterDefault = filterDefault;
    this.filterPrivate = filterPrivate;
    this.filterPrompt = filterPrompt;
    this.filterPublic = filterPublic;
    this.filterRadioGroup = filterRadioGroup;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the card itself; if attaching is asked for, it
    // follows, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_archive_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is named
      // in the error.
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

      id = R.id.filter_default;
      MaterialRadioButton filterDefault = rootView.findViewById(id);
      if (filterDefault == null) {
        break missingId;
      }

      id = R.id.filter_private;
      MaterialRadioButton filterPrivate = rootView.findViewById(id);
      if (filterPrivate == null) {
        break missingId;
      }

      id = R.id.filter_prompt;
      MaterialTextView filterPrompt = rootView.findViewById(id);
      if (filterPrompt == null) {
        break missingId;
      }

      id = R.id.filter_public;
      MaterialRadioButton filterPublic = rootView.findViewById(id);
      if (filterPublic == null) {
        break missingId;
      }

      id = R.id.filter_radio_group;
      RadioGroup filterRadioGroup = rootView.findViewById(id);
      if (filterRadioGroup == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after every lookup passes; a layout with a
      // different root type fails here with a ClassCastException.
      return new FragmentArchiveFilterBinding((MaterialCardView) rootView, closeButton, dragThumb,
          filterDefault, filterPrivate, filterPrompt, filterPublic, filterRadioGroup);
    }
    // id still holds the id of the lookup that failed; its full resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
