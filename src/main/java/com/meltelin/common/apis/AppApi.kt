/*
 * Retrofit declarations for fetching a floor plan archive and a camera short status. Each method
 * posts its body with caller-supplied headers and returns an unexecuted Call.
 */
package com.meltelin.common.apis

import com.meltelin.common.models.floorplan.FloorPlanZip
import com.meltelin.common.responses.ShortStatusSuccess
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AppApi {
    /**
     * An absolute URL here replaces whatever base URL the Retrofit instance was built with.
     */
    @POST("https://provision.service.example/floor_plan/mobile_get_zip_and_bounds")
    fun getFloorPlanZip(@HeaderMap headers: Map<String, String>, @Body body: FloorPlanZipBody): Call<FloorPlanZip>

    @POST("https://provision.service.example/camera/short_status")
    fun shortStatus(@HeaderMap headers: Map<String, String>, @Body body: ShortStatusBody): Call<ShortStatusSuccess>

}
