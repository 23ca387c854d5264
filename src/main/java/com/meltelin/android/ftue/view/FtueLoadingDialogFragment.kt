/*
 * Shows the loading layout as a full-screen dialog while FtueLoadingViewModel runs loadAppInit.
 * The dialog dismisses itself on the first result, whether it succeeded or failed. The result is
 * only logged. Unlike FtueLoadingFragment, this dialog posts no FtueEvent, so what happens next is
 * left to whoever showed it.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel
import com.meltelin.android.widget.VKDialogFragment

class FtueLoadingDialogFragment : VKDialogFragment(), Injectable {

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

    // The observer is registered in onCreate with the fragment as lifecycle owner. This happens
    // before any view exists, and the observer goes away when the fragment is destroyed.
    viewModel.loadAppInit().observe(this, Observer { success ->
      Log.d(logTag, "FtueLoadingDialogFragment - success: $success")
      dismiss()
    })
  }

  /**
   * DialogFragment applies this style when it builds the dialog, which is what makes the dialog
   * full screen.
   */
  override fun getTheme(): Int = R.style.FullScreenDialog

  companion object {
    const val FRAGMENT_TAG = "FtueLoadingFragment"

    fun newInstance(): FtueLoadingDialogFragment {
      return FtueLoadingDialogFragment()
    }
  }
}
