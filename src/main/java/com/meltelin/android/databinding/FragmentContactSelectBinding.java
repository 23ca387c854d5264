/*
 * Gives typed access to the views of the contact selection layout: a search bar, a recycler of
 * contacts, a flexbox and the close and done buttons. inflate builds the tree from
 * R.layout.fragment_contact_select and passes its root to bind. bind looks up eleven children by
 * ID under that root and fails fast on the first absent one. A holder exists only once every
 * lookup has succeeded.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentContactSelectBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final VRecyclerView contactRecycler;

  @NonNull
  public final MaterialButton doneBtn;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed as plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Only bind calls this, after all eleven views are found.
   */
  private FragmentContactSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull VRecyclerView contactRecycler,
      @NonNull MaterialButton doneBtn, @NonNull ImageView dragThumb,
      @NonNull Guideline endGuideline, @NonNull FlexboxLayout flexbox,
      @NonNull NestedScrollView scrollView, @NonNull EditText searchBar,
      @NonNull ImageView searchIcon, @NonNull View separator, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contactRecycler = contactRecycler;
    this.doneBtn = doneBtn;
    this.dragThumb = dragThumb;
    this.endGuideline = endGuideline;
    this.flexbox = flexbox;
    this.scrollView = scrollView;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.separator = separator;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params and the returned view is the
    // layout root. Attaching happens on the next step.
    View root = inflater.inflate(R.layout.fragment_contact_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported.
    int id;
    // Skipping past the return leaves id at the value of the lookup that came back null.
    missingId: {
      // The checks run in this fixed order, so if several views are missing only the first is
      // reported; close_btn absent means the message names close_btn even if contact_recycler is
      // gone too.
      id = R.id.close_btn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contact_recycler;
      VRecyclerView contactRecycler = rootView.findViewById(id);
      if (contactRecycler == null) {
        break missingId;
      }

      id = R.id.done_btn;
      MaterialButton doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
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

      id = R.id.flexbox;
      FlexboxLayout flexbox = rootView.findViewById(id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root passed to bind is another
      // type.
      return new FragmentContactSelectBinding((LinearLayout) rootView, closeBtn, contactRecycler,
          doneBtn, dragThumb, endGuideline, flexbox, scrollView, searchBar, searchIcon, separator,
          startGuideline);
    }
    // Builds the message from the resource name of the failed ID, so it shows a readable name
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
