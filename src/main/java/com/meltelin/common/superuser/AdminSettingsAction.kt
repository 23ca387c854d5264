/*
 * Marker type for the messages that AdminUi sections post to observers.
 */
package com.meltelin.common.superuser

import android.os.Parcelable

interface AdminSettingsAction : Parcelable
