/*
 * Shows a full-screen dialog that the user cannot get past. Its one button sends them to the app's
 * Play Store page, and falls back to a browser when no app handles that link. Pressing back
 * finishes the hosting activity.
 */
package com.meltelin.android.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentMandatoryUpdateBinding
import com.meltelin.android.widget.VKDialogFragment
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener

private const val PLAY_URL = "https://play.google.com/store/apps/details?id=com.meltelin.android"

class MandatoryUpdateFragment : VKDialogFragment() {

  private var _binding: FragmentMandatoryUpdateBinding? = null
  /**
   * This is set only between onCreateView and onDestroyView, and reading binding outside that
   * window throws.
   */
  private val binding get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentMandatoryUpdateBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.updateNowButton.setDebouncingOnClickListener { openPlayStore() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the fragment holds no destroyed views.
    _binding = null
  }

  override fun onBackPressed(): Boolean {
    // Blocking a back press is equivalent to ignoring it, we want to instead close the app.
    requireActivity().finish()
    return true
  }

  private fun openPlayStore() {
    try {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_URL)))
    } catch (exception: ActivityNotFoundException) {
      // No activity could handle the link, so open the same URL in a browser. This is skipped when
      // the fragment is detached.
      activity?.openUrlInBrowser(PLAY_URL)
    }
  }

  override fun getTheme() = R.style.FullScreenDialog
}
