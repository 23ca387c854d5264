/*
 * Shows a bottom card that opens fully expanded and cannot be closed, with an add-camera button
 * and a text link. The button posts ShowAddCameraEvent on the shared eventBus. The text link opens
 * a fixed web page in the browser. While the card is visible, it hides the bottom tabs by posting
 * BottomTabVisibilityEvent(false) on start and on resume, and shows them again with true on stop.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.ftue.event.ShowAddCameraEvent
import com.meltelin.android.skyline.comms.BottomTabVisibilityEvent
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton

class FtueAdminEmptyFragment : VKFragment() {

  override val logTag = FRAGMENT_TAG
  override val bottomCardDepth = CARD_DEPTH
  override val skipCollapsed = true
  override val bottomSheetStartState = BottomSheetBehavior.STATE_EXPANDED
  override val closeable = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_ftue_admin_empty, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both click handlers are wrapped in DebouncingOnClickListener, so quick repeated taps do not
    // post several add-camera events or open several browser pages.
    requireView().findViewById<HapticFeedbackMaterialButton>(R.id.add_camera_button)
      .setOnClickListener(DebouncingOnClickListener {
        eventBus.post(ShowAddCameraEvent())
      })

    requireView().findViewById<MaterialTextView>(R.id.order_cameras_text)
      .setOnClickListener(DebouncingOnClickListener {
        // If the fragment has already been detached from its activity when the click runs, the
        // safe call skips opening the browser.
        this@FtueAdminEmptyFragment.activity?.openUrlInBrowser("https://www.cameravendor.example/surveillance/")
      })
  }

  override fun onStart() {
    super.onStart()
    // Hiding the tabs here and again in onResume keeps them hidden each time the fragment comes
    // back into view.
    eventBus.post(BottomTabVisibilityEvent(false))
  }

  override fun onResume() {
    super.onResume()
    eventBus.post(BottomTabVisibilityEvent(false))
  }

  override fun onStop() {
    super.onStop()
    // This undoes the hiding whenever the fragment stops, for example when it is covered or the
    // app goes to the background.
    eventBus.post(BottomTabVisibilityEvent(true))
  }

  companion object {
    const val FRAGMENT_TAG = "FtueAdminEmpty"
    const val CARD_DEPTH = 1

    fun newInstance(): FtueAdminEmptyFragment {
      return FtueAdminEmptyFragment()
    }
  }
}
