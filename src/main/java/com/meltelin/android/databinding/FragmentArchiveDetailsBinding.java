/*
 * Wraps the archive details layout, whose root is a NestedScrollView, in an object that holds a
 * direct reference to each of its required views. Callers either use inflate, which builds the
 * layout and passes its root to bind, or call bind on a root they already have. bind finds each
 * view by id in a fixed order and throws at the first one that is absent, so an instance is only
 * ever returned with every view present. The included thumbnail layout is held as its own nested
 * binding, not as a bare view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set once and
 * stays the same for the life of the binding.
 */
public final class FragmentArchiveDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind assigns this and the public scrollView
   * field from the same cast root, so both point to one object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HorizontalScrollView archiveDetailCardMenuContainer;

  /**
   * Nested binding for the included thumbnail layout, made by passing the include's root view to
   * that class's bind; its inner views are reached through this object.
   */
  @NonNull
  public final HolderThumbnailArchiveImageBinding archiveThumbnailHolderContainer;

  @NonNull
  public final MaterialTextView archivedDate;

  @NonNull
  public final ImageView archivedDateIcon;

  @NonNull
  public final MaterialTextView archivedDatePrompt;

  @NonNull
  public final MaterialCardView locationCard;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final FragmentContainerView locationMap;

  @NonNull
  public final MaterialTextView locationPrompt;

  @NonNull
  public final MaterialTextView locationTxt;

  @NonNull
  public final MaterialTextView notes;

  /**
   * A constraint Group: a visibility change on it is applied to every view it references in the
   * layout, so those views can be shown or hidden together with one call.
   */
  @NonNull
  public final Group notesGroup;

  @NonNull
  public final ImageView notesIcon;

  @NonNull
  public final MaterialTextView notesPrompt;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialTextView site;

  @NonNull
  public final MaterialTextView sitePrompt;

  @NonNull
  public final ImageView sitesIcon;

  private FragmentArchiveDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull HorizontalScrollView archiveDetailCardMenuContainer,
      @NonNull HolderThumbnailArchiveImageBinding archiveThumbnailHolderContainer,
      @NonNull MaterialTextView archivedDate, @NonNull ImageView archivedDateIcon,
      @NonNull MaterialTextView archivedDatePrompt, @NonNull MaterialCardView locationCard,
      @NonNull ImageView locationIcon, @NonNull FragmentContainerView locationMap,
      @NonNull MaterialTextView locationPrompt, @NonNull MaterialTextView locationTxt,
      @NonNull MaterialTextView notes, @NonNull Group notesGroup, @NonNull ImageView notesIcon,
      @NonNull MaterialTextView notesPrompt, @NonNull NestedScrollView scrollView,
      @NonNull MaterialTextView site, @NonNull MaterialTextView sitePrompt,
      @NonNull ImageView sitesIcon) {
    this.rootView = rootView;
    this.archiveDetailCardMenuContainer = archiveDetailCardMenuContainer;
    this.archiveThumbnailHolderContainer = archiveThumbnailHolderContainer;
    this.archivedDate = archivedDate;
    this.archivedDateIcon = archivedDateIcon;
    this.archivedDatePrompt = archivedDatePrompt;
    this.locationCard = locationCard;
    this.locationIcon = locationIcon;
    this.locationMap = locationMap;
    this.locationPrompt = locationPrompt;
    this.locationTxt = locationTxt;
    this.notes = notes;
    this.notesGroup = notesGroup;
    this.notesIcon = notesIcon;
    this.notesPrompt = notesPrompt;
    this.scrollView = scrollView;
    this.site = site;
    this.sitePrompt = sitePrompt;
    this.sitesIcon = sitesIcon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params in the XML are not resolved against any
    // container until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach the view; the parent, if given, still supplies
    // layout params. Attaching is done just below instead, because an attaching inflate returns
    // the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_archive_details, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a failed lookup breaks out of the block, it
    // still holds that id for the error message below.
    int id;
    // Any missing view breaks out of this block; reaching the return inside it means every lookup
    // succeeded.
    missingId: {
      id = R.id.archive_detail_card_menu_container;
      HorizontalScrollView archiveDetailCardMenuContainer = rootView.findViewById(id);
      if (archiveDetailCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.archive_thumbnail_holder_container;
      View archiveThumbnailHolderContainer = rootView.findViewById(id);
      if (archiveThumbnailHolderContainer == null) {
        break missingId;
      }
      // Only the include's root is checked here; the views inside it are resolved by the nested
      // class's own bind.
      HolderThumbnailArchiveImageBinding binding_archiveThumbnailHolderContainer = HolderThumbnailArchiveImageBinding.bind(archiveThumbnailHolderContainer);

      id = R.id.archived_date;
      MaterialTextView archivedDate = rootView.findViewById(id);
      if (archivedDate == null) {
        break missingId;
      }

      id = R.id.archived_date_icon;
      ImageView archivedDateIcon = rootView.findViewById(id);
      if (archivedDateIcon == null) {
        break missingId;
      }

      id = R.id.archived_date_prompt;
      MaterialTextView archivedDatePrompt = rootView.findViewById(id);
      if (archivedDatePrompt == null) {
        break missingId;
      }

      id = R.id.location_card;
      MaterialCardView locationCard = rootView.findViewById(id);
      if (locationCard == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_map;
      FragmentContainerView locationMap = rootView.findViewById(id);
      if (locationMap == null) {
        break missingId;
      }

      id = R.id.location_prompt;
      MaterialTextView locationPrompt = rootView.findViewById(id);
      if (locationPrompt == null) {
        break missingId;
      }

      id = R.id.location_txt;
      MaterialTextView locationTxt = rootView.findViewById(id);
      if (locationTxt == null) {
        break missingId;
      }

      id = R.id.notes;
      MaterialTextView notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_group;
      Group notesGroup = rootView.findViewById(id);
      if (notesGroup == null) {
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

      // The scroll view is the root itself, so it is cast instead of looked up; this cast runs
      // only after the earlier lookups pass, and a root of another type fails here with a
      // ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.site;
      MaterialTextView site = rootView.findViewById(id);
      if (site == null) {
        break missingId;
      }

      id = R.id.site_prompt;
      MaterialTextView sitePrompt = rootView.findViewById(id);
      if (sitePrompt == null) {
        break missingId;
      }

      id = R.id.sites_icon;
      ImageView sitesIcon = rootView.findViewById(id);
      if (sitesIcon == null) {
        break missingId;
      }

      return new FragmentArchiveDetailsBinding((NestedScrollView) rootView,
          archiveDetailCardMenuContainer, binding_archiveThumbnailHolderContainer, archivedDate,
          archivedDateIcon, archivedDatePrompt, locationCard, locationIcon, locationMap,
          locationPrompt, locationTxt, notes, notesGroup, notesIcon, notesPrompt, scrollView, site,
          sitePrompt, sitesIcon);
    }
    // Example: if every view through notes_group is found but notes_icon is not, id still equals
    // R.id.notes_icon here, and getResourceName gives that entry's full name in package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the result of bind never needs a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
