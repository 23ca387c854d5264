/*
 * Shows a full-screen, transparent bottom sheet that hosts FeatureFlagsFragment as a child and
 * plays a random shake or rotate animation on its container when the device is shaken. When fun
 * animations are enabled, onViewCreated plays an entry shake animation, and its end sets
 * readyToAnimate. After that, each onShake from DeveloperShakeManager starts one new animation
 * only once the previous one has ended. The shake manager is set up in onViewCreated and started
 * and stopped with onStart and onStop.
 */
package com.meltelin.android.developer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout

import com.meltelin.android.R
import com.meltelin.core_infra.view.SimpleAnimationListener
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class DeveloperFragment : VKBottomSheetDialogFragment(), DeveloperShakeManager.ShakeListener {

    companion object {
        /**
         * Expands straight to the full screen with no collapsed step and a transparent background.
         */
        fun newInstance(): DeveloperFragment = DeveloperFragment().apply {
            fullscreen = true
            skipCollapsed = true
            fullscreenPercent = 1f
            backgroundColor = R.color.transparent
        }
    }

    /**
     * Stays false until an animation finishes, so shakes are ignored before the entry animation
     * ends and while any animation runs.
     */
    private var readyToAnimate = false
    /**
     * Read through DeveloperPreferences' in-memory cache on first access, which needs the fragment
     * to be attached.
     */
    private val isFunAnimationEnabled: Boolean by lazy { DeveloperPreferences.isFunAnimationEnabled(requireContext()) }
    private val shakeManager by lazy { DeveloperShakeManager(requireContext(), this) }

    /**
     * One of these is picked at random for each shake.
     */
    private val animationList = mutableListOf(R.anim.shake, R.anim.rotate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_developer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().setTheme(R.style.DeveloperFragmentTheme)
        if (isFunAnimationEnabled) {
            requireView().findViewById<ConstraintLayout>(R.id.fragment_developer_container)
                .startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake).apply {
                    setAnimationListener(object : SimpleAnimationListener() {
                        override fun onAnimationEnd(animation: Animation?) {
                            readyToAnimate = true
                        }
                    })
                })
        }
        showFeatureFlagsFragment()
        // First access creates the manager with this fragment as its listener, so onStart and
        // onStop always act on the same instance.
        shakeManager.onCreate()
    }

    override fun onStart() {
        super.onStart()
        shakeManager.onStart()
    }

    override fun onStop() {
        super.onStop()
        shakeManager.onStop()
    }

    /**
     * Also forwards the dismissal to the host activity when it implements
     * DialogInterface.OnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    private fun showFeatureFlagsFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.dev_fragment_container, FeatureFlagsFragment.newInstance())
            .commit()
    }

    /**
     * Holding the lock makes the check and reset of readyToAnimate a single step, so two shakes
     * arriving together start at most one animation.
     */
    @Synchronized
    private fun startAnimation() {
        if (shouldStartAnimation()) {
            // Cleared before starting, so further shakes do nothing until onAnimationEnd sets it
            // back to true.
            readyToAnimate = false
            requireView().findViewById<ConstraintLayout>(R.id.fragment_developer_container)
                .startAnimation(AnimationUtils.loadAnimation(requireContext(), animationList.random()).apply {
                    setAnimationListener(object : SimpleAnimationListener() {
                        override fun onAnimationEnd(animation: Animation?) {
                            readyToAnimate = true
                        }
                    })
                })
        }
    }

    private fun shouldStartAnimation() = isFunAnimationEnabled && readyToAnimate

    override fun onShake() {
        startAnimation()
    }
}
