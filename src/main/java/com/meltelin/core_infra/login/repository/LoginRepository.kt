/*
 * Wraps LoginApi calls for sign-in, account switching, organization short-name lookup, linked
 * accounts, and two-factor setup, verification and removal. Most methods run their API call inside
 * makeApiCall and return its LiveDataWrapper. Calls that need a signed-in session first fetch
 * headers from NetworkUtil.getAuthHeaders. If that yields null, they return
 * NetworkUtil.NO_AUTH_ERROR without contacting the API. The two header-taking overloads are the
 * exception, returning raw responses instead. The class holds no state beyond the injected
 * LoginApi, so its methods do not depend on each other's call order.
 */
package com.meltelin.core_infra.login.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.models.login.Auth
import com.meltelin.core_infra.endpoints.LoginEndpoints
import com.meltelin.core_infra.login.api.AuthChallengesResponse
import com.meltelin.core_infra.login.api.Disable2faRequest
import com.meltelin.core_infra.login.api.LinkedAccountsResponse
import com.meltelin.core_infra.login.api.LoginApi
import com.meltelin.core_infra.login.api.LoginRequest
import com.meltelin.core_infra.login.api.OrganizationListRequest
import com.meltelin.core_infra.login.api.Setup2faSmsRequest
import com.meltelin.core_infra.login.api.SetupAuthAppResponse
import com.meltelin.core_infra.login.api.Verify2faSmsRequest
import com.meltelin.core_infra.network.NetworkUtil
import javax.inject.Inject

class LoginRepository @Inject constructor(private val loginApi: LoginApi) {
    /**
     * Sends no auth headers. The nullable orgShortName and otp are forwarded unchanged inside the
     * LoginRequest.
     */
    suspend fun login(
        email: String,
        password: String,
        appNotificationToken: String,
        orgShortName: String?,
        otp: String?
    ): LiveDataWrapper<Auth> {
        return makeApiCall {
            loginApi.login(
                LoginRequest(
                    email = email,
                    password = password,
                    appNotificationToken = appNotificationToken,
                    orgShortName = orgShortName,
                    otp = otp
                )
            )
        }
    }

    /**
     * Builds the same LoginRequest as login but sends it with the current session's headers.
     * Without headers it returns NO_AUTH_ERROR and loginApi is never called.
     */
    suspend fun loginForAccountSwitch(
        email: String,
        password: String,
        appNotificationToken: String,
        orgShortName: String?,
        otp: String?
    ): LiveDataWrapper<Auth> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall {
                loginApi.loginForAccountSwitch(
                    it,
                    LoginRequest(
                        email = email,
                        password = password,
                        appNotificationToken = appNotificationToken,
                        orgShortName = orgShortName,
                        otp = otp
                    )
                )
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * A null organizationShortName is passed straight through to LoginApi, and no session headers
     * are attached.
     */
    suspend fun authChallenges(emailAddress: String, organizationShortName: String?): LiveDataWrapper<AuthChallengesResponse> {
        return makeApiCall { loginApi.authChallenges(emailAddress, organizationShortName) }
    }

    /**
     * The payload is typed Any, so any caller needing its contents must cast it.
     */
    suspend fun organizationList(emailAddress: String): LiveDataWrapper<Any> {
        return makeApiCall { loginApi.organizationList(OrganizationListRequest(emailAddress)) }
    }

    /**
     * Unlike the request-object calls, the argument handed to LoginApi is whatever
     * LoginEndpoints.generateShortName builds from orgName.
     */
    suspend fun generateShortName(orgName: String): LiveDataWrapper<String> {
        return makeApiCall { loginApi.generateShortName(LoginEndpoints.generateShortName(orgName)) }
    }

    /**
     * Built the same way as generateShortName, through LoginEndpoints.checkShortName.
     */
    suspend fun checkShortName(orgShortName: String): LiveDataWrapper<Any> {
        return makeApiCall { loginApi.checkShortName(LoginEndpoints.checkShortName(orgShortName)) }
    }

    /**
     * Session-header variant: a null from getAuthHeaders yields NO_AUTH_ERROR, otherwise
     * makeApiCall wraps the response.
     */
    suspend fun getLinkedAccounts(): LiveDataWrapper<LinkedAccountsResponse> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall { loginApi.getLinkedAccounts(it) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Unlike the overload above, this skips makeApiCall and the header lookup. Failures propagate
     * to the caller, and the caller's headers go straight to the API.
     */
    suspend fun getLinkedAccounts(headers: Map<String, String>): LinkedAccountsResponse {
        return loginApi.getLinkedAccounts(headers)
    }

    /**
     * Same header lookup and NO_AUTH_ERROR fallback as getLinkedAccounts(), with the result typed
     * as a list of strings.
     */
    suspend fun getActivatedAccounts(): LiveDataWrapper<List<String>> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall { loginApi.getActivatedAccounts(it) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Follows the same contract as the header-taking getLinkedAccounts: no wrapping, and
     * exceptions reach the caller.
     */
    suspend fun getActivatedAccounts(headers: Map<String, String>): List<String> {
        return loginApi.getActivatedAccounts(headers)
    }

    /**
     * Requires a session, and the response body is typed Any.
     */
    suspend fun sendVerificationCode(): LiveDataWrapper<Any> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall { loginApi.sendVerificationCode(it) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Sent without session headers, so the caller supplies the credentials and resetToken in the
     * request body instead.
     */
    suspend fun setup2faWithSms(
        email: String,
        password: String,
        orgShortName: String?,
        resetToken: String,
        phoneNumber: String?
    ): LiveDataWrapper<Any> {
        return makeApiCall {
            loginApi.setup2faWithSms(
                Setup2faSmsRequest(
                    email = email,
                    password = password,
                    orgShortName = orgShortName,
                    resetToken = resetToken,
                    phoneNumber = phoneNumber
                )
            )
        }
    }

    /**
     * Reuses Setup2faSmsRequest with phoneNumber fixed to null, because no phone number is
     * collected for this flow.
     */
    suspend fun setup2faWithAuthApp(
        email: String,
        password: String,
        orgShortName: String?,
        resetToken: String
    ): LiveDataWrapper<SetupAuthAppResponse> {
        return makeApiCall {
            loginApi.setup2faWithAuthApp(
                Setup2faSmsRequest(
                    email = email,
                    password = password,
                    orgShortName = orgShortName,
                    resetToken = resetToken,
                    phoneNumber = null
                )
            )
        }
    }

    /**
     * Carries the same fields as setup2faWithSms plus otp, again without session headers.
     */
    suspend fun verify2faWithSms(
        email: String,
        password: String,
        orgShortName: String?,
        resetToken: String,
        phoneNumber: String?,
        otp: String
    ): LiveDataWrapper<Any> {
        return makeApiCall {
            loginApi.verify2faWithSms(
                Verify2faSmsRequest(
                    email = email,
                    password = password,
                    orgShortName = orgShortName,
                    resetToken = resetToken,
                    phoneNumber = phoneNumber,
                    otp = otp
                )
            )
        }
    }

    /**
     * Mirrors verify2faWithSms but fixes phoneNumber to null in the Verify2faSmsRequest.
     */
    suspend fun verify2faWithAuthApp(
        email: String,
        password: String,
        orgShortName: String?,
        resetToken: String,
        otp: String
    ): LiveDataWrapper<Any> {
        return makeApiCall {
            loginApi.verify2faWithAuthApp(
                Verify2faSmsRequest(
                    email = email,
                    password = password,
                    orgShortName = orgShortName,
                    resetToken = resetToken,
                    phoneNumber = null,
                    otp = otp
                )
            )
        }
    }

    /**
     * Needs a session. Missing headers return NO_AUTH_ERROR before either disable call is made.
     */
    suspend fun disable2fa(password: String): LiveDataWrapper<Any> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall {
                // Disables both SMS and authenticator-app 2FA; the SMS call's result is returned
                val request = Disable2faRequest(password = password)
                val result = loginApi.disable2faSms(it, request)
                // Runs only after disable2faSms has returned, using the same headers and request
                // object, and its own response is discarded.
                loginApi.disable2faApp(it, request)
                result
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }
}
