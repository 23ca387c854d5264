/*
 * A bottom sheet lists per-organization push notification toggles, shows each one's state from the
 * local "org_prefs" store, and sends changes to the server through UserHelper. On view creation
 * the list is first built from local values; a server fetch then overwrites those values and the
 * list is rebuilt. Tapping a row flips its toggle, stores the new value locally and sends it to
 * the server. Every stored key is the notification type string joined directly to the organization
 * id.
 */
package com.meltelin.android.settings.view

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentPushNotificationBinding
import com.meltelin.android.settings.view.items.PushNotificationItem
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.helpers.UserHelper
import com.meltelin.common.responses.NotificationPreferencesFail
import com.meltelin.common.responses.NotificationPreferencesSuccess
import com.meltelin.common.responses.SetNotificationPreferenceSuccess
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import com.xwray.groupie.GroupieViewHolder

class PushNotificationsFragment : VKBottomSheetDialogFragment(), GroupAdapterContextProvider,
  FragmentViewBinder<FragmentPushNotificationBinding> by VFragmentViewBinder() {
  /**
   * The adapter gets this fragment as its context provider; providerContext hands back the
   * fragment's context, which is null while the fragment is not attached.
   */
  val adapter = VGroupAdapter<GroupieViewHolder>(this)

  override val providerContext: Context?
    get() = context

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return onCreateView(
      binding = FragmentPushNotificationBinding.inflate(inflater, container, false),
      fragment = this
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.adapter = adapter
    adapter.setOnItemClickListener { item, _ ->
      if (item is PushNotificationItem) {
        // The value returned by toggleChecked is what gets stored locally and sent to the server
        // for this row's organization and type.
        setPreference(item.orgId, item.notificationType, item.toggleChecked())
      }
    }
    // go back
    binding.backArrow.setDebouncingOnClickListener {
      dismiss()
    }

    // Local values are shown at once; getPreferences then refreshes them from the server, and if
    // that fetch fails the list keeps the local values.
    updateAdapter()
    getPreferences()
  }

  /**
   * Locks on the fragment instance, because this runs both from onViewCreated and from the server
   * callback in getPreferences.
   */
  @Synchronized
  private fun updateAdapter() {
    val sharedPref =
      requireContext().getSharedPreferences(
        "org_prefs",
        Context.MODE_PRIVATE
      )
    val list = mutableListOf<PushNotificationItem>()

    // With no current organization id, nothing is built and the adapter keeps whatever it showed
    // before.
    AppState.currentOrg?.id?.let { orgId ->
      personOfInterest(list, sharedPref, orgId)
      // The order of these calls fixes the row order: known face, tamper, offline, motion, view
      // blocked, crowd.
      tamperDetected(list, sharedPref, orgId)
      cameraStatus(list, sharedPref, orgId)
      motion(list, sharedPref, orgId)
      cameraViewBlocked(list, sharedPref, orgId)
      crowd(list, sharedPref, orgId)

      // The whole row list is handed over on every rebuild, not just the rows that changed.
      adapter.updateAsync(list)
    }
  }

  private fun personOfInterest(
    items: MutableList<PushNotificationItem>,
    sharedPref: SharedPreferences,
    orgId: String
  ) {
    // The known-face row appears only when the organization's enableFaceAlert setting passes
    // isTrue.
    if (AppState.currentOrg?.settings?.enableFaceAlert.isTrue()) {
      val notificationType = "KNOWN_FACE_DETECTED"
      items.add(
        PushNotificationItem(
          icon = R.drawable.ic_push_settings_known_face,
          title = R.string.settings_known_person_detected_title,
          summary = R.string.settings_known_person_detected_message,
          notificationType = notificationType,
          checked = getSharedPreference(sharedPref, notificationType, orgId),
          orgId = orgId
        )
      )
    }
  }

  private fun tamperDetected(
    items: MutableList<PushNotificationItem>,
    sharedPref: SharedPreferences,
    orgId: String
  ) {
    val notificationType = "TAMPER"
    items.add(
      PushNotificationItem(
        icon = R.drawable.ic_push_settings_tamper,
        title = R.string.settings_tamper_title,
        summary = R.string.settings_tamper_message,
        notificationType = notificationType,
        checked = getSharedPreference(sharedPref, notificationType, orgId),
        orgId = orgId
      )
    )
  }

  private fun cameraStatus(
    items: MutableList<PushNotificationItem>,
    sharedPref: SharedPreferences,
    orgId: String
  ) {
    val notificationType = "OFFLINE"
    items.add(
      PushNotificationItem(
        icon = R.drawable.ic_camera_offline_small,
        title = R.string.settings_camera_offline_title,
        summary = R.string.settings_camera_offline_message,
        notificationType = notificationType,
        checked = getSharedPreference(sharedPref, notificationType, orgId),
        orgId = orgId
      )
    )
  }

  private fun motion(
    items: MutableList<PushNotificationItem>,
    sharedPref: SharedPreferences,
    orgId: String
  ) {
    val notificationType = "MOTION"
    items.add(
      PushNotificationItem(
        icon = R.drawable.ic_motion,
        title = R.string.settings_camera_motion_detected_title,
        summary = R.string.settings_camera_motion_detected_message,
        notificationType = notificationType,
        checked = getSharedPreference(sharedPref, notificationType, orgId),
        orgId = orgId
      )
    )
  }

  private fun cameraViewBlocked(
    items: MutableList<PushNotificationItem>,
    sharedPref: SharedPreferences,
    orgId: String
  ) {
    val notificationType = "OCCLUSION"

    // The view-blocked row appears when the organization's beta occlusion flag is set or the
    // current user is super, and it is the only row built with applyBetaSpan.
    if (AppState.currentOrg?.settings?.beta?.occlusionNotifications.isTrue() || AppState.currentUser?.isSuper.isTrue()) {
      items.add(
        PushNotificationItem(
          icon = R.drawable.ic_events_view_blocked_icon_only,
          title = R.string.settings_camera_view_blocked_title,
          summary = R.string.settings_camera_view_blocked_message,
          notificationType = notificationType,
          checked = getSharedPreference(sharedPref, notificationType, orgId),
          orgId = orgId,
          applyBetaSpan = true
        )
      )
    }
  }

  private fun crowd(
    items: MutableList<PushNotificationItem>,
    sharedPref: SharedPreferences,
    orgId: String
  ) {
    val notificationType = "CROWD"
    items.add(
      PushNotificationItem(
        icon = R.drawable.ic_events_crowd_small,
        title = R.string.settings_crowd_title,
        summary = R.string.settings_crowd_message,
        notificationType = notificationType,
        checked = getSharedPreference(sharedPref, notificationType, orgId),
        orgId = orgId
      )
    )
  }

  /**
   * If the fragment has no context, the value is neither saved nor sent. Otherwise the local value
   * is written before the server request, and the callback only logs the result.
   */
  private fun setPreference(orgId: String, notificationType: String, enabled: Boolean) {
    context?.getSharedPreferences("org_prefs", Context.MODE_PRIVATE)?.let {
      saveSharedPreference(it, notificationType, orgId, enabled)
      UserHelper.setNotificationPreference(
        id = orgId,
        enablePush = enabled,
        notificationType = notificationType
      ) { result ->
        Log.d(logTag, "setNotificationPreference complete ($notificationType) $result")
        if (result is SetNotificationPreferenceSuccess) {
          Log.d(logTag, result.notificationPreferences.toString())
        }
      }
    }
  }

  private fun saveSharedPreference(
    sharedPref: SharedPreferences,
    notificationType: String,
    orgId: String,
    enabled: Boolean
  ) {
    with(sharedPref.edit()) {
      // The key is the type followed by the organization id, for example "MOTION" plus "org42"
      // gives "MOTIONorg42". apply() updates the in-memory value at once and writes to disk in the
      // background.
      putBoolean(notificationType + orgId, enabled)
      apply()
    }
  }

  private fun getSharedPreference(
    sharedPref: SharedPreferences,
    notificationType: String,
    orgId: String
  ): Boolean {
    // A key that was never written reads as false, so a type with no saved or fetched value shows
    // as off.
    return sharedPref.getBoolean(notificationType + orgId, false)
  }

  /**
   * Get the user's notification preferences.
   * Update them in our shared preferences if they aren't what our shared preference have.
   */
  private fun getPreferences() {
    val sharedPref =
      requireContext().getSharedPreferences(
        "org_prefs",
        Context.MODE_PRIVATE
      )

    // The organization id is read once, before the request, and the callback matches response
    // entries against this captured value.
    AppState.currentOrg?.id?.let { orgId ->
      UserHelper.getNotificationPreferences { result ->
        if (!isAdded) return@getNotificationPreferences
        if (result is NotificationPreferencesSuccess) {
          Log.d(logTag, "getPreferences - ${result.notificationPreferences}")

          // Notification types expected in the response
          val paramsExpected = mutableSetOf(
            "MOTION",
            "OCCLUSION",
            "OFFLINE",
            "TAMPER",
            "KNOWN_FACE_DETECTED",
            "CROWD"
          )
          result.notificationPreferences.forEach {
            // Preferences for any other entity are ignored.
            if (it.entityId == orgId) {
              Log.d(logTag, "Settings ${it.isPushEnabled()} for ${it.entityId} and ${it.notificationType}")
              // Each type found in the response is taken out of the set, so whatever is left
              // afterwards is the expected types the server did not mention. A returned type
              // outside the set is still saved.
              paramsExpected.remove(it.notificationType)
              saveSharedPreference(sharedPref, it.notificationType, orgId, it.isPushEnabled())
            }
          }
          // If a notification was not returned in the results, it should be returning false so that
          // if a preference was changed from elsewhere we'll remove it here.
          paramsExpected.forEach {
            Log.i(logTag, "Preference $it was not returned")
            // For example, if the response holds only MOTION enabled for this organization, MOTION
            // is stored as true and the other five expected types are stored as false.
            saveSharedPreference(sharedPref, it, orgId, false)
          }
          // Rebuilds the rows so they show the values just written from the server.
          updateAdapter()
        } else if (result is NotificationPreferencesFail) {
          Log.e(logTag, "NotificationPreferencesFail - ${result.throwable}")
        }
      }
    }
  }

  companion object {
    /**
     * Builds the sheet to open at full height, with skipCollapsed set so it does not rest in a
     * collapsed state.
     */
    fun newInstance() = PushNotificationsFragment().apply {
      fullscreen = true
      fullscreenPercent = 1.0f
      skipCollapsed = true
    }

    const val FRAGMENT_TAG = "PushNotificationsFragment"
  }
}
