/*
 * Turns an inflated fragment_edit_site layout into one object holding typed references to its
 * ConstraintLayout root and nine required child views. Callers either inflate the layout through
 * one of the two inflate overloads, which both finish in bind, or hand an existing view tree
 * straight to bind. bind looks the children up in a fixed order inside a labeled block. The first
 * id that resolves to null ends the block and is reported by name in a NullPointerException, so a
 * binding is only built once every lookup has returned a view, and its final fields never change
 * afterwards.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentEditSiteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialTextView createNewSiteButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final Group siteGroup;

  @NonNull
  public final ImageView siteIcon;

  @NonNull
  public final Guideline sitesIconEndGuideline;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private FragmentEditSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull MaterialTextView createNewSiteButton,
      @NonNull ImageView dragThumb, @NonNull FragmentContainerView fragmentContainer,
      @NonNull VRecyclerView recyclerView, @NonNull Group siteGroup, @NonNull ImageView siteIcon,
      @NonNull Guideline sitesIconEndGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.createNewSiteButton = createNewSiteButton;
    this.dragThumb = dragThumb;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.siteGroup = siteGroup;
    this.siteIcon = siteIcon;
    this.sitesIconEndGuideline = sitesIconEndGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root receives no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; attaching, when asked for, is done by hand below, while the parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_edit_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the lines after the block, with id still holding the lookup
    // that failed; for example, if close_button and create_new_site_button resolve but drag_thumb
    // does not, the exception names drag_thumb.
    missingId: {
      id = R.id.close_button;
      // findViewById's generic result is cast at this assignment, so a view with this id that is
      // not an ImageButton throws ClassCastException instead of taking the missing-view path.
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.create_new_site_button;
      MaterialTextView createNewSiteButton = rootView.findViewById(id);
      if (createNewSiteButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.site_group;
      Group siteGroup = rootView.findViewById(id);
      if (siteGroup == null) {
        break missingId;
      }

      id = R.id.site_icon;
      ImageView siteIcon = rootView.findViewById(id);
      if (siteIcon == null) {
        break missingId;
      }

      id = R.id.sites_icon_end_guideline;
      Guideline sitesIconEndGuideline = rootView.findViewById(id);
      if (sitesIconEndGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, and throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentEditSiteBinding((ConstraintLayout) rootView, closeButton,
          createNewSiteButton, dragThumb, fragmentContainer, recyclerView, siteGroup, siteIcon,
          sitesIconEndGuideline, title);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact id
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
