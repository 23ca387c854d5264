/*
 * A bottom card that opens fully expanded, skips the collapsed state and cannot be closed. Its
 * only action, Check again, calls AppInitViewModel.checkAppInit. The response drives the button:
 * it is disabled while loading, and a short toast appears when the check succeeded but its data is
 * not true. The bottom tabs are hidden from onStart to onStop through events on the event bus.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentFtueEmptyBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.viewmodel.AppInitViewModel
import com.meltelin.android.skyline.comms.BottomTabVisibilityEvent
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * Shown to a user who is not an admin when their organization has no cameras yet. Check again
 * reloads the app data; once cameras arrive the sites screen closes this card.
 */
class FtueEmptyFragment : VKFragment(), Injectable,
    FragmentViewBinder<FragmentFtueEmptyBinding> by VFragmentViewBinder() {

    override val logTag = FRAGMENT_TAG
    override val bottomCardDepth = CARD_DEPTH
    override val skipCollapsed = true
    override val bottomSheetStartState = BottomSheetBehavior.STATE_EXPANDED
    override val closeable = false

    /**
     * Scoped to this fragment, so the check's state lasts only as long as this card.
     */
    private val viewModel by viewModels<AppInitViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentFtueEmptyBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checkAgainButton.setOnClickListener(DebouncingOnClickListener { viewModel.checkAppInit() })

        viewModel.appInitResponse.observe(viewLifecycleOwner) { result ->
            binding.checkAgainButton.isEnabled = result.status != Status.LOADING
            // SUCCESS with data true posts nothing from here, and ERROR shows no toast; both only
            // re-enable the button.
            if (result.status == Status.SUCCESS && result.data != true) {
                Toast.makeText(requireActivity(), R.string.error_check_again, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the tabs come back whenever the card stops being visible, not
        // only when it is removed.
        eventBus.post(BottomTabVisibilityEvent(false))
    }

    override fun onStop() {
        super.onStop()
        eventBus.post(BottomTabVisibilityEvent(true))
    }

    companion object {
        const val FRAGMENT_TAG = "FtueEmptyFragment"
        const val CARD_DEPTH = 1

        fun newInstance(): FtueEmptyFragment {
            return FtueEmptyFragment()
        }
    }
}
