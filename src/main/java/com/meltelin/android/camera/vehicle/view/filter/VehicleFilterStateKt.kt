/*
 * Lists the colour choices the vehicle filter offers, in this order. Each FilterColor takes a
 * lowercase attribute string, a label string resource and a colour resource. Only white and
 * silver/grey also pass a fourth resource, a grey level. Silver and grey share one entry,
 * "silver/grey", under the vehicle_grey label and colour.
 */
@file:JvmName("VehicleFilterStateKt")

package com.meltelin.android.camera.vehicle.view.filter

import com.meltelin.android.R
import com.meltelin.android.camera.color.FilterColor

val LIST_OF_VEHICLE_COLOR = listOf(
    FilterColor(
        "black",
        R.string.vehicle_black,
        R.color.vehicle_black
    ),
    FilterColor(
        "white",
        R.string.vehicle_white,
        R.color.vehicle_white,
        R.color.grey_level_4
    ),
    FilterColor(
        "silver/grey",
        R.string.vehicle_grey,
        R.color.vehicle_grey,
        R.color.grey_level_3
    ),
    FilterColor(
        "blue",
        R.string.vehicle_blue,
        R.color.vehicle_blue,
    ),
    FilterColor(
        "red",
        R.string.vehicle_red,
        R.color.vehicle_red,
    ),
    FilterColor(
        "yellow",
        R.string.vehicle_yellow,
        R.color.vehicle_yellow,
    ),
    FilterColor(
        "orange",
        R.string.vehicle_orange,
        R.color.vehicle_orange,
    ),
    FilterColor(
        "green",
        R.string.vehicle_green,
        R.color.vehicle_green,
    ),

    FilterColor(
        "brown",
        R.string.vehicle_brown,
        R.color.vehicle_brown,
    )
)
