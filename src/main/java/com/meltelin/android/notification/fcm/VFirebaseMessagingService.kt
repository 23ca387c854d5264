/*
 * Handles Firebase Cloud Messaging callbacks for the app. A data message is logged, its "type"
 * value is turned into a notification type by NotificationHelper, and the whole payload goes to
 * NotificationHelper.notify together with the injected AppDataUseCase. A refreshed token is stored
 * locally. When a user is signed in, the token is also passed to AuthHelper to replace the
 * previously stored one. Injection in onCreate must finish before either callback runs.
 */
package com.meltelin.android.notification.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import dagger.android.AndroidInjection
import javax.inject.Inject

private const val TAG = "Notification"

class VFirebaseMessagingService : FirebaseMessagingService() {

    @Inject lateinit var appDataUseCase: AppDataUseCase

    override fun onCreate() {
        super.onCreate()
        // Must run before any callback reads appDataUseCase, because an uninjected lateinit would
        // throw in onMessageReceived.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        CrashLogger.log("Notification - onMessageReceived - priority: ${message.priority}")
        Log.d(TAG, "From: ${message.from}")

        // Check if message contains a data payload.
        if (message.data.isNotEmpty()) {
            CrashLogger.log("Notification - message: ${message.data}")
            val notificationType = NotificationHelper.typeStringToEnum(message.data["type"])
            NotificationHelper.notify(applicationContext, appDataUseCase, notificationType, message.data)
        }
    }

    override fun onNewToken(token: String) {
        // The old token is read before it is overwritten so it can be passed as the one to
        // replace; it falls back to an empty string when none was stored.
        val currentToken = NotificationHelper.getCurrentNotificationToken(applicationContext) ?: ""
        Log.d(TAG, "Refreshed new token")
        NotificationHelper.setCurrentNotificationToken(applicationContext, token)
        // With no signed-in user only the local copy changes; the replacement's outcome is only
        // logged.
        AppState.realAuth?.let { realAuth ->
            AuthHelper.replaceNotificationToken(realAuth.userId, token, currentToken) { success ->
                Log.d(TAG, "replaceNotificationToken - success: $success")
            }
        }
    }
}
