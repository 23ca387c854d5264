/*
 * Tests three helpers. The first is the ThreeTen day checks on a zoned time. The second formats a
 * number of seconds as text, using strings from the Robolectric application context. The third is
 * BecomeUtil.getBody, which picks the kind of become body from raw input.
 */
package com.meltelin.common.extensions

import com.meltelin.common.extensions.primitive.secondsToTime
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.superuser.BecomeUtil
import com.meltelin.common.apis.BecomeBody
import com.jakewharton.threetenabp.AndroidThreeTen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class TimeFormattingTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eventDayHeadersUseTheEventsOwnZone() {
        // AndroidThreeTen.init loads the time-zone rules before ZoneId.of is used. The other tests
        // here make no ThreeTen calls.
        AndroidThreeTen.init(context)
        // Auckland's date often differs from UTC's, so the checks work only if the day is judged
        // in the time's own zone.
        val now = ZonedDateTime.now(ZoneId.of("Pacific/Auckland"))
        assertTrue(now.isToday())
        assertTrue(now.minusDays(1).isYesterday())
        assertFalse(now.minusDays(2).isYesterday())
    }

    @Test
    fun durationsShowHoursMinutesAndSecondsWhereTheyApply() {
        // 3725 s is 1 h 2 min 5 s. The default form drops the 5 seconds and writes "min".
        assertEquals("1 hour 2 min", 3725L.secondsToTime(context))
        assertEquals("1 hour 2 minutes 5 seconds", 3725L.secondsToTime(context, shorten = false, alwaysShowSeconds = true))
        // When there are no hours or minutes, the seconds are shown even in the default form.
        assertEquals("45 sec", 45L.secondsToTime(context))
    }

    @Test
    fun becomeInputPicksEmailSerialNumberOrCameraId() {
        // The surrounding spaces are trimmed before the input is recognised as an email.
        assertEquals(BecomeBody.Email("a@b.example"), BecomeUtil.getBody(" a@b.example "))
        // Lower-case input in serial-number form comes back upper-cased.
        assertEquals(BecomeBody.SerialNum("ABCD-1234-EFGH"), BecomeUtil.getBody("abcd-1234-efgh"))
        // Input that is neither an email nor a serial number becomes a camera id.
        assertEquals(BecomeBody.CameraId("5f1e2d"), BecomeUtil.getBody("5f1e2d"))
    }
}
