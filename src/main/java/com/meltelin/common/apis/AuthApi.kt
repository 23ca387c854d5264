/*
 * Retrofit declarations for sign-in, sign-out, account creation, the become lookups, SMS codes,
 * password reset, token checks and notification-token replacement, split across two absolute
 * hosts. Each method returns an unexecuted Call. Methods typed with ResponseBody leave parsing of
 * the raw reply to the caller. Several methods share one path and differ only in the body type
 * they send.
 */
package com.meltelin.common.apis

import com.meltelin.common.models.login.Auth
import com.meltelin.common.responses.ResetPasswordResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Suppresses wildcards in the generated Java signatures, so Retrofit sees parameter types exactly
 * as written.
 */
@JvmSuppressWildcards
interface AuthApi {
    @POST("https://provision.service.example/user/login")
    fun signIn(@Body body: SignInBody): Call<ResponseBody>

    @POST("https://provision.service.example/user/logout")
    fun signOut(@HeaderMap headers: Map<String, String>, @Body body: SignOutBody): Call<Void>

    /**
     * Uses the same login path as signIn, adding the one-time code and notification token to the
     * credentials.
     */
    @POST("https://provision.service.example/user/login")
    fun sendOtp(@Body body: OtpBody): Call<ResponseBody>

    /**
     * The three become methods share one path and send a single identifier, chosen by which
     * BecomeBody subtype is passed.
     */
    @POST("https://provision.service.example/user/become")
    fun becomeEmail(@Body body: BecomeBody.Email, @HeaderMap headers: Map<String, String>): Call<Auth>

    @POST("https://provision.service.example/user/become")
    fun becomeCameraId(@Body body: BecomeBody.CameraId, @HeaderMap headers: Map<String, String>): Call<Auth>

    @POST("https://provision.service.example/user/become")
    fun becomeSerialNum(@Body body: BecomeBody.SerialNum, @HeaderMap headers: Map<String, String>): Call<Auth>

    @POST("https://provision.service.example/user/create")
    fun createAccount(@Body body: CreateAccountBody): Call<Auth>

    /**
     * Reuses SignInBody as the payload when asking for a fresh SMS code.
     */
    @POST("https://auth.service.example/auth/twofactor/sms/new")
    fun requestNewSms(@Body reqBody: SignInBody): Call<ResponseBody>

    @POST("https://auth.service.example/auth/reset")
    fun resetPassword(@Body body: ResetPasswordBody): Call<ResetPasswordResponse>

    @POST("https://auth.service.example/auth/tokeninfo")
    fun getTokenStatus(@HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @POST("https://auth.service.example/saml/access_token")
    fun redeemSamlAccessToken(
        @HeaderMap headers: Map<String, String>,
        @Body body: SamlRedeemTokenBody
    ): Call<ResponseBody>

    @POST("https://provision.service.example/user/replace_app_token")
    fun replaceNotificationToken(
        @HeaderMap headers: Map<String, String>,
        @Body body: ReplaceAppTokenBody
    ): Call<ResponseBody>
}
