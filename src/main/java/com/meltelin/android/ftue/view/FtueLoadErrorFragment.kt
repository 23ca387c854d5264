/*
 * Shows a load-error screen whose two actions are passed to the rest of the flow as FtueEvent
 * posts on eventBus. "Try again" posts APP_INIT_RELOAD and "log out" posts LOG_OUT. Neither action
 * is handled inside this fragment. Pressing back finishes the host activity instead of returning
 * to an earlier step.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.button.MaterialButton
import com.meltelin.android.R
import com.meltelin.android.ftue.event.FtueEvent
import com.meltelin.android.ftue.event.FtueEventType
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.util.FragmentCallback
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton

class FtueLoadErrorFragment : VKFragment(), FragmentCallback {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_ftue_load_error, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<MaterialButton>(R.id.try_again)
      .setOnClickListener(DebouncingOnClickListener {
        eventBus.post(FtueEvent(FtueEventType.APP_INIT_RELOAD))
      })

    requireView().findViewById<HapticFeedbackMaterialButton>(R.id.log_out_button)
      .setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          eventBus.post(FtueEvent(FtueEventType.LOG_OUT))
        }
      })
  }

  /**
   * If the fragment has no activity, back does nothing.
   */
  override fun onBackPressed() {
    activity?.finish()
  }

  companion object {
    const val FRAGMENT_TAG = "FtueLoadErrorFragment"

    fun newInstance(): FtueLoadErrorFragment {
      return FtueLoadErrorFragment()
    }
  }
}
