/*
 * Binds the archive add-note layout, whose root ConstraintLayout is also exposed as the
 * addNotesContainer field. Both inflate methods end in bind. Bind takes the container directly
 * from the root and then looks up the back arrow, note text field, icon, prompt and save button,
 * throwing at the first one that is absent.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentArchiveAddNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root returned by getRoot; it is taken from the root, not looked up by
   * ID.
   */
  @NonNull
  public final ConstraintLayout addNotesContainer;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextInputEditText notes;

  @NonNull
  public final ImageView notesIcon;

  @NonNull
  public final MaterialTextView notesPrompt;

  @NonNull
  public final MaterialButton saveButton;

  private FragmentArchiveAddNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNotesContainer, @NonNull ImageView backArrow,
      @NonNull TextInputEditText notes, @NonNull ImageView notesIcon,
      @NonNull MaterialTextView notesPrompt, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.addNotesContainer = addNotesContainer;
    this.backArrow = backArrow;
    this.notes = notes;
    this.notesIcon = notesIcon;
    this.notesPrompt = notesPrompt;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied, and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching here would return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_archive_add_note, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveAddNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast without a lookup, so this step cannot break out of
      // the block. A root that is not a ConstraintLayout throws ClassCastException here, before
      // any child is checked.
      ConstraintLayout addNotesContainer = (ConstraintLayout) rootView;

      // From here on, the first missing view breaks out with id set to its ID; if notes is absent,
      // notes_icon and the later IDs are not searched.
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.notes;
      TextInputEditText notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_icon;
      ImageView notesIcon = rootView.findViewById(id);
      if (notesIcon == null) {
        break missingId;
      }

      id = R.id.notes_prompt;
      MaterialTextView notesPrompt = rootView.findViewById(id);
      if (notesPrompt == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as addNotesContainer, so both
      // fields refer to one view.
      return new FragmentArchiveAddNoteBinding((ConstraintLayout) rootView, addNotesContainer,
          backArrow, notes, notesIcon, notesPrompt, saveButton);
    }
    // getResourceName turns the failing int ID into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
