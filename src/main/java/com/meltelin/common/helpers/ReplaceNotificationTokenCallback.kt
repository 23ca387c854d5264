/*
 * Reduces a Retrofit result to one boolean for the caller; the response body is never read.
 */
package com.meltelin.common.helpers

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Reports whether the server took the new notification token. */
class ReplaceNotificationTokenCallback(private val callback: (success: Boolean) -> Unit) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = callback(false)

    /**
     * Any 2xx status counts as success, whatever the body holds.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = callback(response.isSuccessful)
}
