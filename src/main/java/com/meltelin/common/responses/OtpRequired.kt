package com.meltelin.common.responses

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Response indicating successful password sign in, but without full authentication.
 * Second factor must be issued to grant full authentication.
 *
 * @param smsEnabled Does the sign in request allow for SMS second factor
 * @param smsSent Recipient of the SMS, if SMS path enabled and SMS has been sent
 */
@Parcelize
data class OtpRequired(val smsEnabled: Boolean = false, val smsSent: String? = null) : Parcelable,
    SignInResponse() {

    /**
     * Intent or Bundle key for this Parcelable; sender and receiver must use this same constant.
     */
    companion object {
        // Parcelable extra key
        const val EXTRA_KEY = "extra-otp"
    }
}
