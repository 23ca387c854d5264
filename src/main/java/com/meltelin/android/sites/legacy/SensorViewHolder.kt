/*
 * Shows one sensor as a list row. onBind stores the item, sets its name, applies the collapsed or
 * expanded card ratio without animation, and wires the click callback. Live readings are collected
 * only while the view is attached: onViewAttached opens a fresh scope on the default dispatcher
 * and collects the sensor's reading flow, switching to the main thread to write a multi-line
 * summary, and onViewDetached cancels that scope. onViewAttached reads the item stored by onBind,
 * so onBind must run before attach for readings to appear.
 */
package com.meltelin.android.sites.legacy

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.extensions.integer.DecimalCount
import com.meltelin.core_ui.extensions.integer.decimalFormat
import com.meltelin.core_ui.recycler.AdapterViewHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SensorViewHolder(
    override val containerView: View,
    private val sensorManager: SensorManager,
    private val itemClick: ((SitesItem, Int) -> Boolean)?,
    private val notifyInterface: NotifyInterface,
) : AdapterViewHolder<SensorItem>(containerView) {
    /**
     * Set by onBind and read by onViewAttached; while it is still null, attaching starts no
     * collection.
     */
    private var sensorItem: SensorItem? = null
    /**
     * Exists only between attach and detach; each attach makes a new one, and each detach cancels
     * and clears it.
     */
    private var scope: CoroutineScope? = null

    companion object {
        fun create(
            parent: ViewGroup,
            sensorManager: SensorManager,
            itemClick: ((SitesItem, Int) -> Boolean)?,
            notifyInterface: NotifyInterface,
        ) = SensorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_sites_sensor,
                parent,
                false
            ),
            sensorManager,
            itemClick,
            notifyInterface
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(item: SensorItem, position: Int) {
        sensorItem = item
        itemView.findViewById<MaterialTextView>(R.id.sensor_preview_name).text =
            item.sensor.getNameOrUnnamed(itemView.context)
        // Passing animate as false makes a recycled row jump straight to its ratio instead of
        // animating from the previous item's shape.
        updateRatio(itemView as ConstraintLayout, item.isExpanded, false)
        itemView.setOnClickListener {
            // The callback's Boolean result is ignored; with no callback the listener simply
            // returns.
            itemClick?.invoke(item, position) ?: return@setOnClickListener
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewAttached() {
        super.onViewAttached()
        scope = CoroutineScope(Dispatchers.Default)

        sensorItem?.let { item ->
            scope?.launch {
                sensorManager.getLiveSensorReadingFlow(item.sensor).collect { reading ->
                    reading?.let {
                        // The flow is collected on the default dispatcher, but the view may only
                        // be changed on the main thread.
                        withContext(Dispatchers.Main) {
                            // A null field prints as "null", because Kotlin string concatenation
                            // renders null that way; for example, a missing humidity shows
                            // "Humidity: null".
                            itemView.findViewById<TextView>(R.id.test_sensor_reading).text =
                                "Air Quality Index: " + (it.airQualityIndex) + '\n' +
                                        "Humidity: " + (it.humidity?.decimalFormat()) + '\n' +
                                        "Motion: " + (it.motion) + '\n' +
                                        "Noise Level: " + (it.noiseLevel?.decimalFormat(DecimalCount.TWO)) + '\n' +
                                        "PM2.5: " + (it.pm_2_5?.decimalFormat(DecimalCount.THREE)) + '\n' +
                                        "Tamper: " + (it.tamper) + '\n' +
                                        "Temperature in C: " + (it.temperatureCelsius()?.decimalFormat()) + '\n' +
                                        "Temperature in F: " + (it.temperatureFahrenheit()?.decimalFormat()) + '\n' +
                                        "Temperature in K: " + (it.temperatureKelvin()?.decimalFormat(DecimalCount.THREE)) + '\n' +
                                        "TVOC: " + (it.tvoc) + '\n' +
                                        "Vape Index: " + (it.vapeIndex?.decimalFormat(DecimalCount.THREE))
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Stops the collection so the old item's flow no longer writes into a view that may be
        // rebound to another sensor.
        scope?.cancel()
        scope = null
    }

    // Sets the preview card's aspect ratio: taller when expanded
    private fun updateRatio(
        viewGroup: ConstraintLayout,
        isExpanded: Boolean,
        animate: Boolean,
    ) {
        // With a width-to-height ratio, the collapsed card's height is one third of its width and
        // the expanded card's is two thirds.
        val width: String = if (!isExpanded) "3:1" else "3:2"

        if (animate) {
            // Must run before the constraints change, so the transition records the old bounds and
            // animates to the new ones on the next layout.
            TransitionManager.beginDelayedTransition(
                viewGroup.parent as ViewGroup,
                ChangeBounds()
            )
        }

        val constraintSet = ConstraintSet()
        // Copies the layout's current constraints, so applying the set changes only the card's
        // ratio.
        constraintSet.clone(viewGroup)

        constraintSet.setDimensionRatio(
            viewGroup.findViewById<MaterialCardView>(R.id.sensor_preview_card).id,
            width
        )

        constraintSet.applyTo(viewGroup)
    }
}
