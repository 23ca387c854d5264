/*
 * Starts a MockWebServer on loopback and sets its URL in the BackendHost system property. setUp
 * then builds the login repository through the module's provider. Each test queues the server's
 * answers, runs a login use case, and checks the result and what was sent.
 */
package com.meltelin.core_infra.login

import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.ApiErrorCodes
import com.meltelin.common.network.BackendHost
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.core_infra.login.di.LoginRepositoryModule
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase
import com.meltelin.core_infra.login.domain.LoginUseCase
import com.meltelin.core_infra.login.repository.LoginNetworkHelper
import com.meltelin.core_infra.login.repository.LoginRepository
import com.meltelin.testing.FakeAndroidKeyStore
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginUseCaseTest {
    private val server = MockWebServer()
    private lateinit var repository: LoginRepository

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        // The repository is created only after the server URL property has been set.
        repository = LoginRepositoryModule().provideLoginRepository(LoginNetworkHelper())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    @Test
    fun signInSendsTheCredentialsAndReturnsTheIssuedToken() = runBlocking {
        // The single queued response is used by the sign-in's only request.
        server.enqueue(MockResponse().setBody("""{"userId":"u1","userToken":"tok-1","email":"ann@example.com"}"""))

        // The arguments, in order, are email, password, push token, org short name and otp.
        val result = LoginUseCase(repository).run(
            LoginUseCase.Params("ann@example.com", "secret", "push-1", "acme", otp = "123456")
        )

        assertEquals(Status.SUCCESS, result.status)
        assertEquals("tok-1", result.data?.userToken)
        assertEquals("u1", result.data?.userId)
        val request = server.takeRequest()
        assertEquals("/user/login", request.path)
        // Only the credential fields are checked; the push token is not.
        val body = JSONObject(request.body.readUtf8())
        assertEquals("ann@example.com", body.getString("email"))
        assertEquals("secret", body.getString("password"))
        assertEquals("acme", body.getString("orgShortName"))
        assertEquals("123456", body.getString("otp"))
    }

    @Test
    fun rejectedSignInCarriesTheServerErrorId() = runBlocking {
        // Responses are served in the order they are queued, so the first run gets the 401 with an
        // error id and the second gets the 500.
        server.enqueue(
            MockResponse().setResponseCode(401)
                .setBody("""{"id":"${ApiErrorCodes.EMAIL_PASS_INVALID}","data":"wrong password"}""")
        )
        server.enqueue(MockResponse().setResponseCode(500).setBody("not json"))

        val rejected = LoginUseCase(repository).run(LoginUseCase.Params("ann@example.com", "bad", "push-1", null))
        val broken = LoginUseCase(repository).run(LoginUseCase.Params("ann@example.com", "bad", "push-1", null))

        assertEquals(Status.ERROR, rejected.status)
        // The body's id becomes apiErrorCode and its data becomes apiErrorData.
        assertEquals(ApiErrorCodes.EMAIL_PASS_INVALID, rejected.apiErrorCode)
        assertEquals("wrong password", rejected.apiErrorData)
        // A body without an error id still fails, with no id to act on.
        assertEquals(Status.ERROR, broken.status)
        assertEquals(null, broken.apiErrorCode)
    }

    @Test
    fun accountSwitchWithoutASessionSendsNothing() = runBlocking {
        FakeAndroidKeyStore.install()
        // AppState is initialised but setAuth is never called, so there is no signed-in session.
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
        val result = LoginAccountSwitchUseCase(repository).run(
            LoginAccountSwitchUseCase.Params("bob@example.com", "secret", "push-1", null)
        )

        assertEquals(Status.ERROR, result.status)
        // A request count of zero shows that the use case failed before sending anything.
        assertEquals(0, server.requestCount)
    }
}
