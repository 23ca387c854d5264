/*
 * Names the private shared-preferences file and the boolean key that FtueUtil reads and writes.
 */
package com.meltelin.android.ftue.util

object FtueConstants {
    const val PREFERENCE_NAME = "FirstTimeInfo"
    const val SWITCHED_USER_ORG = "switched_user_org"
}
