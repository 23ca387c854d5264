/*
 * Formats an elapsed time as a relative phrase of minutes, hours, days, months or years, wrapped
 * in the ago string. Past the first day, the time is checked against today and yesterday first,
 * and those return plain words without the ago wrapper.
 */
package com.meltelin.common.helpers

import android.content.Context
import android.text.format.DateUtils
import com.meltelin.common.R
import com.meltelin.common.extensions.time.isYesterday
import java.util.Date

object StringHelper {

    private const val MILLIS_IN_A_MINUTE: Long = 60 * 1000
    private const val MILLIS_IN_A_HOUR: Long =
            MILLIS_IN_A_MINUTE * 60
    private const val MILLIS_IN_A_DAY: Long = MILLIS_IN_A_HOUR * 24
    /**
     * Months are counted as 31 days and years as 365.
     */
    private const val MILLIS_IN_A_MONTH: Long = MILLIS_IN_A_DAY * 31
    private const val MILLIS_IN_A_YEAR: Long = MILLIS_IN_A_DAY * 365

    fun getRelativeDateString(
        ctx: Context,
        thenMs: Long,
        nowMs: Long = System.currentTimeMillis()
    ): String {
        return getRelativeElapsedString(ctx, nowMs - thenMs)
    }

    /**
     * Returns a string displaying the time elapsed since now
     * i.e. "1 month ago" or "10 hours ago"
     *
     * @param ctx: Context
     * @param elapsedMs: Number of milliseconds that have passed
     */
    fun getRelativeElapsedString(ctx: Context, elapsedMs: Long): String {
        val timeString = when {
            // Negative elapsed times, where then is later than now, also land here.
            elapsedMs < MILLIS_IN_A_MINUTE -> ctx.getString(R.string.a_moment)

            elapsedMs < MILLIS_IN_A_HOUR ->
                ctx.getQuantityString(R.plurals.Time_minutes, elapsedMs / MILLIS_IN_A_MINUTE)

            elapsedMs < MILLIS_IN_A_DAY -> {
                // For 12,000,000 ms, this is 12,000,000 / 3,600,000 = 3 hours.
                ctx.getQuantityString(R.plurals.Time_hours, elapsedMs / MILLIS_IN_A_HOUR)
            }

            // These two checks subtract from the current clock, not from the nowMs passed to
            // getRelativeDateString.
            DateUtils.isToday(System.currentTimeMillis() - elapsedMs) -> {
                return ctx.getString(R.string.today)
            }

            Date(System.currentTimeMillis() - elapsedMs).isYesterday() -> {
                return ctx.getString(R.string.yesterday)
            }

            elapsedMs < MILLIS_IN_A_MONTH -> {
                ctx.getQuantityString(R.plurals.Time_days, elapsedMs / MILLIS_IN_A_DAY)
            }

            elapsedMs < MILLIS_IN_A_YEAR -> {
                // 40 days gives 40 / 31 = 1 month after integer division.
                ctx.getQuantityString(R.plurals.Time_months, elapsedMs / MILLIS_IN_A_MONTH)
            }

            else -> {
                ctx.getQuantityString(R.plurals.Time_years, elapsedMs / MILLIS_IN_A_YEAR)
            }
        }

        return ctx.getString(R.string.ago, timeString)
    }

    private fun Context.getQuantityString(stringRes: Int, quantity: Long): String {
        // The count is passed as an Int to pick the plural form and as a Long for the format
        // argument.
        return resources.getQuantityString(
            stringRes,
            quantity.toInt(),
            quantity
        )
    }
}
