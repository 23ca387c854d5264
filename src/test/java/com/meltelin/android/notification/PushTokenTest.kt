package com.meltelin.android.notification

import com.meltelin.android.notification.fcm.VFirebaseMessagingService
import com.meltelin.android.search.SearchTabBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** J3: a new token that Firebase hands the signed-in app reaches user/replace_app_token. */
class PushTokenTest : SearchTabBase() {
    @Test
    fun aNewTokenIsSentToTheServer() {
        openShell()
        val service = Robolectric.buildService(VFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fresh-token-7")
        // first throws if there is no u-ada user, while ?. gives null until the field exists, so
        // the wait keeps polling.
        val sent = { backend.state().array("users").map { it.asJsonObject }.first { it.get("userId").asString == "u-ada" }.get("appNotificationToken")?.asString }
        idleUntil { sent() == "fresh-token-7" }
        assertEquals("fresh-token-7", sent())
    }
}
