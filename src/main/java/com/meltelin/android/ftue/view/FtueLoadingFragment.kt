/*
 * Shows the loading layout while FtueLoadingViewModel runs loadAppInit, then turns the result into
 * exactly one FtueEvent on eventBus. That event decides where the first-run flow goes next.
 * Pressing back finishes the host activity instead of leaving a half-loaded state.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.event.FtueEvent
import com.meltelin.android.ftue.event.FtueEventType
import com.meltelin.android.ftue.util.FtueUtil
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.AppState
import com.meltelin.common.util.FragmentCallback

class FtueLoadingFragment : VKFragment(), FragmentCallback, Injectable {

  private val viewModel by viewModels<FtueLoadingViewModel> { viewModelFactory }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_ftue_loading, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The result maps to events as follows: false posts APP_INIT_FAILED; true with
    // FtueUtil.isDefaultState() posts WELCOME; true otherwise may switch the organisation and then
    // posts COMPLETE.
    viewModel.loadAppInit().observe(this, Observer { success ->
      if (success) {
        if (FtueUtil.isDefaultState()) {
          eventBus.post(FtueEvent(FtueEventType.WELCOME))
        } else {
          // When AppState.currentOrg is null, the organisation switch is skipped, but COMPLETE is
          // still posted.
          AppState.currentOrg?.let { currentOrg ->
            FtueUtil.switchOrgIfNeeded(requireContext(), currentOrg, logTag)
          }
          eventBus.post(FtueEvent(FtueEventType.COMPLETE))
        }
      } else {
        eventBus.post(FtueEvent(FtueEventType.APP_INIT_FAILED))
      }
    })
  }

  /**
   * If no activity is attached, back does nothing.
   */
  override fun onBackPressed() {
    activity?.finish()
  }

  companion object {
    const val FRAGMENT_TAG = "FtueLoadingFragment"

    fun newInstance(): FtueLoadingFragment {
      return FtueLoadingFragment()
    }
  }
}
