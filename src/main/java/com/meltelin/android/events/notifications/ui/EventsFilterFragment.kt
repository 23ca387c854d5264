/*
 * Filter screen where each MaterialButton chip in the event type container toggles one entry in
 * the shared filterState. A chip's String tag names either a NotificationsType or an ObjectFilters
 * constant. The click handler adds or removes that tag in typesSet or objectFilterSet and
 * recolours the TextView tagged <tag>_TEXT. Motion chips are kept consistent: unchecking MOTION
 * clears PERSON and VEHICLE, and checking either of those checks MOTION, through programmatic
 * clicks that re-enter the same handler. The edited state reaches the caller only in onDismiss,
 * through filterCallback with FilterType.EVENT_TYPE.
 */
package com.meltelin.android.events.notifications.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.meltelin.android.R
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.api.NotificationsType.ObjectFilters
import com.meltelin.android.events.notifications.ui.model.FilterType
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState
import com.meltelin.common.util.CrashLogger

class EventsFilterFragment : NotificationsFilterFragment() {
    companion object {
        private const val LOG_TAG = "EventsFilterFragment"
        private const val BUTTON_TEXT_TAG_SUFFIX = "_TEXT"

        fun newInstance(filterState: NotificationsFilterState): EventsFilterFragment {
            return EventsFilterFragment().apply {
                fullscreen = false
                skipCollapsed = false
                fullscreenPercent = 1f
                backgroundColor = R.color.transparent
                this.filterState = filterState
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notifications_filter_event_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.close_button)
            .setOnClickListener { dismiss() }
        // initialize must run after the view exists, because every lookup goes through
        // requireView(), which throws before then.
        initialize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether from the close button or otherwise, so the state is
        // reported even when nothing changed.
        filterCallback.onHandleFilterUpdate(filterState, FilterType.EVENT_TYPE)
        super.onDismiss(dialog)
    }

    private fun initialize() {
        val container = requireView().findViewById<ConstraintLayout>(R.id.event_type_filter_container)
        container.children.forEach { view ->
            if (view is MaterialButton) {
                // Chips without a String tag are skipped entirely and get no click listener.
                val eventTypeString = view.tag as? String ?: return@forEach
                // store the "text child" by "tag" as <button_tag>_TEXT
                val eventTypeStringTextTag = eventTypeString + BUTTON_TEXT_TAG_SUFFIX

                // initialize chip checked states + text colors
                view.isChecked =
                    filterState.typesSet.contains(eventTypeString) || filterState.objectFilterSet.contains(eventTypeString)
                // A chip starts checked if its tag appears in either set, so one tag string serves
                // both lookups.
                setTextSelected(eventTypeStringTextTag, view.isChecked)

                // The handler treats isChecked as the state after the click, and programmatic
                // clicks from callOnClick set it before invoking this listener.
                view.setOnClickListener {
                    CrashLogger.log("$LOG_TAG - viewEventType=$eventTypeString isChecked=${view.isChecked}")

                    // identify viewEventType by valueOf(viewEventType)
                    val eventType = try {
                        // valueOf throws for unknown names, and the catch turns that into null so
                        // the tag is then tried as an ObjectFilters name.
                        NotificationsType.valueOf(eventTypeString)
                    } catch (e: Exception) {
                        null
                    }
                    if (eventType != null) {
                        // if view is checked then filter state has set value
                        if (view.isChecked) {
                            filterState.typesSet.add(eventTypeString)
                        } else {
                            filterState.typesSet.remove(eventTypeString)
                        }

                        // set color as "selected" if checked
                        setTextSelected(eventTypeStringTextTag, view.isChecked)
                    } else {
                        // A tag that matches neither enum changes no set, but it still reaches the
                        // motion check below.
                        val objectFilterType = try {
                            ObjectFilters.valueOf(eventTypeString)
                        } catch (e: Exception) {
                            null
                        }
                        if (objectFilterType != null) {
                            // if view is checked then filter state has set value
                            if (view.isChecked) {
                                filterState.objectFilterSet.add(eventTypeString)
                            } else {
                                filterState.objectFilterSet.remove(eventTypeString)
                            }

                            // set color as "selected" if checked
                            setTextSelected(getString(R.string.events_filter_motion_header), view.isChecked, false)
                        }
                    }
                    // Runs after the set update, so handleMotionEvent sees this chip's final
                    // checked state, and any chained clicks update their own sets in turn.
                    if (NotificationsType.isMotionType(eventTypeString)) {
                        handleMotionEvent(eventTypeString)
                    }
                }
            }
        }
    }

    /**
     * Unselected text is grey_level_3 either way; highlight only picks the selected colour, cyan
     * or grey_level_0. When no view carries the tag, nothing is recoloured.
     */
    private fun setTextSelected(textTag: String, selected: Boolean, highlight: Boolean = true) {
        requireView().findViewById<ConstraintLayout>(R.id.event_type_filter_container)
            .findViewWithTag<TextView>(textTag)
            ?.setTextColor(
                if (selected) {
                    if (highlight) {
                        ContextCompat.getColor(requireContext(), R.color.accent_cyan_medium)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.grey_level_0)
                    }
                } else {
                    if (highlight) {
                        ContextCompat.getColor(requireContext(), R.color.grey_level_3)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.grey_level_3)
                    }
                }
            )
    }

    private fun handleMotionEvent(viewEventType: String) {
        if (viewEventType == NotificationsType.MOTION.name) {
            // if motion is unchecked, uncheck person and vehicle as well
            if (!findChipByTag(viewEventType).isChecked) {
                callOnClick(ObjectFilters.PERSON.name, false)
                callOnClick(ObjectFilters.VEHICLE.name, false)
            }
        } else {
            // clicked object type
            if (viewEventType == ObjectFilters.PERSON.name ||
                viewEventType == ObjectFilters.VEHICLE.name
            ) {
                val chipPV = findChipByTag(viewEventType)
                val chipMotion = findChipByTag(NotificationsType.MOTION.name)
                // MOTION is only clicked when it is off, because a toggle on an already checked
                // MOTION chip would uncheck it.
                if (chipPV.isChecked && !chipMotion.isChecked) {
                    // check motion
                    callOnClick(NotificationsType.MOTION.name)
                }
            }
        }
    }

    /**
     * Precondition: a chip with this tag must exist, because the non-null return type makes a null
     * lookup throw.
     */
    private fun findChipByTag(tag: String): MaterialButton {
        return requireView().findViewById<ConstraintLayout>(R.id.event_type_filter_container).findViewWithTag(tag)
    }

    /**
     * forceCheck (optional) determines the final state of the chip
     *   null: toggle the current state
     *   true: force chip checked (then callOnClick will make sure callOnClick sets filter properly)
     *   false: force chip UNchecked (then callOnClick will make sure callOnClick sets filter properly)
     */
    private fun callOnClick(viewEventType: String, forceCheck: Boolean? = null) {
        findChipByTag(viewEventType).apply {
            // View.callOnClick invokes the listener without toggling the chip, so the state is set
            // here first. For example, forceCheck false on a checked PERSON chip leaves it
            // unchecked, and the listener then removes PERSON from objectFilterSet.
            isChecked = forceCheck ?: !isChecked
            callOnClick()
        }
    }
}
