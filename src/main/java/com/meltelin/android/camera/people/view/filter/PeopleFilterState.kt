/*
 * Holds a people appearance filter (backpack, gender, upper and lower clothing color, plus
 * bounding box coordinates) as a mutable, parcelable value, and turns it into the forms other code
 * needs. The four attributes feed an AttributesFilter, the per-attribute filters of a
 * PeopleRequestManager, a count of set attributes and a display label. boundingBoxCoordinates
 * takes part in none of these, only in copying, equality and parceling. Null marks an attribute as
 * unset throughout.
 */
package com.meltelin.android.camera.people.view.filter

import android.content.Context
import android.os.Parcelable
import com.meltelin.android.R
import com.meltelin.android.camera.color.FilterColor
import com.meltelin.cameras.apis.AttributesFilter
import com.meltelin.core_infra.people.api.PeopleAttributesBackpackFilter
import com.meltelin.core_infra.people.api.PeopleAttributesGenderFilter
import com.meltelin.core_infra.people.api.PeopleAttributesLowerColorFilter
import com.meltelin.core_infra.people.api.PeopleAttributesUpperColorFilter
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import kotlinx.android.parcel.Parcelize

/**
 * Color choices for people filters. White and Grey pass an extra color resource to FilterColor
 * that the other entries omit.
 */
val LIST_OF_PEOPLE_COLOR: List<FilterColor> = listOf(
    FilterColor("Yellow", R.string.people_yellow, R.color.people_yellow),
    FilterColor("Orange", R.string.people_orange, R.color.people_orange),
    FilterColor("Red", R.string.people_red, R.color.people_red),
    FilterColor("Green", R.string.people_green, R.color.people_green),
    FilterColor("Blue", R.string.people_blue, R.color.people_blue),
    FilterColor("Brown", R.string.people_brown, R.color.people_brown),
    FilterColor("White", R.string.people_white, R.color.people_white, R.color.grey_level_4),
    FilterColor("Grey", R.string.people_grey, R.color.people_grey, R.color.grey_level_3),
    FilterColor("Black", R.string.people_black, R.color.people_black),
    FilterColor("Pink", R.string.people_pink, R.color.people_pink),
    FilterColor("Purple", R.string.people_purple, R.color.people_purple)
)

@Parcelize
data class PeopleFilterState(
    var backpack: Boolean? = null,
    var gender: Gender? = null,
    var upperColor: FilterColor? = null,
    var lowerColor: FilterColor? = null,
    var boundingBoxCoordinates: List<Int>? = null
) :
    Parcelable {

    // Returns a new instance holding the same field values
    fun deepCopy(): PeopleFilterState {
        return this.copy(backpack, gender, upperColor, lowerColor, boundingBoxCoordinates)
    }

    // Each of these four helpers wraps its attribute in the matching API filter type, or returns
    // null when that attribute is unset.
    private fun getUpperColorFilter(): PeopleAttributesUpperColorFilter? {
        return upperColor?.let { PeopleAttributesUpperColorFilter(it.asString) }
    }

    private fun getLowerColorFilter(): PeopleAttributesLowerColorFilter? {
        return lowerColor?.let { PeopleAttributesLowerColorFilter(it.asString) }
    }

    private fun getGenderFilter(): PeopleAttributesGenderFilter? {
        return gender?.let { PeopleAttributesGenderFilter(it.asString) }
    }

    private fun getBackpackFilter(): PeopleAttributesBackpackFilter? {
        return backpack?.let { PeopleAttributesBackpackFilter(it) }
    }

    // Passes the raw values positionally in the order backpack, gender, upper color, lower color;
    // unset fields stay null, and gender becomes "female" or "male".
    fun toAttributeFilter(): AttributesFilter {
        return AttributesFilter(
            backpack,
            gender?.asString,
            upperColor?.asString,
            lowerColor?.asString
        )
    }

    // Counts the non-null attributes among the four, so backpack = false counts as set and
    // boundingBoxCoordinates never counts; for example, backpack = false with gender = MALE gives
    // 2.
    fun getCount(): Int {
        var i = if (backpack != null) 1 else 0
        if (gender != null) {
            i++
        }
        if (upperColor != null) {
            i++
        }
        if (lowerColor != null) {
            i++
        }
        return i
    }

    // With 0 set, returns the default label. With 1 set, returns that attribute's own label, except
    // backpack = false, which gets the counted label. With
    // 3 set, returns the default label followed by " (3)".
    fun getDisplayName(context: Context, defaultStringId: Int = R.string.appearance): String {
        val count = getCount()
        if (count == 0) {
            return context.getString(defaultStringId)
        }
        // getCount() is 1 here, so exactly one of these checks is non-null; all but backpack = false return.
        if (count == 1) {
            // Only true returns here; with false, every later field is null, so control falls out
            // of this block and the result is the default label followed by " (1)".
            backpack?.let { if (it) return context.getString(R.string.has_backpack) }
            gender?.let {
                return when (it) {
                    Gender.FEMALE -> context.getString(R.string.appears_female)
                    Gender.MALE -> context.getString(R.string.appears_male)
                }
            }
            // The color's asString fills the format argument of the color label resource.
            upperColor?.let { return context.getString(R.string.filter_upper_color_def, it.asString) }
            lowerColor?.let { return context.getString(R.string.filter_lower_color_def, it.asString) }
        }
        // Else 2 or more
        return "${context.getString(defaultStringId)} ($count)"
    }

    // Copies the attribute filters of this state into a PeopleRequestManager
    fun copyStateTo(requestManager: PeopleRequestManager) {
        // All four filters are assigned, so an unset attribute writes null and clears whatever
        // filter the manager held; boundingBoxCoordinates is not passed on.
        requestManager.apply {
            upperColorFilter = this@PeopleFilterState.getUpperColorFilter()
            lowerColorFilter = this@PeopleFilterState.getLowerColorFilter()
            backpackFilter = this@PeopleFilterState.getBackpackFilter()
            genderFilter = this@PeopleFilterState.getGenderFilter()
        }
    }
}
