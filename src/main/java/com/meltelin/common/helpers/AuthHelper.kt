/*
 * Runs sign-in, one-time-code, SAML, sign-out, token-status, account-creation, password-reset and
 * notification-token requests against the auth API, all asynchronously through Retrofit. Each
 * public method builds a request body, enqueues it and hands the outcome to a caller-supplied
 * callback on completion. Successful sign-ins, account creation and become store the returned Auth
 * in AppState before the caller is told, and sign-out clears it. Requests that need a session read
 * headers from NetworkUtil and either skip the call or report failure when none are available.
 * Server error bodies are parsed for a server error code that picks the result type or message.
 */
package com.meltelin.common.helpers

import android.app.NotificationManager
import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.meltelin.common.AppState
import com.meltelin.common.R
import com.meltelin.common.apis.AuthApi
import com.meltelin.common.apis.BecomeBody
import com.meltelin.common.apis.CreateAccountBody
import com.meltelin.common.apis.OtpBody
import com.meltelin.common.apis.ReplaceAppTokenBody
import com.meltelin.common.apis.ResetPasswordBody
import com.meltelin.common.apis.SamlRedeemTokenBody
import com.meltelin.common.apis.SignInBody
import com.meltelin.common.apis.SignOutBody
import com.meltelin.common.models.AccountError
import com.meltelin.common.models.CreateAccountModel
import com.meltelin.common.models.CreateAccountSuccess
import com.meltelin.common.models.login.Auth
import com.meltelin.common.network.NetworkUtil
import com.meltelin.common.responses.OtpRequired
import com.meltelin.common.responses.SignInFail
import com.meltelin.common.responses.SignInResponse
import com.meltelin.common.responses.SignInSuccess
import com.meltelin.common.responses.TokenStatus
import com.meltelin.common.superuser.BecomeUtil
import com.meltelin.common.util.CrashLogger

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Defines sign-in and account management
 */
object AuthHelper: AbstractNetworkHelper() {

    private var prevEmail: String? = null

    /**
     * The Retrofit proxy is created once, when the object is first initialized, and shared by
     * every request below.
     */
    private val api = retrofit.create(AuthApi::class.java)
    /**
     * Both adapters are nonNull, so a JSON null body makes fromJson throw instead of returning
     * null.
     */
    private val otpRequiredAdapter: JsonAdapter<OtpRequired> = moshi.adapter(OtpRequired::class.java).nonNull()
    private val authAdapter: JsonAdapter<Auth> = moshi.adapter(Auth::class.java).nonNull()

    /**
     * Mutable and internal, so the set of HTTP codes that short-circuit getTokenStatusWithCodes
     * can be changed at runtime; both default entries are error codes, so such responses never
     * reach the error-code parsing there.
     */
    internal val invalidHttpErrorCodes = mutableSetOf("400", "401")

    @Deprecated(message = "See core_infra LoginUseCase")
    fun signIn(email: String, password: String, appNotificationToken: String, callback: (SignInResponse) -> Unit) {
        // Only the email is trimmed; the password is sent as given, and the organization short
        // name is null.
        api.signIn(SignInBody(email.trim(), password, appNotificationToken, null)).enqueue(SignInCallback(callback))
    }

    fun sendOtp(email: String, password: String, otp: String, appNotificationToken: String, callback: (SignInResponse) -> Unit) {
        // Shares SignInCallback with signIn, so this call can again answer with OtpRequired.
        api.sendOtp(OtpBody(email.trim(), password, otp, appNotificationToken)).enqueue(SignInCallback(callback))
    }

    fun signOut(appNotificationToken: String, clearDatabaseCallback: (() -> Unit)? = null) {
        val headers = NetworkUtil.getAuthHeaders()
        // The sign-out request is sent only when auth headers exist, and its result is ignored.
        headers?.let { h ->
            api.signOut(h, SignOutBody(appNotificationToken)).enqueue(AbstractNetworkHelper.Companion.VoidCallback)
        }
        // Local auth is cleared straight away, without waiting for the server, so the user is
        // signed out locally even when offline or without headers.
        AppState.setAuth(auth = null, clearDatabaseCallback = clearDatabaseCallback)
    }

    /**
     * Maps a sign-in HTTP result to exactly one SignInResponse: SignInSuccess, OtpRequired or
     * SignInFail with a string resource.
     */
    private class SignInCallback(
            val callback: (SignInResponse) -> Unit,
            val saml: Boolean = false) : Callback<ResponseBody> {

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // Transport failures such as no network carry the throwable with the generic auth
            // error message.
            callback.invoke(SignInFail(t, R.string.unknown_auth_error))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // The body is read once as a string and parsed with the nonNull adapter; auth is
                // stored in AppState before the caller sees the success.
                val auth = authAdapter.fromJson(response.body()!!.string())
                SignInSuccess(auth!!).also { signInResponse ->
                    AppState.setAuth(signInResponse.auth, false)
                    callback.invoke(signInResponse)
                }
            } else {
                // An absent error body becomes "", which JSONObject rejects, so that case ends in
                // the catch below as an unknown error.
                val error = response.errorBody()?.string() ?: ""
                try {
                    val jsonError = JSONObject(error)
                    // The when is an expression: three branches yield a SignInFail that the
                    // trailing also delivers, while the OTP branch delivers its own result and
                    // returns so the caller is not invoked twice.
                    when (meltelinErrorCode(jsonError)) {
                        "24a1" -> SignInFail(null, R.string.invalid_username_or_password)
                        "85a2" -> {
                            // org.json getString throws when "data" is missing, which lands in the
                            // catch as an unknown error rather than a null.
                            val data = jsonError.getString("data") ?: ""
                            val otpRequired = otpRequiredAdapter.fromJson(data)
                            callback.invoke(otpRequired!!)
                            return
                        }
                        "2bad" -> SignInFail(null, R.string.saml_token_not_found)
                        else -> SignInFail(UnknownNetworkError(response), R.string.unknown_auth_error)
                    }.also { signInFail ->
                        callback.invoke(signInFail)
                    }
                } catch (e: Exception) {
                    // Any parse failure logs the raw body and reports the generic error, keeping
                    // the response object for context.
                    CrashLogger.log("Auth Error Body: $error")
                    CrashLogger.logException(e)
                    callback.invoke(SignInFail(UnknownNetworkError(response), R.string.unknown_auth_error))
                }
            }
        }
    }

    /**
     * Cancels every notification this app posted; if the service lookup does not yield a
     * NotificationManager, nothing happens.
     */
    fun clearNotifications(applicationContext: Context) {
        (applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    fun requestSms(email: String, password: String, organizationShortName: String?,
                   callback: (SignInResponse) -> Unit) {
        // Sends an empty notification token; the result is interpreted by RequestSmsCallback.
        api.requestNewSms(SignInBody(email.trim(), password, "", organizationShortName))
            .enqueue(RequestSmsCallback(callback))
    }

    /**
     * Reports token status together with the server error code or the HTTP code that decided it.
     * Examples: a 401 gives (Unknown, null, "401"); a 403 whose body code is "3bad" gives
     * (Revoked, "3bad", null); a non-JSON error body gives (Unknown, null, null).
     */
    fun getTokenStatusWithCodes(headers: Map<String, String>, callback: (status: TokenStatus, meltelinErrorCode: String?, httpErrorCode: String?) -> Unit) {
        api.getTokenStatus(headers).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Transport failures give no codes at all, so callers cannot tell them apart from
                // an unparseable error body.
                callback(TokenStatus.Unknown, null, null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val httpErrorCode = response.code().toString()
                // Early-out if we got an unexpected HTTP error code.
                if (invalidHttpErrorCodes.contains(httpErrorCode)) {
                    CrashLogger.log("getTokenStatusWithCode - httpErrorCode=$httpErrorCode")
                    callback(TokenStatus.Unknown, null, httpErrorCode)
                    return
                }

                if (response.isSuccessful) {
                    callback(TokenStatus.Valid, null, null)
                } else {
                    var meltelinErrorCode: String? = null
                    // The error body can only be read once, so keep it for logging.
                    val error = response.errorBody()?.string() ?: ""
                    try {
                        // If the body is not JSON (an empty body becomes ""), only JSONException
                        // is caught, and meltelinErrorCode stays null, so the result is Unknown.
                        meltelinErrorCode = meltelinErrorCode(error)
                    } catch (e: JSONException) {
                        CrashLogger.log("getTokenStatusWithCode - Error from server: $error")
                        CrashLogger.logException(e)
                    }
                    // Any other parsed code falls through and is still passed back with Unknown.
                    meltelinErrorCode?.let {
                        when (it) {
                            "3bad" -> { // TokenRevoked
                                callback(TokenStatus.Revoked, it, null)
                                return
                            }
                            "0e2d" -> { // TokenExpired
                                callback(TokenStatus.Expired, it, null)
                                return
                            }
                        }
                    }
                    // Not sure what happened, but it wasn't anything we were expecting.
                    callback(TokenStatus.Unknown, meltelinErrorCode, null)
                }
            }
        })
    }

    /**
     * Same mapping as getTokenStatusWithCodes but without the 400/401 early-out, so a 401 whose
     * body carries "0e2d" reports Expired here while the other method reports Unknown.
     */
    fun getTokenStatus(headers: Map<String, String>, callback: (status: TokenStatus) -> Unit) {
        api.getTokenStatus(headers).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback(TokenStatus.Unknown)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    callback(TokenStatus.Valid)
                } else {
                    var meltelinErrorCode: String? = null
                    // The error body can only be read once, so keep it for logging.
                    val error = response.errorBody()?.string() ?: ""
                    try {
                        meltelinErrorCode = meltelinErrorCode(error)
                    } catch (e: JSONException) {
                        CrashLogger.log("getTokenStatus - Error from server: $error")
                        CrashLogger.logException(e)
                    }
                    meltelinErrorCode?.let {
                        when (it) {
                            "3bad" -> { // TokenRevoked
                                callback(TokenStatus.Revoked)
                                return
                            }
                            "0e2d" -> { // TokenExpired
                                callback(TokenStatus.Expired)
                                return
                            }
                        }
                    }
                    // Not sure what happened, but it wasn't anything we were expecting.
                    callback(TokenStatus.Unknown)
                }
            }
        })
    }

    /**
     * Every path calls back exactly once: with the new Auth on success, or with null when there
     * are no headers, the request fails or the response has no body.
     */
    fun become(input: String, callback: (Auth?) -> Unit) {
        // BecomeUtil decides from the input which of the three endpoints is used; the when must
        // cover all BecomeBody cases to yield a Call to enqueue.
        NetworkUtil.getAuthHeaders()?.let { headers ->
            when (val body = BecomeUtil.getBody(input)) {
                is BecomeBody.Email -> api.becomeEmail(body, headers)
                is BecomeBody.CameraId -> api.becomeCameraId(body, headers)
                is BecomeBody.SerialNum -> api.becomeSerialNum(body, headers)
            }.enqueue(object : Callback<Auth> {
                override fun onFailure(call: Call<Auth>, t: Throwable) {
                    callback(null)
                }

                override fun onResponse(call: Call<Auth>, response: Response<Auth>) {
                    response.body()?.let { auth ->
                        AppState.setAuth(auth, true)
                        callback(auth)
                    } ?: callback(null)
                }
            })
            // Returning inside let skips the fallback null callback below, which runs only when no
            // auth headers exist.
            return
        }
        callback(null)
    }

    fun createAccount(email: String, firstName: String, lastName: String, password: String, multipleAccounts: Boolean?,
                      orgName: String?, orgShortName: String?, phoneNumber: String?, callback: (CreateAccountModel?) -> Unit) {
        // Results: CreateAccountSuccess on success, an AccountError converted from the error body
        // on failure, or null on transport failure or a missing error body.
        api.createAccount(CreateAccountBody(email, firstName, lastName, password, multipleAccounts, orgName,
                orgShortName, phoneNumber)).enqueue(object : Callback<Auth> {
            override fun onFailure(call: Call<Auth>, t: Throwable) {
                callback(null)
            }

            override fun onResponse(call: Call<Auth>, response: Response<Auth>) {
                if (response.isSuccessful) {
                    // Assumes a successful response always carries a body; auth is stored before
                    // the caller is told.
                    val auth = response.body()!!
                    AppState.setAuth(auth, false)
                    callback(CreateAccountSuccess(auth))
                } else {
                    // Uses the same Retrofit converter setup as the API to turn the error body
                    // into AccountError, which the callback type shows is a CreateAccountModel.
                    val converter = retrofit.responseBodyConverter<AccountError>(
                            AccountError::class.java, arrayOfNulls<Annotation>(0))
                    response.errorBody()?.let {
                        val accountError = converter.convert(it)
                        callback(accountError)
                    } ?: callback(null)
                }
            }
        })
    }

    fun resetPassword(email: String, organizationShortName: String?, callback: (result: Boolean) -> Unit) {
        // The outcome is reduced to a Boolean by ResetPasswordCallback.
        api.resetPassword(ResetPasswordBody(email, organizationShortName))
            .enqueue(ResetPasswordCallback(callback))
    }

    fun replaceNotificationToken(userId: String, appNotificationToken: String,
                                 oldAppNotificationToken: String,
                                 callback: (success: Boolean) -> Unit) {
        // Without auth headers no request is made and the caller gets false at once.
        NetworkUtil.getAuthHeaders()?.let { h ->
            api.replaceNotificationToken(h, ReplaceAppTokenBody(userId, appNotificationToken,
                oldAppNotificationToken))
                .enqueue(ReplaceNotificationTokenCallback(callback))
            return
        }
        callback(false)
    }

    fun samlSignIn(accessToken: String, clientSecret: String, callback: (SignInResponse) -> Unit) {
        // Uses SAML headers rather than session headers, since no session exists yet.
        val samlHeaders = NetworkUtil.getSamlHeaders()
        // Reuses SignInCallback, so a successful redeem stores Auth just like a password sign-in,
        // and the "2bad" code maps to the SAML-token-not-found message.
        api.redeemSamlAccessToken(samlHeaders, SamlRedeemTokenBody(accessToken, clientSecret))
                .enqueue(SignInCallback(callback, saml = true))
    }
}
