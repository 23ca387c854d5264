/*
 * Shows a camera's troubleshooting items in a vertical list and scrolls an item to the top shortly
 * after the adapter reports that it expanded. onAttach reads the camera and the depth flag from
 * the arguments, onViewCreated wires the RecyclerView and fills the adapter from
 * TroubleshootingDataSource, and onDestroyView drops the binding and the listener. The adapter and
 * scroller are lazy fields that outlive the view, so the loaded items survive view re-creation and
 * are fetched only once.
 */
package com.meltelin.android.camera.trouble.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.camera.trouble.TroubleshootingDataSource
import com.meltelin.android.camera.trouble.adapter.TroubleshootAdapter
import com.meltelin.android.databinding.FragmentTroubleshootingBinding
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger

/**
 * Fragment listing the troubleshooting items for a camera
 */
class TroubleshootingFragment : VKFragment(), TroubleshootAdapter.OnItemExpandedListener {
  private var _binding: FragmentTroubleshootingBinding? = null
  /**
   * Throws when used outside the window between onCreateView and onDestroyView, which is why the
   * delayed scroll callback reads _binding instead.
   */
  private val binding get() = checkNotNull(_binding)

  /**
   * Created once per fragment instance rather than per view, so its items persist while the view
   * is destroyed and rebuilt.
   */
  private val troubleshootAdapter: TroubleshootAdapter by lazy {
    TroubleshootAdapter().apply { setOnItemExpandedListener(this@TroubleshootingFragment) }
  }
  /**
   * One scroller is reused for every expansion, and its target position is overwritten before each
   * start.
   */
  private val smoothScroller: RecyclerView.SmoothScroller by lazy {
    StartScroller(requireContext())
  }

  /** The camera associated with this view */
  lateinit var camera: Camera

  // Used as the depth of the bottom card for this view
  override val bottomCardDepth: Int get() {
    if (deeper) {
      return 2
    }
    return 1
  }

  /**
   * Whether this view is shown one card level deeper.
   */
  private var deeper: Boolean = false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Falls back to the current value when arguments are missing or lack the key, so a value
    // already set by newInstance is kept.
    deeper = arguments?.getBoolean(DEEPER, deeper) ?: deeper
    // If EXTRA_CAMERA holds no parcelable, a separate exception is logged to CrashLogger and then
    // the thrown one fails the attach.
    camera =
        arguments?.getParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name)
            ?: throw IllegalStateException(
                "TroubleshootingFragment must get a camera!"
            ).also {
              CrashLogger.logException(
                  IllegalStateException(
                      "TroubleshootingFragment - Camera is null. This should not happen!"
                  )
              )
            }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    _binding = FragmentTroubleshootingBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Keep the change animations enabled
    (binding.recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(true)
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // Registers the listener again because onDestroyView cleared it, so expansions after the view
    // is re-created still scroll.
    troubleshootAdapter.setOnItemExpandedListener(this)
    binding.recyclerView.adapter = troubleshootAdapter
    binding.recyclerView.setHasFixedSize(true)
    fillAdapter()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
    // The adapter outlives the view, so without this step it could call onItemExpanded on a
    // fragment that has no view.
    troubleshootAdapter.setOnItemExpandedListener(null)
  }

  private fun fillAdapter() {
    // Skips loading when the adapter already holds items, for example on return from the back
    // stack, so the list is never filled twice.
    if (troubleshootAdapter.itemCount > 0) return
    troubleshootAdapter.addItems(
        TroubleshootingDataSource.getData(camera, requireContext(), resources)
    )
  }

  companion object {
    private const val LOG_TAG = "TroubleshootingFragment"

    /**
     * Constructs a new instance with parameters
     */
    fun newInstance(args: Bundle): TroubleshootingFragment {
      return TroubleshootingFragment().apply {
        // Also read from arguments in onAttach; if the key is absent it keeps false, giving depth 1.
        deeper = args.getBoolean(DEEPER, deeper)
        arguments = args
      }
    }

    const val DEEPER = "deeper"
  }

  // Scrolls the expanded item to the top after a short delay
  override fun onItemExpanded(position: Int) {
    // The callback runs 300 ms later, by which time the view may be gone, so it rechecks _binding
    // and returns when it is null.
    binding.recyclerView.postDelayed({
      val recyclerView = _binding?.recyclerView ?: return@postDelayed
      smoothScroller.targetPosition = position
      recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }, 300L)
  }

  private class StartScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
      // SNAP_TO_START lines up the target's top with the list's top rather than scrolling only
      // until the item is visible.
      return SNAP_TO_START
    }
  }
}
