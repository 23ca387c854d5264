/*
 * Reduces the reset request's Retrofit result to a boolean; the typed ResetPasswordResponse body
 * is ignored.
 */
package com.meltelin.common.helpers

import com.meltelin.common.responses.ResetPasswordResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Reports whether the server accepted the password reset request. */
class ResetPasswordCallback(private val callback: (result: Boolean) -> Unit) : Callback<ResetPasswordResponse> {
    override fun onFailure(call: Call<ResetPasswordResponse>, t: Throwable) = callback(false)

    /**
     * Only the status decides: any 2xx gives true, even with an empty body.
     */
    override fun onResponse(call: Call<ResetPasswordResponse>, response: Response<ResetPasswordResponse>) =
        callback(response.isSuccessful)
}
