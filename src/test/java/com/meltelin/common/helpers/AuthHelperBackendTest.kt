package com.meltelin.common.helpers

import com.meltelin.backend.BackendStandIn
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.R
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInFail
import com.meltelin.common.responses.SignInResponse
import com.meltelin.common.responses.SignInSuccess
import com.meltelin.testing.FakeAndroidKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Sign-in through the app's own network helper, with every host pointed at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthHelperBackendTest {
    private val backend = BackendStandIn()

    @Before
    fun setUp() {
        backend.start()
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        FakeAndroidKeyStore.install()
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    private fun signIn(password: String): SignInResponse {
        var result: SignInResponse? = null
        AuthHelper.signIn(" ada@harbor.example", password, "push-token") { result = it }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (result == null && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun signInKeepsTheTokenAndAWrongPasswordIsRefused() {
        val wrong = signIn("not-it") as SignInFail
        assertEquals(R.string.invalid_username_or_password, wrong.errMsgResId)
        assertTrue(!AppState.isUserSignedIn)

        val ok = signIn("lighthouse-42") as SignInSuccess
        assertEquals("u-ada", ok.auth.userId)
        assertTrue(AppState.isUserSignedIn)
        assertEquals(ok.auth.userToken, AppState.currentAuth?.userToken)
    }
}
