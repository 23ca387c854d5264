/*
 * Retrofit service with suspend calls for login, organization membership, short names, email
 * verification, two-factor setup, verification and disabling, and linked or active accounts. Most
 * endpoints use absolute URLs on two fixed hosts. checkShortName and generateShortName instead
 * take their whole URL from the caller through @Url. Calls that need authentication take a
 * caller-built header map. Calls declared without a return type only complete or throw.
 */
package com.meltelin.core_infra.login.api

import com.meltelin.common.models.login.Auth
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Interface to implement the Login API
 */
interface LoginApi {
    @GET
    suspend fun checkShortName(@Url url: String)

    @POST("https://provision-api.example/user/send_org_membership")
    suspend fun organizationList(@Body body: OrganizationListRequest)

    @GET
    suspend fun generateShortName(@Url url: String): String

    /**
     * A null organizationShortName is left out of the query string by Retrofit, so the request
     * then sends only the email.
     */
    @GET("https://provision-api.example/user/auth_challenges")
    suspend fun authChallenges(
        @Query("email") email: String,
        @Query("organizationShortName") organizationShortName: String?
    ): AuthChallengesResponse

    @POST("https://provision-api.example/user/email/send_verification_code")
    suspend fun sendVerificationCode(
        @HeaderMap headerMap: Map<String, String>
    )

    @POST("https://auth-api.example/auth/twofactor/sms/disable")
    suspend fun disable2faSms(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: Disable2faRequest
    )

    @POST("https://auth-api.example/auth/twofactor/qr/disable")
    suspend fun disable2faApp(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: Disable2faRequest
    )

    @GET("https://provision-api.example/user/linked_accounts")
    suspend fun getLinkedAccounts(@HeaderMap headerMap: Map<String, String>): LinkedAccountsResponse

    @GET("https://auth-api.example/auth/get_active_accounts")
    suspend fun getActivatedAccounts(@HeaderMap headerMap: Map<String, String>): List<String>

    @POST("https://provision-api.example/user/login")
    suspend fun login(@Body body: LoginRequest): Auth

    /**
     * Calls the same login endpoint as login, but adds the caller's headers, such as those of the
     * account being switched from.
     */
    @POST("https://provision-api.example/user/login")
    suspend fun loginForAccountSwitch(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: LoginRequest
    ): Auth

    @POST("https://auth-api.example/auth/twofactor_enforced/reset/sms")
    suspend fun setup2faWithSms(@Body body: Setup2faSmsRequest)

    @POST("https://auth-api.example/auth/twofactor_enforced/sms/verify")
    suspend fun verify2faWithSms(@Body body: Verify2faSmsRequest)

    /**
     * Reuses the SMS setup request body, but returns a SetupAuthAppResponse for the
     * authenticator-app flow.
     */
    @POST("https://auth-api.example/auth/twofactor_enforced/reset/qr")
    suspend fun setup2faWithAuthApp(@Body body: Setup2faSmsRequest): SetupAuthAppResponse

    /**
     * Verification for the app flow also reuses Verify2faSmsRequest as its body.
     */
    @POST("https://auth-api.example/auth/twofactor_enforced/qr/verify")
    suspend fun verify2faWithAuthApp(@Body body: Verify2faSmsRequest)
}
