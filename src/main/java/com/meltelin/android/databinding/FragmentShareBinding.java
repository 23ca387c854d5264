/*
 * Binds the fragment_share layout, its largest here, to twenty-two typed child fields plus the
 * ConstraintLayout root. Among the bound views are a close ImageButton, a contact ChipGroup, two
 * MaterialRadioButtons with a RadioGroup, two Guidelines, nested ConstraintLayout containers, a
 * LinearLayout and a MaterialButton. inflate creates the tree and calls bind. bind finds each
 * child by id, stopping at the first one missing, and only when all twenty-two are found does it
 * pass them to the private constructor. Ids are read from three R classes: the app's,
 * io.intercom.android.R for the close button, and com.hbb20.R for the title.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentShareBinding implements ViewBinding {
  /**
   * Kept apart from contactsContainer and expiryContainer, which share its ConstraintLayout type
   * but are children found by id, while this is the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ChipGroup contactChipGroup;

  @NonNull
  public final ConstraintLayout contactsContainer;

  @NonNull
  public final MaterialTextView contactsPrompt;

  @NonNull
  public final ImageView dragThumb;

  /**
   * Guidelines are bound as fields like any other view, so the layout must contain both
   * end_guideline and start_guideline or bind fails.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView expireIcon;

  @NonNull
  public final MaterialTextView expirePrompt;

  @NonNull
  public final ConstraintLayout expiryContainer;

  @NonNull
  public final MaterialTextView findContact;

  @NonNull
  public final MaterialTextView linkExpireMessage;

  @NonNull
  public final MaterialTextView linkExpiryTxt;

  /**
   * privateMode, publicMode and restrictionRadioGroup are separate fields. Callers can read each
   * radio button directly or read the checked id through the group.
   */
  @NonNull
  public final MaterialRadioButton privateMode;

  @NonNull
  public final MaterialRadioButton publicMode;

  @NonNull
  public final RadioGroup restrictionRadioGroup;

  @NonNull
  public final MaterialTextView restrictions;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final MaterialButton shareBtn;

  @NonNull
  public final MaterialTextView shareDescription;

  @NonNull
  public final LinearLayout shareTypeContainer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialTextView title;

  /**
   * Parameters appear in the same order as the lookups in bind, after the root, and the call in
   * bind must keep that order because several share a type. For example, eleven are
   * MaterialTextView and would swap silently if reordered.
   */
  private FragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ChipGroup contactChipGroup,
      @NonNull ConstraintLayout contactsContainer, @NonNull MaterialTextView contactsPrompt,
      @NonNull ImageView dragThumb, @NonNull Guideline endGuideline, @NonNull ImageView expireIcon,
      @NonNull MaterialTextView expirePrompt, @NonNull ConstraintLayout expiryContainer,
      @NonNull MaterialTextView findContact, @NonNull MaterialTextView linkExpireMessage,
      @NonNull MaterialTextView linkExpiryTxt, @NonNull MaterialRadioButton privateMode,
      @NonNull MaterialRadioButton publicMode, @NonNull RadioGroup restrictionRadioGroup,
      @NonNull MaterialTextView restrictions, @NonNull ImageView searchIcon,
      @NonNull MaterialButton shareBtn, @NonNull MaterialTextView shareDescription,
      @NonNull LinearLayout shareTypeContainer, @NonNull Guideline startGuideline,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contactChipGroup = contactChipGroup;
    this.contactsContainer = contactsContainer;
    this.contactsPrompt = contactsPrompt;
    this.dragThumb = dragThumb;
    this.endGuideline = endGuideline;
    this.expireIcon = expireIcon;
    this.expirePrompt = expirePrompt;
    this.expiryContainer = expiryContainer;
    this.findContact = findContact;
    this.linkExpireMessage = linkExpireMessage;
    this.linkExpiryTxt = linkExpiryTxt;
    this.privateMode = privateMode;
    this.publicMode = publicMode;
    this.restrictionRadioGroup = restrictionRadioGroup;
    this.restrictions = restrictions;
    this.searchIcon = searchIcon;
    this.shareBtn = shareBtn;
    this.shareDescription = shareDescription;
    this.shareTypeContainer = shareTypeContainer;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout's root for bind. A true attachToParent
    // then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The first lookup uses an id from io.intercom.android.R, not the app's R, so the close
      // button in the layout must be declared with that same id.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contact_chip_group;
      ChipGroup contactChipGroup = rootView.findViewById(id);
      if (contactChipGroup == null) {
        break missingId;
      }

      id = R.id.contacts_container;
      // findViewById also matches descendants, so this nested ConstraintLayout and its children
      // are searched from the single root.
      ConstraintLayout contactsContainer = rootView.findViewById(id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.contacts_prompt;
      MaterialTextView contactsPrompt = rootView.findViewById(id);
      if (contactsPrompt == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.expire_icon;
      ImageView expireIcon = rootView.findViewById(id);
      if (expireIcon == null) {
        break missingId;
      }

      id = R.id.expire_prompt;
      MaterialTextView expirePrompt = rootView.findViewById(id);
      if (expirePrompt == null) {
        break missingId;
      }

      id = R.id.expiry_container;
      ConstraintLayout expiryContainer = rootView.findViewById(id);
      if (expiryContainer == null) {
        break missingId;
      }

      id = R.id.find_contact;
      MaterialTextView findContact = rootView.findViewById(id);
      if (findContact == null) {
        break missingId;
      }

      id = R.id.link_expire_message;
      MaterialTextView linkExpireMessage = rootView.findViewById(id);
      if (linkExpireMessage == null) {
        break missingId;
      }

      id = R.id.link_expiry_txt;
      MaterialTextView linkExpiryTxt = rootView.findViewById(id);
      if (linkExpiryTxt == null) {
        break missingId;
      }

      id = R.id.private_mode;
      // The two radio buttons are looked up from the root, not from restrictionRadioGroup, so they
      // are found wherever they sit in the tree.
      MaterialRadioButton privateMode = rootView.findViewById(id);
      if (privateMode == null) {
        break missingId;
      }

      id = R.id.public_mode;
      MaterialRadioButton publicMode = rootView.findViewById(id);
      if (publicMode == null) {
        break missingId;
      }

      id = R.id.restriction_radio_group;
      RadioGroup restrictionRadioGroup = rootView.findViewById(id);
      if (restrictionRadioGroup == null) {
        break missingId;
      }

      id = R.id.restrictions;
      MaterialTextView restrictions = rootView.findViewById(id);
      if (restrictions == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.share_btn;
      MaterialButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_description;
      MaterialTextView shareDescription = rootView.findViewById(id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.share_type_container;
      LinearLayout shareTypeContainer = rootView.findViewById(id);
      if (shareTypeContainer == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // The last lookup reads its id from com.hbb20.R, and the layout's title view must carry it.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The cast then requires the root element
      // to be a ConstraintLayout.
      return new FragmentShareBinding((ConstraintLayout) rootView, closeButton, contactChipGroup,
          contactsContainer, contactsPrompt, dragThumb, endGuideline, expireIcon, expirePrompt,
          expiryContainer, findContact, linkExpireMessage, linkExpiryTxt, privateMode, publicMode,
          restrictionRadioGroup, restrictions, searchIcon, shareBtn, shareDescription,
          shareTypeContainer, startGuideline, title);
    }
    // id holds the last attempted lookup, so this names the first missing view in bind's order. If
    // both drag_thumb and share_btn are absent, drag_thumb is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
