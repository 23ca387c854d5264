/*
 * Runs the right-side (END) navigation drawer of an activity. It sizes the drawer, slides the
 * content and bottom bar with it, and fills one RecyclerView with either a settings menu or an
 * organization switcher. The host calls onCreate once, then pairs of onStart and onStop. onStart
 * registers for EventBus events and the search watcher; onStop removes them and cancels any
 * pending email check. The fields currentOrg, mainMenu and isAdmin decide which list gets built.
 * onOrgChanged rebuilds the list when the org LiveData, an APP_INIT event or a finished email
 * check reports a change.
 */
package com.meltelin.android.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.Visibility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.databinding.ActivityMeltelinBinding
import com.meltelin.android.install.view.AddProductsContainerFragment
import com.meltelin.android.login.event.LoginAccountSwitchEvent
import com.meltelin.android.login.util.LoginUtil
import com.meltelin.android.navigation.comms.DrawerActionEvent
import com.meltelin.android.navigation.comms.LoadingDialogEvent
import com.meltelin.android.navigation.items.OrganizationItem
import com.meltelin.android.navigation.items.PlaceholderTextItem
import com.meltelin.android.navigation.items.SeparatorPaddingItem
import com.meltelin.android.navigation.items.SettingsMainItem
import com.meltelin.android.navigation.items.VerifyEmailItem
import com.meltelin.android.security.SecuritySettingsFragment
import com.meltelin.android.settings.auth.AuthSettingsController
import com.meltelin.android.settings.view.PushNotificationsFragment
import com.meltelin.android.sites.comms.AdminCacheEvent
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.util.SupportUtil
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.lifecycle.nonNull
import com.meltelin.common.extensions.models.getNameOrUnknown
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.superuser.AdminActivity
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppData
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.hideKeyboard
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.views.drawer.DrawerLayout
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps no activity or binding field; every use of either calls through the callbacks again
 * instead of caching the result.
 */
class DrawerController(
  private val appDataUseCase: AppDataUseCase,
  val callback: DrawerCallback,
  private val bindingCall: BindingCallback,
  groupAdapterContextProvider: GroupAdapterContextProvider,
  private val linkedAccountManager: LinkedAccountManager,
) {
  companion object {
    /**
     * Duration shared by the fade and the slide in both header transitions.
     */
    private const val TRANSITION_DURATION = 125L
    /**
     * Delay in selectAccount between starting the drawer close and switching to an account already
     * known to AppState.
     */
    private const val DRAWER_ANIM_MILLIS: Long = 200
    /**
     * Gives the bar colour hysteresis. The open colour applies once the offset passes 0.8 while
     * opening, and the closed colour once it drops below 0.2 (1 - 0.8) while closing. Between
     * those, the last colour stays.
     */
    private const val BOTTOM_NAV_DRAWER_BACKGROUND_THRESHOLD = .8f
    private const val LOG_TAG = "DrawerController"
    /**
     * These tags are stored as SettingsMainItem.data and matched in the click listener of
     * setupDrawerRecyclerView.
     */
    private const val PUSH_ITEM = "push_item"
    private const val ADD_DEVICE_ITEM = "add_device_item"
    private const val APP_SECURITY_ITEM = "app_security_item"
    private const val HELP_ITEM = "help_item"
    /**
     * 5 * 1000 = 5000 ms that the app version stays shown before it is hidden.
     */
    private const val APP_VERSION_ANIM_DELAY = (5 * 1000).toLong()
    private const val BOTTOM_NAV_BACKGROUND_ANIM_MILLIS = 100
  }

  /**
   * Lazy, so the controller is created only the first time log out is tapped.
   */
  private val authSettingsController by lazy { AuthSettingsController(appDataUseCase) }
  private val settingsViewAdapter = VGroupAdapter<GroupieViewHolder>(groupAdapterContextProvider)
  /**
   * Seeded from AppState. onCreate's first onOrgChanged then passes the same org, so the id check
   * there does not reset isAdmin.
   */
  private var currentOrg: Organization? = AppState.currentOrg
  private val activity: FragmentActivity get() = callback.getDrawerActivity()
  private val binding: ActivityMeltelinBinding get() = bindingCall.getBinding()
  private val resources get() = activity.resources
  /**
   * Lazy because the activity is reachable only through the callback.
   */
  private val vibratorService: Vibrator by lazy { activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
  /**
   * True while the settings list is shown; false while the org switcher or the verify-email item
   * is shown.
   */
  private var mainMenu = true
  /**
   * Controls the add-devices entry. It is cleared when the org id changes and recomputed from
   * AdminCache events.
   */
  private var isAdmin = false
  private var isLogoTouched = false
  /**
   * Scope of the pending app-data refresh. It is replaced on each check and cancelled in onStop,
   * so a late response does not touch views after stop.
   */
  private var emailCheckScope: CoroutineScope? = null

  /**
   * If no new logo tap set the flag, the version hides. Otherwise, while it is visible, the 5 s
   * timer starts again.
   */
  private val appVersionRunnable = Runnable {
    if (!isLogoTouched) {
      hideAppVersion()
    } else if (binding.appVersion.isVisible) {
      startDelayedHideAppVersion()
    }
  }

  /**
   * An empty filter matches every org with a non-null name or short name, since contains("") is
   * true.
   */
  private var currentOrgFilter: CharSequence = ""

  /**
   * Every edit stores the filter. The list is rebuilt only when the switcher is showing; in the
   * main menu the text is just kept for later.
   */
  private val orgNameTextWatcher = object : VTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      currentOrgFilter = s ?: ""
      if (!mainMenu) {
        showOrgSwitchMenu(false)
      }
    }
  }

  /**
   * The host supplies the activity. The open and close hooks default to doing nothing.
   */
  interface DrawerCallback {
    fun getDrawerActivity(): FragmentActivity
    fun onDrawerClosed() {}
    fun onDrawerOpened() {}
  }

  interface BindingCallback {
    fun getBinding(): ActivityMeltelinBinding
  }

  /**
   * After a restore the drawer may already be open. isDrawerOpen is only read after layout, so the
   * bar colour matches the restored state.
   */
  fun onCreate(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      // Keep navbar in sync w/ opened drawer
      binding.drawerLayout.doOnLayout { updateBottomNavigationColor(isDrawerOpen()) }
    }

    onOrgChanged(currentOrg)

    // An emission whose id equals currentOrg's is ignored, so repeated updates of the same org
    // neither rebuild the list nor reset isAdmin.
    AppState.currentOrgLiveData.nonNull().observe(activity) { org ->
      if (org?.id != currentOrg?.id) {
        onOrgChanged(org)
      }
    }
    binding.setupDrawerLayout(binding.contentContainer)
    setupDrawerRecyclerView()
    setAppVersion()
  }

  fun onStart() {
    // Registering only between onStart and onStop limits the @Subscribe handlers to the started
    // period.
    EventBus.getDefault().register(this)
    binding.orgSearchView.addTextChangedListener(orgNameTextWatcher)
    checkIfEmailValidated()
  }

  fun onStop() {
    binding.orgSearchView.removeTextChangedListener(orgNameTextWatcher)
    EventBus.getDefault().unregister(this)
    hideAppVersion()
    // Drops a pending hide so it cannot run after stop. If the logo has no handler, nothing is
    // removed.
    binding.headerLogo.handler?.removeCallbacks(appVersionRunnable)
    emailCheckScope?.cancel()
    emailCheckScope = null
  }

  /**
   * Wires the drawer's buttons, its width, the slide and colour listener, and inset handling. It
   * runs once from onCreate.
   */
  private fun ActivityMeltelinBinding.setupDrawerLayout(contentContainer: ViewGroup) {
    // The admin button starts hidden; toggleButtonVisibility shows it only for superusers in the
    // main menu.
    becomeButton.visibility = View.GONE
    becomeButton.setOnClickListener {
      val intent = Intent(activity, AdminActivity::class.java)
      activity.startActivity(intent)
      drawerLayout.closeDrawer(GravityCompat.END)
    }

    logOutButton.setOnClickListener {
      authSettingsController.signOut(activity)
    }

    backArrowDrawer.setOnClickListener {
      drawerLayout.closeDrawer(GravityCompat.END)
    }

    // The drawer width is the screen width minus one menu item height, leaving a strip of content
    // visible. For example, 1080 px minus a 168 px dimension gives 912 px.
    val screenWidth = ScreenUtil.calculateScreenSize(activity, resources).first
    val navViewWidth = screenWidth - resources.getDimension(R.dimen.skyline_menu_item_height).toInt()

    navView.updateLayoutParams { width = navViewWidth }

    headerLogo.setOnClickListener {
      isLogoTouched = true
      animateSlideIn(Gravity.TOP)
      appVersion.visibility = View.VISIBLE
      startDelayedHideAppVersion()
    }

    drawerLayout.setScrimColor(ContextCompat.getColor(activity, R.color.grey_level_0))
    drawerLayout.drawerElevation = 0f

    drawerLayout.setPeekDistance(navViewWidth)

    drawerLayout.addDrawerListener(object : androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener() {
      // The previous offset tells opening from closing in the colour logic below.
      var prevSlideOffset: Float = 0f

      override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // The content and the bottom bar shift left by the visible drawer width, so the drawer
        // pushes them rather than covering them. A 912 px drawer at offset 0.5 moves them 456 px.
        contentContainer.translationX = -(drawerView.width * slideOffset)
        bottomNavContainer.translationX = -(drawerView.width * slideOffset)
        drawerLayout.requestLayout()

        when {
          // Example: opening from 0.7 to 0.85 applies the open colour. Closing from 0.25 to 0.15
          // applies the closed colour. Going from 0.5 to 0.6 changes nothing.
          slideOffset > BOTTOM_NAV_DRAWER_BACKGROUND_THRESHOLD && slideOffset > prevSlideOffset -> {
            updateBottomNavigationColor(true)
          }
          slideOffset < 1 - BOTTOM_NAV_DRAWER_BACKGROUND_THRESHOLD &&
              slideOffset < prevSlideOffset -> {
            updateBottomNavigationColor(false)
          }
        }
        prevSlideOffset = slideOffset
      }

      override fun onDrawerClosed(drawerView: View) {
        CrashLogger.log("DrawerController - onDrawerClosed")
        callback.onDrawerClosed()
        updateBottomNavigationColor(false)
        // Clears the search text and the keyboard so the next opening starts with no filter.
        onClosedDrawer()
      }

      override fun onDrawerOpened(drawerView: View) {
        callback.onDrawerOpened()
        CrashLogger.log("DrawerController - onDrawerOpened")
        updateBottomNavigationColor(true)
      }
    })

    // Hands the insets back untouched instead of letting the nav view pad itself for them.
    navView.setOnApplyWindowInsetsListener { _, insets -> insets }

    // Clears any listener on the dummy view, so it gets default inset handling.
    dummyNavView.setOnApplyWindowInsetsListener(null)
  }

  /**
   * The open state uses the same grey_level_0 as the scrim, so the bottom bar and the system
   * navigation bar blend with it. The closed state restores components_nav_bg.
   */
  private fun updateBottomNavigationColor(isOpen: Boolean) {
    when {
      isOpen -> {
        binding.bottomNavigationView.background =
            ContextCompat.getDrawable(activity, R.color.grey_level_0)
        activity.window.navigationBarColor =
            ContextCompat.getColor(activity, R.color.grey_level_0)
      }
      else -> {
        binding.bottomNavigationView.background =
            ContextCompat.getDrawable(activity, R.color.components_nav_bg)
        activity.window.navigationBarColor =
            ContextCompat.getColor(activity, R.color.components_nav_bg)
      }
    }
  }

  private fun setupDrawerRecyclerView() {
    (binding.drawerRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    binding.drawerRecyclerView.layoutManager = LinearLayoutManager(activity)
    binding.drawerRecyclerView.adapter = settingsViewAdapter
    // Returns true for settings and organization items and false for other types. A settings item
    // with an unmatched tag still returns true but does nothing.
    settingsViewAdapter.setVOnItemClickListener { item, _ ->
      when (item) {
        is SettingsMainItem -> {
          when (item.data) {
            PUSH_ITEM -> showPushSettingsFragment()
            ADD_DEVICE_ITEM -> showAddDeviceFragment()
            APP_SECURITY_ITEM -> showSecurityFragment()
            HELP_ITEM -> SupportUtil.showHelpScreen()
          }
          true
        }
        is OrganizationItem -> {
          selectAccount(item.account, item.organization)
          true
        }
        else -> false
      }
    }
  }

  /**
   * Builds, in this order: padding, push notifications, add devices (admins only), app security
   * and help. It then turns the header arrow back to 0 degrees.
   */
  private fun showMainMenu(animate: Boolean) {
    mainMenu = true
    // Starts the transition before the visibility changes below, so TransitionManager records
    // them. The RecyclerView is excluded from it.
    animateSlideIn()
    toggleButtonVisibility(true)
    val items = mutableListOf<Group>()
    items.add(SeparatorPaddingItem())

    items.add(
        SettingsMainItem(
            resources.getString(R.string.settings_push_notifications),
            R.drawable.ic_settings_notification,
            PUSH_ITEM
        )
    )

    if (isAdmin) {
      items.add(
          SettingsMainItem(
              resources.getString(R.string.settings_add_devices),
              R.drawable.ic_settings_add_cameras,
              ADD_DEVICE_ITEM
          )
      )
    }

    items.add(
        SettingsMainItem(
          resources.getString(R.string.app_security),
          R.drawable.ic_security_small,
          APP_SECURITY_ITEM
        )
    )

    items.add(
        SettingsMainItem(
            resources.getString(R.string.settings_help),
            R.drawable.ic_settings_help,
            HELP_ITEM
        )
    )

    updateList(items, animate)

    val context = binding.root.context
    binding.currentUserOrg.menuArrow.animate().rotation(0f).start()
    binding.currentUserOrg.menuArrow.setColorFilter(context.getColor(R.color.grey_level_3))
    binding.currentUserOrg.iconBackground.setCardBackgroundColor(
        context.getColor(R.color.grey_level_1)
    )
  }

  /**
   * Shows other organizations to verified users. Unverified users get only a verify-email item
   * with the buttons hidden.
   */
  private fun showOrgSwitchMenu(animate: Boolean) {
    mainMenu = false
    animateSlideOut()

    val emailIsVerified = AppState.currentUser?.emailVerified.isTrue
    if (emailIsVerified) {
      toggleButtonVisibility(false)
      val items = mutableListOf<Group>()
      items.add(SeparatorPaddingItem())

      // The org currently in use is looked up so it can be left out of the switch list.
      val existingOrg = currentOrg?.id?.let(linkedAccountManager::getOrganization)
      val filter = currentOrgFilter.toString()
      // An org matches if its name or short name contains the filter, ignoring case. An org with
      // both fields null never matches. Sorting by a nullable name places null names first.
      val allSortedOrgs = linkedAccountManager.getOrganizations()
          .filter {
            (it.name?.contains(filter, ignoreCase = true) == true ||
                it.shortName?.contains(filter, ignoreCase = true) == true) &&
                it.organizationId != existingOrg?.organizationId
          }
          .sortedBy(VLinkedOrganization::name)

      allSortedOrgs.forEach {
        // Orgs for which getAccount returns null are left out of the list.
        linkedAccountManager.getAccount(it.organizationId)?.let { account ->
          items.add(OrganizationItem(it, account))
        }
      }

      // The placeholder depends only on the filtered org list being empty.
      if (allSortedOrgs.isEmpty()) {
        items.add(
            PlaceholderTextItem(activity.getString(R.string.no_organizations_found))
        )
      }

      updateList(items, animate)
    } else {
      hideButtons()

      // Falls back to a generic email string when the user or their address is missing.
      val email = AppState.currentUser?.email ?: binding.root.context.getString(R.string.email)
      updateList(
          listOf(
              VerifyEmailItem(linkedAccountManager, email, showLineCallback = {
                binding.dividerLine.visibility = View.VISIBLE
              })
          )
      )
    }

    val context = binding.root.context
    // The arrow turned by -180 degrees marks the switcher as open; showMainMenu turns it back.
    binding.currentUserOrg.menuArrow.animate().rotation(-180f).start()
    binding.currentUserOrg.menuArrow.setColorFilter(context.getColor(R.color.grey_level_3))
    binding.currentUserOrg.iconBackground.setCardBackgroundColor(context.getColor(
            R.color.components_secondary_button_bg
        )
    )
  }

  @Synchronized
  private fun selectAccount(account: VLinkedAccount, organization: VLinkedOrganization) {
    closeDrawer()
    binding.orgSearchView.setText("")
    // For an activated account, it checks whether AppState already holds the user and org. If
    // either is missing, it sets the account from the linked data and posts a sticky loading
    // event. If both exist, the switch waits DRAWER_ANIM_MILLIS and first hides all cards.
    if (account.activated) {
      val user = AppState.getUserById(account.primaryUserId)
      val org = AppState.getOrgById(organization.organizationId)
      if (user == null || org == null) {
        AppState.setCurrentAccount(account.user, organization)
        EventBus.getDefault().postSticky(LoadingDialogEvent())
      } else {
        binding.drawerLayout.postDelayed({
          EventBus.getDefault().post(CardActionEvent(CardActionEvent.Type.HIDE_ALL))
          AppState.setCurrentAccount(user, org, null)
        }, DRAWER_ANIM_MILLIS)
      }
    } else {
      // A non-activated account is handed on as a sticky event, so a subscriber registering later
      // still receives it.
      EventBus.getDefault().postSticky(LoginAccountSwitchEvent(account, organization))
    }
  }

  /**
   * Clears the flag and replaces any pending hide, so only one 5 s timer is ever queued.
   */
  private fun startDelayedHideAppVersion() {
    isLogoTouched = false
    binding.headerLogo.handler?.removeCallbacks(appVersionRunnable)
    binding.headerLogo.handler?.postDelayed(appVersionRunnable, APP_VERSION_ANIM_DELAY)
  }

  /**
   * The slide from the top is started before GONE is set, so the hide is animated.
   */
  private fun hideAppVersion() {
    animateSlideOut(Gravity.TOP)
    binding.appVersion.visibility = View.GONE
  }

  /**
   * The icon gets shortened characters of the org name. The short-name row is hidden when the
   * short name is null or empty.
   */
  private fun setNames(organization: VLinkedOrganization) {
    binding.nameText.text = AppState.currentUser.getNameOrUnknown(activity)

    val orgName = organization.getNameOrUnknown(activity)
    binding.currentUserOrg.iconText.text = LoginUtil.getShortenedCharacters(orgName)
    binding.currentUserOrg.name.text = orgName

    val shortName = organization.shortName
    val shortNameView = binding.currentUserOrg.shortName
    if (shortName.isNullOrEmpty()) {
      shortNameView.visibility = View.GONE
    } else {
      shortNameView.text = organization.shortName
      shortNameView.visibility = View.VISIBLE
    }
  }

  fun showAddDeviceFragment() {
    // The bundle asks the sheet to start in STATE_EXPANDED with zero offset and no collapsed step.
    AddProductsContainerFragment.newInstance(
      Bundle().apply {
        putBoolean("IS_FIT_TO_CONTENT", false)
        putBoolean("SKIP_COLLAPSED", true)
        putInt("EXPANDED_OFFSET", 0)
        putInt("START_STATE", BottomSheetBehavior.STATE_EXPANDED)
        putBoolean("IS_MATCH_PARENT", true)
      }
    ).show(activity.supportFragmentManager, null)
  }

  private fun showPushSettingsFragment() {
    PushNotificationsFragment.newInstance().show(activity.supportFragmentManager,
        "PushNotificationsFragment")
  }

  private fun showSecurityFragment() {
    SecuritySettingsFragment.newInstance().show(activity.supportFragmentManager, null)
  }

  /**
   * With animate, groupie diffs the new list asynchronously; otherwise the adapter is cleared and
   * refilled at once. Every call in this class passes false or the default.
   */
  private fun updateList(list: List<Group>, animate: Boolean = false) {
    if (animate) {
      settingsViewAdapter.updateAsync(list)
    } else {
      settingsViewAdapter.clear()
      settingsViewAdapter.addAll(list)
    }
  }

  /**
   * Delivered on the main thread. The user counts as admin if AdminCache reports org admin or site
   * admin. The list is rebuilt only when that value changed while the main menu is shown. With no
   * current org the event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAdminCacheEvent(event: AdminCacheEvent) {
    currentOrg?.let { org ->
      val orgAdmin = AdminCache.isOrgAdmin(org).isAdmin
      val siteAdmin = AdminCache.hasSiteAdmin(org).isAdmin
      val isAdminFinal = orgAdmin || siteAdmin

      val updateSettings = isAdmin != isAdminFinal
      // Stored even when the switcher is open, so the next showMainMenu uses the new value.
      isAdmin = isAdminFinal

      if (mainMenu && updateSettings) {
        showMainMenu(false)
      }
    }
  }

  /**
   * Also hides the keyboard, since closing can start while the search field has focus.
   */
  fun closeDrawer(animate: Boolean = true) {
    binding.drawerLayout.closeDrawer(GravityCompat.END, animate)
    activity.hideKeyboard()
  }

  private fun onClosedDrawer() {
    activity.hideImplicitKeyboard(binding.orgSearchView)
    // Setting empty text fires the watcher, which resets currentOrgFilter and, in switcher mode,
    // rebuilds the list.
    binding.orgSearchView.setText("")
  }

  fun openDrawer() {
    binding.drawerLayout.openDrawer(GravityCompat.END)
  }

  fun isDrawerOpen() = binding.drawerLayout.isDrawerOpen(GravityCompat.END)

  /**
   * The mode is passed straight to the drawer layout, so it takes DrawerLayout's lock mode
   * constants.
   */
  fun setDrawerLockMode(lockMode: Int) {
    binding.drawerLayout.setDrawerLockMode(lockMode)
  }

  /**
   * The main menu shows log out, the divider and, for superusers, the admin button. The switcher
   * shows only the search field.
   */
  private fun toggleButtonVisibility(show: Boolean) {
    binding.logOutButton.visibility = if (show) View.VISIBLE else View.GONE
    binding.orgSearchView.visibility = if (show) View.GONE else View.VISIBLE
    binding.dividerLine.visibility = if (show) View.VISIBLE else View.GONE
    binding.becomeButton.visibility = if (show && AppState.currentUser?.isSuper.isTrue) View.VISIBLE
        else View.GONE
  }

  /**
   * Used in the verify-email state. It leaves becomeButton as it is.
   */
  private fun hideButtons() {
    binding.logOutButton.visibility = View.GONE
    binding.orgSearchView.visibility = View.GONE
    binding.dividerLine.visibility = View.GONE
  }

  @Synchronized
  private fun onOrgChanged(currentOrg: Organization?, forceShowMainMenu: Boolean = true) {
    if (currentOrg?.id != this.currentOrg?.id) {
      isAdmin = false
    }
    this.currentOrg = currentOrg
    // The names are updated only when linkedAccountManager knows the org; otherwise the previous
    // names stay.
    currentOrg?.id?.let(linkedAccountManager::getOrganization)?.let(::setNames)
    if (forceShowMainMenu || mainMenu) {
      showMainMenu(false)
    } else {
      showOrgSwitchMenu(false)
    }

    val emailIsVerified = AppState.currentUser?.emailVerified.isTrue
    val multipleOrgs = linkedAccountManager.orgSize > 1
    // With one org and a verified email there is nothing to switch to, so the header is not
    // clickable and the arrow is hidden. Otherwise a tap vibrates and toggles the menu.
    if (!multipleOrgs && emailIsVerified) {
      binding.currentUserOrg.root.setOnClickListener(null)
    } else {
      binding.currentUserOrg.root.setOnClickListener {
        vibratorService.performHapticFeedback()
        onMenuChange()
      }
    }
    binding.currentUserOrg.menuArrow.setVisibleIf(multipleOrgs || !emailIsVerified)
  }

  /**
   * With no thread mode, EventBus calls this on the thread that posted the event, and the handler
   * touches views.
   */
  @Subscribe
  fun onDrawerActionEvent(event: DrawerActionEvent) {
    when (event.type) {
      DrawerActionEvent.Type.SET_VISIBLE -> {
        if (event.visible) {
          openDrawer()
        } else {
          closeDrawer()
        }
      }
      DrawerActionEvent.Type.APP_INIT -> {
        // Re-reads the org from AppState after app init and keeps the current menu.
        onOrgChanged(AppState.currentOrg, forceShowMainMenu = false)
      }
      else -> {}
    }
  }

  /**
   * Runs only while the email is unverified. It cancels any earlier request, then refreshes app
   * data. If the user is now verified, onOrgChanged rebuilds the drawer into the main menu and
   * updates the header click and arrow.
   */
  private fun checkIfEmailValidated() {
    val userEmailIsVerified = AppState.currentUser?.emailVerified.isTrue
    Log.d(LOG_TAG, "checkIfEmailValidated - userEmailIsVerified: $userEmailIsVerified")

    if (!userEmailIsVerified) {
      emailCheckScope?.cancel()
      val scope = CoroutineScope(Dispatchers.Main)
      emailCheckScope = scope
      appDataUseCase(
        scope = scope,
        cb = { response: LiveDataWrapper<AppData> ->
            if (response.status == Status.SUCCESS) {
              val userIsNewlyValid = AppState.currentUser?.emailVerified.isTrue
              Log.d(LOG_TAG, "checkIfEmailValidated - newlyValid: $userIsNewlyValid")

              if (userIsNewlyValid) {
                onOrgChanged(currentOrg)
              }
            }
          }
      )
    }
  }

  private fun setAppVersion() {
    // If the package lookup throws, the version falls back to the unknown-version string.
    binding.appVersion.text = try {
      val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
      resources.getString(R.string.app_version, packageInfo.versionName)
    } catch (exception: Exception) {
      Log.e(LOG_TAG, "Unable to get build version", exception)
      resources.getString(R.string.unknown_version)
    }
  }

  /**
   * Header taps toggle between the two lists without animation.
   */
  private fun onMenuChange() {
    if (mainMenu) {
      showOrgSwitchMenu(false)
    } else {
      showMainMenu(false)
    }
  }

  /**
   * Defaults to sliding from the bottom; the logo tap passes TOP for the version label. The
   * RecyclerView is excluded, so list changes are not part of this transition.
   */
  private fun animateSlideIn(gravity: Int = Gravity.BOTTOM) {
    val transitionViewGroup = binding.navContainer
    TransitionManager.beginDelayedTransition(transitionViewGroup, TransitionSet().apply {
      ordering = TransitionSet.ORDERING_TOGETHER
      addTransition(Fade(Fade.OUT).apply { duration = TRANSITION_DURATION })
      addTransition(Slide(gravity).apply {
        mode = Visibility.MODE_IN
        duration = TRANSITION_DURATION
      })
      excludeTarget(binding.drawerRecyclerView, true)
    })
  }

  /**
   * Mirrors animateSlideIn, using MODE_OUT slides. It is called before views are hidden so their
   * exit is captured.
   */
  private fun animateSlideOut(gravity: Int = Gravity.BOTTOM) {
    val navContainer = binding.navContainer
    TransitionManager.beginDelayedTransition(navContainer, TransitionSet().apply {
      ordering = TransitionSet.ORDERING_TOGETHER
      addTransition(Fade(Fade.IN).apply { duration = TRANSITION_DURATION })
      addTransition(Slide(gravity).apply {
        mode = Visibility.MODE_OUT
        duration = TRANSITION_DURATION
      })
      excludeTarget(binding.drawerRecyclerView, true)
    })
  }
}
