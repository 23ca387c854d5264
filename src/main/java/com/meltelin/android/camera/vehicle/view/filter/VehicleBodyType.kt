/*
 * The body types the vehicle filter offers, each with the string sent as a body attribute filter.
 */
package com.meltelin.android.camera.vehicle.view.filter

enum class VehicleBodyType (val asString: String){
    CAR("car"),
    TRUCK("truck"),
    SUV("suv"),
    BUS("bus"),
}
