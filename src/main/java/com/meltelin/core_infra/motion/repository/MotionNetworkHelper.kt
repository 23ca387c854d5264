package com.meltelin.core_infra.motion.repository

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.meltelin.cameras.util.Cell
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.motion.api.MotionApi
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_infra.util.TimeConstants
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Singleton
class MotionNetworkHelper : AbstractNetworkHelper() {
    /**
     * Keeps every setting from the base builder and only raises the read timeout to two minutes.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }

    override fun onBuildMoshi(builder: Moshi.Builder): Moshi.Builder {
        val moshi = super.onBuildMoshi(builder)
        moshi.add(MotionEventAdapter)
        moshi.add(CellAdapter)
        return moshi
    }

    val api: MotionApi = retrofit.create(MotionApi::class.java)

    /**
     * Decodes a [seconds, value] array. ONE_SECOND_IN_MILLIS is a Long, so 1600000000 becomes
     * 1600000000000 with no Int overflow. A list with fewer than two elements throws.
     */
    private object MotionEventAdapter {
        // The first element is a timestamp in seconds; it is converted to milliseconds.
        @FromJson
        fun fromJson(json: List<Int>) = MotionEvent(json[0] * TimeConstants.ONE_SECOND_IN_MILLIS, json[1])
    }

    /**
     * Encodes a Cell as [column, row], column first. For example, column 3, row 5 becomes [3, 5].
     */
    private object CellAdapter {
        @ToJson
        fun toJson(src: Cell): List<Int> {
            return listOf(src.column, src.row)
        }
    }
}
