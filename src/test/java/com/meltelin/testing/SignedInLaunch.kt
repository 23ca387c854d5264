package com.meltelin.testing

import com.meltelin.android.MeltelinActivity
import com.meltelin.android.login.AuthActivity
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Signs [email] in against the backend the app points at, then reopens the app through its launcher
 * as a signed-in user does: the launcher loads the app data and starts the shell, which is set up and
 * handed back. [await] runs the main looper until its condition holds (the caller's own wait).
 */
fun launchSignedIn(
    email: String = "ada@harbor.example",
    password: String = "lighthouse-42",
    await: (what: String, done: () -> Boolean) -> Unit
): ActivityController<MeltelinActivity> {
    var signedIn = false
    AuthHelper.signIn(email, password, "push-token") { signedIn = true }
    await("sign-in") { signedIn }
    assertTrue(AppState.isUserSignedIn)
    val app = RuntimeEnvironment.getApplication()
    val auth = Robolectric.buildActivity(AuthActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    await("the shell") { shadowOf(auth).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name }
    return Robolectric.buildActivity(MeltelinActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
}
