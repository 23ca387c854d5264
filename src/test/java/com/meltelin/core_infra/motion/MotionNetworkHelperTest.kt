package com.meltelin.core_infra.motion

import com.meltelin.cameras.util.Cell
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_infra.motion.api.MotionJsonResponse
import com.meltelin.core_infra.motion.api.MotionRequestBody
import com.meltelin.core_infra.motion.repository.MotionNetworkHelper
import com.squareup.moshi.Moshi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Motion search's wire format, as MotionNetworkHelper sets up its Moshi: cells go out as
 * [column, row], motion comes back as [seconds, duration] pairs.
 */
@RunWith(RobolectricTestRunner::class)
class MotionNetworkHelperTest {
    // The helper's own Moshi (protected in AbstractNetworkHelper): the one its Retrofit converter uses.
    private val moshi = MotionNetworkHelper().let { helper ->
        helper.javaClass.superclass.getDeclaredMethod("getMoshi").apply { isAccessible = true }.invoke(helper) as Moshi
    }

    @Test
    fun writesZonesAsColumnRowAndReadsMotionAsMillis() {
        val body = JSONObject(moshi.adapter(MotionRequestBody::class.java)
            .toJson(MotionRequestBody("c1", 100, 200, "high", listOf(Cell(column = 3, row = 5)))))
        assertEquals("[[3,5]]", body.getJSONArray("motionZones").toString())
        assertEquals("high", body.getString("threshold_enum"))

        val response = moshi.adapter(MotionJsonResponse::class.java)
            .fromJson("""{"motionAt":[[1600000000,4],[1600000010,2]],"has_more":true,"nextEndTimeSec":1599999000}""")!!
        assertEquals(listOf(MotionEvent(1600000000000L, 4), MotionEvent(1600000010000L, 2)), response.motionEvents)
        assertEquals(true, response.hasMore)
        assertEquals(1599999000L, response.nextEndTimeSec)
    }
}
