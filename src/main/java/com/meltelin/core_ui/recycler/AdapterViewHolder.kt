package com.meltelin.core_ui.recycler

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * Base AdapterViewHolder class
 */
abstract class AdapterViewHolder<T : AdapterItem>(view: View) : RecyclerView.ViewHolder(view), LifecycleOwner,
    LayoutContainer {

    var onClick: ((T) -> Unit)? = null
        protected set

    protected var onLongClick: ((T) -> Boolean)? = null

    protected var onButtonClick: ((T, String) -> Unit)? = null

    protected var onZoomListener: ((T, Int, Boolean) -> Unit)? = null

    /**
     * Created with this holder as owner, so the lifecycle starts in INITIALIZED
     * until the first bind. Lifecycle 2.3 moves nothing up from DESTROYED, so a bind after
     * onRecycled gets a new registry.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun setOnClickListener(listener: ((T) -> Unit)?) {
        this.onClick = listener
    }

    fun setOnLongClickListener(listener: ((T) -> Boolean)?) {
        this.onLongClick = listener
    }

    fun setOnButtonClickListener(listener: ((T, String) -> Unit)?) {
        this.onButtonClick = listener
    }

    fun setZoomListener(listener: ((T, Int, Boolean) -> Unit)?) {
        this.onZoomListener = listener
    }

    fun bind(item: T, position: Int) {

        // Listeners are captured at bind time, so a listener set after bind takes effect only on
        // the next bind. A null listener leaves any earlier itemView listener in place until
        // onRecycled clears it.
        onClick?.let { clickListener ->
            itemView.setOnClickListener {
                clickListener(item)
            }
        }

        onLongClick?.let { longClickListener ->
            itemView.setOnLongClickListener {
                longClickListener(item)
            }
        }

        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        this.onBind(item, position)
        // Moved to RESUMED only after onBind, so observers added in onBind receive every event up
        // to ON_RESUME.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /**
     *  Override this function to bind the item and add onClickListeners to child views
     */
    protected abstract fun onBind(item: T, position: Int)

    open fun onViewAttached() {
    }

    open fun onViewDetached() {
    }

    /**
     * This may be overriden for custom behavior
     *
     * Destroys this holder's lifecycle and clears the item view's click listeners
     */
    open fun onRecycled() {
        // Both the click and long-click listeners are cleared here.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
    }
}
