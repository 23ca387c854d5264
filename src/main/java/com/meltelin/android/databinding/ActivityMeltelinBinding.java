/*
 * Binds the activity_meltelin layout, whose root is a DrawerLayout, to 22 public fields for its
 * drawer, navigation containers, bottom navigation, fragment host and header controls. bind()
 * looks up 21 children by id in a fixed order and wraps two of them in their own binding classes.
 * It reuses the root itself as drawerLayout. The first lookup that returns null ends the search
 * and becomes a NullPointerException naming that id. inflate() creates the tree detached,
 * optionally adds it to a parent, and then calls bind().
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.bottomnavigation.HideShowBottomNavigationView;
import com.meltelin.core_ui.bottomnavigation.HideShowBottomNavigationViewContainer;
import com.meltelin.core_ui.views.drawer.DrawerLayout;
import com.meltelin.core_ui.views.imagebutton.HapticFeedbackImageButton;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;

public final class ActivityMeltelinBinding implements ViewBinding {
  /**
   * Typed as DrawerLayout, so getRoot() returns that type and not a ConstraintLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialTextView appVersion;

  @NonNull
  public final HapticFeedbackImageButton backArrowDrawer;

  @NonNull
  public final HapticFeedbackMaterialButton becomeButton;

  @NonNull
  public final Barrier bottomContentBarrier;

  @NonNull
  public final HideShowBottomNavigationViewContainer bottomNavContainer;

  @NonNull
  public final HideShowBottomNavigationView bottomNavigationView;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Holds a nested binding, not a View. Callers reach the included layout through the
   * ItemLinkedOrganizationBinding object that bind() builds from the current_user_org view.
   */
  @NonNull
  public final ItemLinkedOrganizationBinding currentUserOrg;

  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final View dividerLine;

  /**
   * The same object as rootView. bind() takes it from the root without a lookup, so the layout
   * needs no separate id for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView drawerRecyclerView;

  @NonNull
  public final BottomNavigationView dummyNavView;

  /**
   * Also a nested binding, built from the edit_mode_container view through
   * ViewEditModeContainerBinding.
   */
  @NonNull
  public final ViewEditModeContainerBinding editModeContainer;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final HapticFeedbackImageButton headerLogo;

  @NonNull
  public final HapticFeedbackMaterialButton logOutButton;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final ConstraintLayout navContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final EditText orgSearchView;

  /**
   * Parameters follow the field order exactly. Many of them share a type: two Barrier, two
   * HapticFeedbackImageButton, two HapticFeedbackMaterialButton, two MaterialTextView and two
   * ConstraintLayout. Arguments swapped between any such pair would still compile but would point
   * the fields at the wrong views.
   */
  private ActivityMeltelinBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialTextView appVersion,
      @NonNull HapticFeedbackImageButton backArrowDrawer,
      @NonNull HapticFeedbackMaterialButton becomeButton,
      @NonNull Barrier bottomContentBarrier,
      @NonNull HideShowBottomNavigationViewContainer bottomNavContainer,
      @NonNull HideShowBottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout contentContainer, @NonNull ItemLinkedOrganizationBinding currentUserOrg,
      @NonNull Barrier dividerBarrier, @NonNull View dividerLine, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView drawerRecyclerView, @NonNull BottomNavigationView dummyNavView,
      @NonNull ViewEditModeContainerBinding editModeContainer,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull Guideline guide,
      @NonNull HapticFeedbackImageButton headerLogo, @NonNull HapticFeedbackMaterialButton logOutButton,
      @NonNull MaterialTextView nameText, @NonNull ConstraintLayout navContainer,
      @NonNull NavigationView navView, @NonNull EditText orgSearchView) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.backArrowDrawer = backArrowDrawer;
    this.becomeButton = becomeButton;
    this.bottomContentBarrier = bottomContentBarrier;
    this.bottomNavContainer = bottomNavContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.contentContainer = contentContainer;
    this.currentUserOrg = currentUserOrg;
    this.dividerBarrier = dividerBarrier;
    this.dividerLine = dividerLine;
    this.drawerLayout = drawerLayout;
    this.drawerRecyclerView = drawerRecyclerView;
    this.dummyNavView = dummyNavView;
    this.editModeContainer = editModeContainer;
    this.fragmentContainerView = fragmentContainerView;
    this.guide = guide;
    this.headerLogo = headerLogo;
    this.logOutButton = logOutButton;
    this.nameText = nameText;
    this.navContainer = navContainer;
    this.navView = navView;
    this.orgSearchView = orgSearchView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the same instance as drawerLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMeltelinBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached DrawerLayout that is not yet sized by any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeltelinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated DrawerLayout, which bind() casts.
    // With true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_meltelin, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeltelinBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so on a break it identifies the first missing view in the
    // order below. Even if several views are absent, only the earliest one is reported.
    int id;
    missingId: {
      id = R.id.app_version;
      MaterialTextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.back_arrow_drawer;
      HapticFeedbackImageButton backArrowDrawer = rootView.findViewById(id);
      if (backArrowDrawer == null) {
        break missingId;
      }

      id = R.id.become_button;
      HapticFeedbackMaterialButton becomeButton = rootView.findViewById(id);
      if (becomeButton == null) {
        break missingId;
      }

      id = R.id.bottom_content_barrier;
      Barrier bottomContentBarrier = rootView.findViewById(id);
      if (bottomContentBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_nav_container;
      HideShowBottomNavigationViewContainer bottomNavContainer = rootView.findViewById(id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      HideShowBottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.current_user_org;
      // Found as a plain View because it is typed through its own binding. The null check comes
      // first so that a missing include is reported under current_user_org.
      View currentUserOrg = rootView.findViewById(id);
      if (currentUserOrg == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If this nested bind() throws, the exception leaves this
      // method before divider_barrier is checked.
      ItemLinkedOrganizationBinding binding_currentUserOrg = ItemLinkedOrganizationBinding.bind(currentUserOrg);

      id = R.id.divider_barrier;
      Barrier dividerBarrier = rootView.findViewById(id);
      if (dividerBarrier == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // No lookup happens here. The root serves as drawerLayout, id keeps the divider_line value,
      // and nothing at this step can break out of the block. The cast throws ClassCastException if
      // the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_recycler_view;
      RecyclerView drawerRecyclerView = rootView.findViewById(id);
      if (drawerRecyclerView == null) {
        break missingId;
      }

      id = R.id.dummy_nav_view;
      BottomNavigationView dummyNavView = rootView.findViewById(id);
      if (dummyNavView == null) {
        break missingId;
      }

      id = R.id.edit_mode_container;
      // Fetched as a plain View and null-checked before it is handed to
      // ViewEditModeContainerBinding.bind, so a missing include is reported by its own id.
      View editModeContainer = rootView.findViewById(id);
      if (editModeContainer == null) {
        break missingId;
      }
      ViewEditModeContainerBinding binding_editModeContainer = ViewEditModeContainerBinding.bind(editModeContainer);

      // This id constant is written fragmentContainerView in camelCase, unlike the underscore ids
      // around it, and the field keeps the same spelling.
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.header_logo;
      HapticFeedbackImageButton headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      HapticFeedbackMaterialButton logOutButton = rootView.findViewById(id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      MaterialTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nav_container;
      ConstraintLayout navContainer = rootView.findViewById(id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.org_search_view;
      EditText orgSearchView = rootView.findViewById(id);
      if (orgSearchView == null) {
        break missingId;
      }

      // Passes the two nested bindings in place of the raw views found for current_user_org and
      // edit_mode_container. drawerLayout and the cast rootView are the same object.
      return new ActivityMeltelinBinding((DrawerLayout) rootView, appVersion, backArrowDrawer,
          becomeButton, bottomContentBarrier, bottomNavContainer, bottomNavigationView,
          contentContainer, binding_currentUserOrg, dividerBarrier, dividerLine, drawerLayout,
          drawerRecyclerView, dummyNavView, binding_editModeContainer, fragmentContainerView, guide,
          headerLogo, logOutButton, nameText, navContainer, navView, orgSearchView);
    }
    // Reached only by a break. The message carries the resource name of the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
