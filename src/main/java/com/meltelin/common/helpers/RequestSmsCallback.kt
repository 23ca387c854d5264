/*
 * Turns the SMS request's Retrofit result into a SignInResponse. A transport failure and a non-2xx
 * status both become SignInFail with the same generic error string. A 2xx body is parsed as JSON
 * for the OTP step.
 */
package com.meltelin.common.helpers

import com.meltelin.common.R
import com.meltelin.common.responses.OtpRequired
import com.meltelin.common.responses.SignInFail
import com.meltelin.common.responses.SignInResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A sent SMS comes back as [OtpRequired] (smsEnabled, smsSent from the body); anything else as [SignInFail].
 */
class RequestSmsCallback(private val callback: (SignInResponse) -> Unit) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback(SignInFail(t, R.string.unknown_auth_error))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!response.isSuccessful) {
            callback(SignInFail(UnknownNetworkError(response), R.string.unknown_auth_error))
            return
        }
        val body = response.body()?.string().orEmpty()
        // A missing or blank body parses as an empty object, so smsEnabled defaults to true and
        // smsSent to null. A body that is not JSON throws JSONException here.
        val json = if (body.isBlank()) JSONObject() else JSONObject(body)
        callback(OtpRequired(json.optBoolean("smsEnabled", true), if (json.isNull("smsSent")) null else json.getString("smsSent")))
    }
}
