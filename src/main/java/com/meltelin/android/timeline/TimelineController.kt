/*
 * Keeps the timeline's shared state in one LiveData of TimelineProperty and chooses between two
 * TimelineModel instances by mode. The single-field setters copy the current value with one field
 * replaced and publish it. The getters read that value and fall back to the defaults when nothing
 * is set. DAY_PICKER mode selects the day-picker model, its granularity list and a one-day scale.
 * Any other mode uses the default model and a one-hour scale.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.core_infra.util.TimeConstants
import org.threeten.bp.ZoneId

/**
 * Colours, drawables and the margin are resolved once from the given context at construction, and
 * the context itself is not kept as a field.
 */
class TimelineController(
    context: Context,
    private val defaultTimelineModel: TimelineModel,
    private val dayPickerTimelineModel: TimelineModel
) {

    /**
     * Null until a setter or setProperty runs, and the readers below treat null as the default
     * property or its fields.
     */
    val timelineProperty: MutableLiveData<TimelineProperty> = MutableLiveData()

    val timelineVerticalMarginPx: Float =
        context.resources.getDimension(R.dimen.timeline_vertical_margin)
    private val granularityDefault = listOf(
        PrefetchGranularity.EVERY_TEN_MINUTES,
        PrefetchGranularity.OBJECTS,
        PrefetchGranularity.EVERY_TWENTY_SECONDS
    )
    private val granularityDayPicker = listOf(
        PrefetchGranularity.EVERY_FOUR_HOURS,
        PrefetchGranularity.EVERY_TWO_HOURS,
        PrefetchGranularity.EVERY_TEN_MINUTES
    )

    /**
     * Starts hidden in DEFAULT mode, with time -1 and the device zone, and is published whenever a
     * single-field setter finds no current value.
     */
    val defaultTimelineProperty = TimelineProperty(
        TimelineVisibility.HIDDEN,
        TimelineMode.DEFAULT,
        -1,
        ZoneId.systemDefault()
    )

    val liveButtonExpandedColor: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.transparent)
    val liveButtonCollapsedColor: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.grey_level_0_50)
    val timestampDrawable: Drawable? = context.getDrawable(R.drawable.timeline_arrow_down_up)
    val timestampDrawableDayPicker: Drawable? = context.getDrawable(R.drawable.timeline_arrow_up_down)
    val timeTextBackgroundDark: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.grey_level_0_50)
    val timeTextBackgroundLight: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.grey_level_0_30)

    /**
     * With no current value, defaultTimelineProperty is published as is. For example, calling
     * setMode(DAY_PICKER) first leaves the mode DEFAULT, and only a second call applies it.
     */
    fun setVisibility(timelineVisibility: TimelineVisibility) {
        val property = timelineProperty.value?.copy(timelineVisibility = timelineVisibility)
            ?: defaultTimelineProperty
        timelineProperty.value = property
    }

    fun setMode(timelineMode: TimelineMode) {
        val property = timelineProperty.value?.copy(timelineMode = timelineMode)
            ?: defaultTimelineProperty
        timelineProperty.value = property
    }

    fun setZoneId(zoneId: ZoneId) {
        val property = timelineProperty.value?.copy(zoneId = zoneId) ?: defaultTimelineProperty
        timelineProperty.value = property
    }

    fun setTimeSec(timeSec: Long) {
        val property = timelineProperty.value?.copy(timeSec = timeSec) ?: defaultTimelineProperty
        timelineProperty.value = property
    }

    fun setProperty(timelineProperty: TimelineProperty) {
        this.timelineProperty.value = timelineProperty
    }

    fun getProperty(): TimelineProperty {
        return timelineProperty.value ?: defaultTimelineProperty
    }

    /**
     * Returns false when no value is set yet, and for any visibility other than SHOWN.
     */
    fun isShown(): Boolean =
        timelineProperty.value?.timelineVisibility == TimelineVisibility.SHOWN

    fun getMode(): TimelineMode =
        timelineProperty.value?.timelineMode ?: TimelineMode.DEFAULT

    /**
     * Decides every mode-dependent choice below: the granularity list, the time scale, and which
     * model supplies the adapter, list and RecyclerView.
     */
    fun isDayPicker(): Boolean =
        timelineProperty.value?.timelineMode == TimelineMode.DAY_PICKER

    fun getThumbnailPrefetchGranularity(): List<PrefetchGranularity> =
        when {
            isDayPicker() -> granularityDayPicker
            else -> granularityDefault
        }

    fun getItemWidthInPixel() =
        getVisibleTimelineModel().adapter.itemWidthInPx

    /**
     * Gives one day in seconds in day-picker mode and one hour otherwise, both read from
     * TimeConstants.
     */
    fun getTimelineScaleInSec(): Long = if (isDayPicker()) TimeConstants.ONE_DAY_IN_SEC else TimeConstants.ONE_HOUR_IN_SEC

    fun getVisibleAdapter(): TimelineAdapter = getVisibleTimelineModel().adapter

    fun getVisibleList(): List<BaseTimelineItem> = getVisibleTimelineModel().list

    /**
     * True for any scroll state other than idle, such as dragging or settling, on the visible
     * model's RecyclerView.
     */
    fun isScrolling(): Boolean =
        getVisibleTimelineModel().recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE

    private fun getVisibleTimelineModel(): TimelineModel =
        when {
            isDayPicker() -> dayPickerTimelineModel
            else -> defaultTimelineModel
        }

}
