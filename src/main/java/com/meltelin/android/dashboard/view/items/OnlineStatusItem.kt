package com.meltelin.android.dashboard.view.items

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.Choreographer
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.core.view.postDelayed
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.airbnb.lottie.LottieAnimationView
import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.databinding.ItemDashboardOnlineStatusBinding
import com.meltelin.common.extensions.view.setCompoundDrawableTint
import com.meltelin.common.extensions.view.setDrawablesTint
import com.meltelin.core_infra.extensions.getPluralString
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.jetbrains.anko.setTextColorResource

/**
 * Displays the online status for the current organization
 *
 * @param onOfflineClick callback for when the offline button is clicked
 */
data class OnlineStatusItem(
        val online: Int, val total: Int, val orgName: String, val orgId: String,
        var playedAnimation: Boolean = false, val onOfflineClick: ((OnlineStatusItem) -> Unit)?
) : BindableItem<ItemDashboardOnlineStatusBinding>() {
  override fun initializeViewBinding(view: View): ItemDashboardOnlineStatusBinding {
    return ItemDashboardOnlineStatusBinding.bind(view)
  }

  private var frameCallback: FrameCallback? = null

  override fun bind(viewBinding: ItemDashboardOnlineStatusBinding, position: Int) {
    with(viewBinding) {
      cameraCountButton.setDebouncingOnClickListener {
        onOfflineClick?.invoke(this@OnlineStatusItem)
      }
      orgText.text = orgName

      if (online == total) {
        // startTextAnimation must run before setLottieLoading, because setLottieLoading sets
        // playedAnimation; in the other order the count-up would never start on first bind.
        startTextAnimation(viewBinding, true)
        setLottieLoading(onlineAnimation, offlineAnimation, true)
      } else {
        startTextAnimation(viewBinding, false)
        setLottieLoading(onlineAnimation, offlineAnimation, false)
      }
    }
  }

  override fun onViewDetachedFromWindow(
          viewHolder: GroupieViewHolder<ItemDashboardOnlineStatusBinding>
  ) {
    super.onViewDetachedFromWindow(viewHolder)
    // stop the running animations and jump them to their end state before the view is recycled
    if (playedAnimation) {
      // This stops the count-up and suppresses its onComplete. Runnables already posted with
      // postDelayed are not removed here.
      frameCallback?.cancelled = true
      viewHolder.binding.offlineAnimation.apply {
        cancelAnimation()
        progress = 1f
      }
      viewHolder.binding.onlineAnimation.apply {
        cancelAnimation()
        progress = 1f
      }
    }
  }

  override fun getLayout(): Int = R.layout.item_dashboard_online_status

  override fun getSpanSize(spanCount: Int, position: Int): Int = DashboardConstants.SPAN_1_ACROSS

  /**
   * Identity is the org alone, so new counts for the same org update this row rather than
   * replacing it.
   */
  override fun isSameAs(other: Item<*>): Boolean =
          if (other is OnlineStatusItem) orgId == other.orgId else super.isSameAs(other)

  /**
   * Only plays the loading animation for a particular Lottie player
   * @param onlineView a lottie animation to represent an success loading state
   * @param offlineView a lottie animation to represent an error state
   * @param online whether a [onlineView] has completed without an error.
   */
  private fun setLottieLoading(
          onlineView: LottieAnimationView,
          offlineView: LottieAnimationView,
          online: Boolean
  ) {
    val selectedView =
            if (online) {
              onlineView.visibility = VISIBLE
              offlineView.visibility = GONE
              onlineView
            } else {
              offlineView.visibility = VISIBLE
              onlineView.visibility = GONE
              offlineView
            }
    // If the animation was previously played we do not replay the animation and instead
    // set the progress to the full progress
    if (playedAnimation) {
      selectedView.apply {
        cancelAnimation()
        progress = 1f
      }
    } else {
      selectedView.playAnimation()
    }
    // Any later bind of this item jumps straight to the end states instead of replaying.
    playedAnimation = true
  }

  /**
   * Helper function to set the correct view for the texts when items are bound. The text
   * animations do not play again when the item is recycled and has already been played.
   *
   * @param isOnline whether all cameras are online
   */
  private fun startTextAnimation(viewBinding: ItemDashboardOnlineStatusBinding, isOnline: Boolean) {
    // With zero online there is nothing to count, and this return also keeps the division below
    // from dividing by zero.
    if (playedAnimation || online == 0) {
      if (isOnline) {
        setOnlineText(viewBinding, false)
      } else {
        setOfflineText(viewBinding)
      }
      return
    }

    if (online > 0) {
      // counting up to the online total takes one second
      val nanoPerCount = 1_000_000_000L / online
      // With 250 online each step is 4,000,000 ns, so a 60 Hz frame of about 16.7 ms advances the
      // count by about 4.
      frameCallback = FrameCallback(viewBinding, nanoPerCount, online) {
        if (isOnline) {
          // The colors start 633 ms after the count ends and run for 367 ms, ending at 1000 ms,
          // when the delayed block below swaps the texts.
          setOnlineColorChange(viewBinding)
          // display the all cameras online a bit after the colors changed
          viewBinding.root.postDelayed(1000) {
            // animate the layout change between the two text views together
            val transition =
                    TransitionSet().apply {
                      ordering = TransitionSet.ORDERING_TOGETHER
                      duration = 333
                      // we animate the views alpha.
                      excludeTarget(viewBinding.allCamerasOnline.id, true)
                      excludeTarget(viewBinding.camerasOnlineText.id, true)
                      addTransition(AutoTransition())
                    }
            viewBinding.camerasOnlineText.animate().alpha(0f).duration = 333
            viewBinding.allCamerasOnline.animate().alpha(1f).duration = 1000
            TransitionManager.beginDelayedTransition(viewBinding.root, transition)
            setOnlineText(viewBinding, true)
          }
        } else {
          viewBinding.root.postDelayed(300) {
            TransitionManager.beginDelayedTransition(viewBinding.root)
            setOfflineText(viewBinding)
          }
        }
      }
      frameCallback?.postFrameCallback()
    }
  }

  /**
   * Sets the view state to show all cameras are now online
   */
  private fun setOnlineText(viewBinding: ItemDashboardOnlineStatusBinding, animate: Boolean) {
    viewBinding.orgText.setTextColorResource(R.color.accent_green_30)
    // When animating, the alphas are left to the fades already started by the caller.
    if (!animate) {
      viewBinding.camerasOnlineText.alpha = 0f
      viewBinding.allCamerasOnline.alpha = 1f
    }
    viewBinding.cameraCountText.apply {
      text = online.toString()
      visibility = VISIBLE
      compoundDrawablePadding = 8.dpToPx
      setTextColorResource(R.color.accent_green)
      setCompoundDrawableTint(R.color.accent_green)
    }
    // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
    viewBinding.cameraCountButton.visibility = INVISIBLE
  }

  /**
   * Sets the view state when the some cameras are online and some are offline
   */
  private fun setOfflineText(viewBinding: ItemDashboardOnlineStatusBinding) {
    viewBinding.orgText.setTextColorResource(R.color.accent_cyan_light_50)
    viewBinding.camerasOnlineText.apply {
      text = this.getPluralString(R.plurals.Num_Cameras_Online, online)
      setTextColorResource(R.color.accent_cyan_light)
      visibility = VISIBLE
      alpha = 1f
    }
    viewBinding.allCamerasOnline.alpha = 0f
    viewBinding.cameraCountText.visibility = INVISIBLE
    viewBinding.cameraCountButton.apply {
      // For example, 10 total with 7 online shows the offline count as 3.
      text = this.getPluralString(R.plurals.Num_Offline, total - online)
      visibility = VISIBLE
      iconPadding = 8.dpToPx
    }
  }

  /**
   * Sets the online color change animation that occurrs when all cameras become online
   * The color of the [ItemDashboardOnlineStatusBinding.orgText] is animated to become
   * transparent and the color of the group of TextViews change to green to represent
   * a normal state. After this new animation is complete set the TextView state
   * correctly
   *
   * @param viewBinding is the view that needs their text colors changed
   */
  private fun setOnlineColorChange(viewBinding: ItemDashboardOnlineStatusBinding) {
    viewBinding.root.postDelayed(633) {
      val context = viewBinding.root.context
      val accentColor50 = ContextCompat.getColor(context, R.color.accent_cyan_light_50)
      val secondaryColor = ContextCompat.getColor(context, R.color.accent_cyan_light)
      val interactionColor = ContextCompat.getColor(context, R.color.accent_green)
      val onboardingColor = ContextCompat.getColor(context, R.color.accent_green_30)

      val orgTextColorAnimator = ValueAnimator.ofObject(
              ArgbEvaluator(),
              accentColor50,
              onboardingColor
      ).apply {
        duration = 367
        addUpdateListener {
          viewBinding.orgText.setTextColor(it.animatedValue as Int)
        }
      }
      orgTextColorAnimator.start()

      val layoutColorAnimator = ValueAnimator.ofObject(
              ArgbEvaluator(),
              secondaryColor,
              interactionColor
      ).apply {
        duration = 367
        addUpdateListener {
          viewBinding.camerasOnlineText.setTextColor(it.animatedValue as Int)
          viewBinding.cameraCountText.setTextColor(it.animatedValue as Int)
          viewBinding.cameraCountText.setDrawablesTint(it.animatedValue as Int)
        }
        addListener(
                object : Animator.AnimatorListener {
                  override fun onAnimationRepeat(animator: Animator) {}
                  // Settles the final colors. Passing false also snaps the alphas to the
                  // all-online state.
                  override fun onAnimationEnd(animator: Animator) {
                    setOnlineText(viewBinding, false)
                  }

                  override fun onAnimationCancel(animator: Animator) {}
                  override fun onAnimationStart(animator: Animator) {}
                }
        )
      }
      layoutColorAnimator.start()
    }
  }

  private class FrameCallback(
          val viewBinding: ItemDashboardOnlineStatusBinding,
          val nanoPerCount: Long,
          val online: Int,
          val onComplete: () -> Unit
  ) : Choreographer.FrameCallback {

    var cancelled = false
    private var currentCount = 0
    private var lastTimeNano: Long = -1
    /**
     * Choreographer.getInstance is bound to the calling thread's looper. It is created on the
     * first post, which comes from bind.
     */
    private val choreographer: Choreographer by lazy { Choreographer.getInstance() }

    override fun doFrame(frameTimeNanos: Long) {
      // The first frame only records the baseline. If cancelled before this, the delta is measured
      // from -1, so the count clamps to online and onComplete is not called.
      if (lastTimeNano == -1L && !cancelled) {
        // first call
        lastTimeNano = frameTimeNanos
        postFrameCallback()
        return
      }

      // Integer division drops part-steps. lastTimeNano only moves once a whole step has passed,
      // so counts slower than the frame rate still advance across several frames.
      val countDelta = ((frameTimeNanos - lastTimeNano) / nanoPerCount).toInt()
      if (countDelta > 0) {
        lastTimeNano += countDelta.toLong() * nanoPerCount
      }

      currentCount += countDelta
      // Caps the count so a long frame gap never shows more than online.
      currentCount = if (currentCount <= online) currentCount else online
      viewBinding.camerasOnlineText.text = currentCount.toString()
      // Stops reposting once finished or cancelled. onComplete fires only when the count reaches
      // online without a cancel.
      if (cancelled || currentCount >= online) {
        if (!cancelled) {
          onComplete.invoke()
        }
      } else {
        postFrameCallback()
      }
    }

    fun postFrameCallback() {
      choreographer.postFrameCallback(this)
    }
  }
}
