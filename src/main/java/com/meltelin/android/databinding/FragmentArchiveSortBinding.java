/*
 * Binds the archive sort sheet, whose root is a MaterialCardView. It offers two sets of choices: a
 * RadioGroup of four sort fields and a ChipGroup of two chips for ascending or descending order,
 * plus a close button, a drag thumb, a prompt and a header. inflate builds the layout and passes
 * its root to bind. bind finds every view by id in a fixed order and throws at the first one that
 * is missing, so a returned binding never holds a null view.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentArchiveSortBinding implements ViewBinding {
  /**
   * Root returned by getRoot, taken by casting the view passed to bind after all lookups succeed.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialTextView filterRadioGroupHeader;

  /**
   * The order choices sit in a ChipGroup, not a RadioGroup; whether only one chip can be checked
   * at a time depends on the group's singleSelection setting in the layout.
   */
  @NonNull
  public final ChipGroup orderRadioGroup;

  /**
   * Both order chips are held on their own as well as through orderRadioGroup, so their checked
   * state can be read or set directly.
   */
  @NonNull
  public final Chip radioButtonAscending;

  @NonNull
  public final Chip radioButtonDescending;

  @NonNull
  public final MaterialRadioButton sortCameraName;

  @NonNull
  public final MaterialRadioButton sortDateArchived;

  @NonNull
  public final MaterialRadioButton sortDateOfFootage;

  @NonNull
  public final MaterialRadioButton sortLocationOfFootage;

  @NonNull
  public final MaterialTextView sortPrompt;

  /**
   * Holds the four sort-field buttons; its checked id, matched against their ids, gives the chosen
   * field, and it is -1 when none is checked.
   */
  @NonNull
  public final RadioGroup sortRadioGroup;

  private FragmentArchiveSortBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView dragThumb,
      @NonNull MaterialTextView filterRadioGroupHeader, @NonNull ChipGroup orderRadioGroup,
      @NonNull Chip radioButtonAscending, @NonNull Chip radioButtonDescending,
      @NonNull MaterialRadioButton sortCameraName, @NonNull MaterialRadioButton sortDateArchived,
      @NonNull MaterialRadioButton sortDateOfFootage,
      @NonNull MaterialRadioButton sortLocationOfFootage, @NonNull MaterialTextView sortPrompt,
      @NonNull RadioGroup sortRadioGroup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.filterRadioGroupHeader = filterRadioGroupHeader;
    this.orderRadioGroup = orderRadioGroup;
    this.radioButtonAscending = radioButtonAscending;
    this.radioButtonDescending = radioButtonDescending;
    this.sortCameraName = sortCameraName;
    this.sortDateArchived = sortDateArchived;
    this.sortDateOfFootage = sortDateOfFootage;
    this.sortLocationOfFootage = sortLocationOfFootage;
    this.sortPrompt = sortPrompt;
    this.sortRadioGroup = sortRadioGroup;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the card itself; if attaching is asked for, parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_archive_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveSortBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    missingId: {
      // This id comes from another library's R class, so the layout's close button must declare
      // that same id.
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

      id = R.id.filter_radio_group_header;
      MaterialTextView filterRadioGroupHeader = rootView.findViewById(id);
      if (filterRadioGroupHeader == null) {
        break missingId;
      }

      // Looked up by its declared type, ChipGroup; the two chips are then looked up on their own,
      // each by its own id.
      id = R.id.order_radio_group;
      ChipGroup orderRadioGroup = rootView.findViewById(id);
      if (orderRadioGroup == null) {
        break missingId;
      }

      id = R.id.radio_button_ascending;
      Chip radioButtonAscending = rootView.findViewById(id);
      if (radioButtonAscending == null) {
        break missingId;
      }

      id = R.id.radio_button_descending;
      Chip radioButtonDescending = rootView.findViewById(id);
      if (radioButtonDescending == null) {
        break missingId;
      }

      id = R.id.sort_camera_name;
      MaterialRadioButton sortCameraName = rootView.findViewById(id);
      if (sortCameraName == null) {
        break missingId;
      }

      id = R.id.sort_date_archived;
      MaterialRadioButton sortDateArchived = rootView.findViewById(id);
      if (sortDateArchived == null) {
        break missingId;
      }

      id = R.id.sort_date_of_footage;
      MaterialRadioButton sortDateOfFootage = rootView.findViewById(id);
      if (sortDateOfFootage == null) {
        break missingId;
      }

      id = R.id.sort_location_of_footage;
      MaterialRadioButton sortLocationOfFootage = rootView.findViewById(id);
      if (sortLocationOfFootage == null) {
        break missingId;
      }

      id = R.id.sort_prompt;
      MaterialTextView sortPrompt = rootView.findViewById(id);
      if (sortPrompt == null) {
        break missingId;
      }

      id = R.id.sort_radio_group;
      RadioGroup sortRadioGroup = rootView.findViewById(id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after all twelve lookups pass; a root of another
      // type fails here with a ClassCastException.
      return new FragmentArchiveSortBinding((MaterialCardView) rootView, closeButton, dragThumb,
          filterRadioGroupHeader, orderRadioGroup, radioButtonAscending, radioButtonDescending,
          sortCameraName, sortDateArchived, sortDateOfFootage, sortLocationOfFootage, sortPrompt,
          sortRadioGroup);
    }
    // Example: if every view through sort_location_of_footage is found but sort_prompt is not, id
    // still equals R.id.sort_prompt, and its full resource name is what the NullPointerException
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
