/*
 * Turns incoming push data maps into Android alert notifications and keeps the push token in
 * shared preferences. notify checks the title and body and sorts the type into per-camera alerts
 * or batch alerts. showAlert or showBatchAlert then builds the tap Intent, and both end in
 * showNotification, which posts the alert and, once until its delete broadcast arrives, a group
 * summary. A per-camera alert whose camera is not yet in AppState starts an app-data load and one
 * retry of notify. The id counter and summary flag are process-wide state shared by every call,
 * and createAlertsChannel needs to have run so the channel exists on API 26 and above.
 */
package com.meltelin.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessaging
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.util.TimeConstants
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object NotificationHelper {
    private const val ALERT_GROUP = "alert_group"
    /**
     * Alert ids come from incrementAndGet on a counter starting at 0, so they begin at 1 and stay
     * clear of this summary id.
     */
    private const val SUMMARY_ID = 0
    private const val TAG = "Notification"
    /**
     * Gives each alert its own notification id and PendingIntent request code: the first alert
     * gets 1, the next 2, and so on.
     */
    private val notificationId = AtomicInteger(0)
    /**
     * True while the group summary is up. showNotification sets it with compareAndSet so only one
     * caller posts the summary, and deletedReceiver clears it when the summary is dismissed.
     */
    private var groupNotificationShown = AtomicBoolean(false)
    /**
     * Answers the summary's delete broadcast. It unregisters itself each time, so the next summary
     * post can register it again.
     */
    private val deletedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            Log.d(TAG, "GroupNotification deleted!")
            context?.unregisterReceiver(this)
            groupNotificationShown.set(false)
        }
    }

    // Preference keys; the deprecated token key is migrated by migrateNotificationToken
    private const val PUSH_NOTIFICATION_TOKEN_DEPRECATED = "Push_Notification_Token"
    private const val PUSH_NOTIFICATION_TOKEN = "Push_Notification_Token_1"
    private const val PREFERENCE_NAME = "PushNotifications"

    /**
     * hasThumbnail decides whether notify asks CameraHelper for a thumbnail URL. historyIntent
     * decides whether a tap opens history around the event time or the live view. constStringVal
     * is the payload value matched by typeStringToEnum.
     */
    enum class NotificationType(
        val constStringVal: String,
        val hasThumbnail: Boolean,
        val historyIntent: Boolean
    ) {
        OFFLINE("OFFLINE", true, false),
        ONLINE("ONLINE", true, false),
        BATCH_OFFLINE("BATCH_OFFLINE", false, false),
        BATCH_ONLINE("BATCH_ONLINE", false, false),
        TAMPER("TAMPER", true, true),
        OCCLUSION("OCCLUSION", true, false),
        MOTION("MOTION", true, true),
        KNOWN_FACE_DETECTED("KNOWN_FACE_DETECTED", false, true),
        BATCH_KNOWN_FACE_DETECTED("BATCH_KNOWN_FACE_DETECTED", false, false),
        CROWD("CROWD", true, true),
        UNKNOWN("UNKNOWN", false, false);

        /**
         * Only typeStringToEnum sets this, and only on UNKNOWN, to keep the raw type string for
         * the error log in notify. Being an enum property, it is a single value shared by every
         * lookup.
         */
        var originalString: String? = null
    }

    /**
     * Calling this again with the same channel id keeps the existing channel and only updates its
     * name and description.
     */
    fun createAlertsChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.alerts_notification_channel_name)
            val description =
                context.getString(R.string.alerts_notification_channel_description)
            // High importance lets alerts on this channel make sound and show as heads-up
            // notifications.
            val channel = NotificationChannel(
                context.getString(R.string.alerts_notification_channel_id), name,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Returns true once a notification is posted or a retry is started. Returns false for a
     * missing title, body or timestamp, or for an unknown type. attemptAppInit bounds the retry:
     * the call from getAppInitForAlerts passes false, so a camera still missing after the load is
     * logged and dropped.
     */
    fun notify(
        applicationContext: Context,
        appDataUseCase: AppDataUseCase,
        type: NotificationType,
        data: Map<String, String>,
        attemptAppInit: Boolean = true
    ): Boolean {
        val title = data["title"] ?: return false
        val body = data["body"] ?: return false

        CrashLogger.log("Notification - $type - title: $title; body: $body")
        when (type) {
            NotificationType.OCCLUSION,
            NotificationType.OFFLINE,
            NotificationType.ONLINE,
            NotificationType.TAMPER,
            NotificationType.MOTION,
            NotificationType.CROWD,
            NotificationType.KNOWN_FACE_DETECTED -> {
                // The payload value is multiplied by TimeConstants.ONE_SECOND_IN_MILLIS, treating
                // it as whole seconds. A missing timestamp key returns false.
                val timestampMillis = data["timestamp"]?.toLong()?.times(TimeConstants.ONE_SECOND_IN_MILLIS) ?: return false
                val cameraCode: String? = data["cameraId"]
                val camera: Camera? = cameraCode?.let { AppState.getCameraById(it) }

                CrashLogger.log("Notification - $type - timestampMillis: $timestampMillis, camera: $camera")

                // The camera is null when the cameraId key is absent or AppState does not hold it
                // yet. The camera map is logged for diagnosis, and true is returned because
                // handling goes on asynchronously in getAppInitForAlerts.
                if (camera == null) {
                    printCameraMapOnError()
                    CrashLogger.logException(
                        IllegalArgumentException(
                            type.toString() + " notification had a missing camera! Check messages!"
                        )
                    )
                    if (attemptAppInit) {
                        getAppInitForAlerts(applicationContext, appDataUseCase, type, data)
                    }
                    return true
                }

                val thumbnailUri: GlideUrl? =
                    if (type.hasThumbnail)
                        // The event time is passed as both bounds of the thumbnail range.
                        CameraHelper.getThumbnailUri(camera, timestampMillis, timestampMillis)
                    else
                        null

                showAlert(
                    applicationContext,
                    camera,
                    title,
                    body,
                    thumbnailUri,
                    type.historyIntent,
                    timestampMillis
                )
            }
            NotificationType.BATCH_OFFLINE,
            NotificationType.BATCH_ONLINE,
            NotificationType.BATCH_KNOWN_FACE_DETECTED -> {
                // Batch alerts use no camera or timestamp from the payload and simply open the
                // app.
                showBatchAlert(
                    applicationContext,
                    title,
                    body
                )
            }
            else -> {
                // Only UNKNOWN reaches this branch, since every other type is listed above.
                CrashLogger.logException(IllegalArgumentException("Invalid notification type: " + type.originalString))
                return false
            }
        }

        return true
    }

    /**
     * Picks the tap target from the type's historyIntent flag and hands everything to
     * showNotification. The camera goes to DeepLinkController for either link.
     */
    private fun showAlert(
        applicationContext: Context,
        camera: Camera,
        title: String,
        body: String,
        thumbnailUrl: GlideUrl?,
        isHistoryIntent: Boolean,
        timestampMillis: Long
    ) {
        // The history link spans HISTORY_TIME_ADJUSTMENT_MILLIS on either side of the event. For
        // example, with an adjustment of 30000 and an event at t, it covers t-30000 to t+30000.
        val intentToLaunch = if (isHistoryIntent) {
            DeepLinkController.getHistoryIntent(
                applicationContext,
                camera,
                true,
                timestampMillis - NotificationConstants.HISTORY_TIME_ADJUSTMENT_MILLIS,
                timestampMillis + NotificationConstants.HISTORY_TIME_ADJUSTMENT_MILLIS
            ).apply {
                // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and
                // clears the activities above it, instead of stacking a new copy.
                flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } else {
            DeepLinkController.getLiveIntent(
                applicationContext,
                camera
            ).apply {
                flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        showNotification(
            applicationContext,
            title,
            body,
            intentToLaunch,
            thumbnailUrl
        )
    }

    private fun showBatchAlert(applicationContext: Context, title: String, body: String) {
        val intentToLaunch = Intent(applicationContext, MeltelinActivity::class.java).apply {
            flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        showNotification(
            applicationContext,
            title,
            body,
            intentToLaunch,
            null
        )
    }

    /**
     * Each call posts one alert under a fresh id, so alerts never replace one another. The shared
     * group key lets the system bundle them under the summary.
     */
    private fun showNotification(
        applicationContext: Context,
        title: String,
        body: String,
        intentToLaunch: Intent,
        thumbnailUrl: GlideUrl?
    ) {
        val notificationChannelId = applicationContext.getString(R.string.alerts_notification_channel_id)
        // The same id serves as the PendingIntent request code, which keeps each alert's
        // PendingIntent distinct instead of matching an earlier alert's one.
        val currentId = notificationId.incrementAndGet()
        // FLAG_ONE_SHOT lets the tap intent fire only once. FLAG_CANCEL_CURRENT cancels any
        // existing PendingIntent with the same request code before this one is made.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, currentId, intentToLaunch,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT
        )

        val alertNotificationBuilder =
            NotificationCompat.Builder(applicationContext, notificationChannelId)
                .setSmallIcon(R.drawable.ic_logo_bug)
                .setContentTitle(title)
                .setContentText(body)
                .setGroup(ALERT_GROUP)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        // Glide loads asynchronously, so the text-only notification below is posted first. When
        // the bitmap arrives, the same id is posted again with the picture, replacing the first
        // one in place. If loading fails, the text-only notification stays.
        if (thumbnailUrl != null) {
            Log.i(TAG, "Trying Glide, currentId: $currentId, thumbnailUrl: $thumbnailUrl")
            Glide.with(applicationContext)
                .asBitmap()
                .load(thumbnailUrl)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        Log.i(TAG, "onResourceReady: $resource, currentId: $currentId")
                        // This mutates the builder the outer code has already built from, so only
                        // this second build carries the picture.
                        alertNotificationBuilder.setLargeIcon(resource)
                        alertNotificationBuilder.setStyle(
                            NotificationCompat.BigPictureStyle().bigPicture(resource)
                        )
                        NotificationManagerCompat.from(applicationContext)
                            .notify(currentId, alertNotificationBuilder.build())
                    }

                    // No view holds the bitmap, so there is nothing to clear here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        Log.i(TAG, "about to create notification, currentId: $currentId")
        notificationManager.notify(currentId, alertNotificationBuilder.build())

        // Only the first caller since the last summary dismissal posts the summary. Later alerts
        // join the same ALERT_GROUP under it.
        if (groupNotificationShown.compareAndSet(false, true)) {
            Log.d(TAG, "About to notify notification group")
            val intent = Intent(NotificationConstants.GROUP_NOTIFICATION_DELETED_INTENT)
            val pendingIntentDeleted =
                PendingIntent.getBroadcast(applicationContext, 0, intent, 0)
            val summaryNotification =
                NotificationCompat.Builder(applicationContext, notificationChannelId)
                    .setSmallIcon(R.drawable.ic_logo_bug)
                    .setContentTitle(
                        applicationContext.getString(R.string.alerts_notification_channel_name)
                    )
                    .setContentText(applicationContext.getString(R.string.several_alerts))
                    .setGroup(ALERT_GROUP)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setDeleteIntent(pendingIntentDeleted)
            // The receiver is registered before the summary is posted, so it is already listening
            // by the time the summary can be dismissed.
            applicationContext.registerReceiver(
                deletedReceiver,
                IntentFilter(NotificationConstants.GROUP_NOTIFICATION_DELETED_INTENT)
            )
            notificationManager.notify(
                SUMMARY_ID,
                summaryNotification.build()
            )
        }
    }

    private fun printCameraMapOnError() {
        CrashLogger
            .log("NotificationHelper - CameraMap: " + AppState.debugCameraMapString())
    }

    /**
     * Runs the app-data load on a Main-dispatcher scope. On SUCCESS it calls notify again with
     * attemptAppInit false so it cannot loop, on ERROR it logs the throwable, and any other status
     * is ignored.
     */
    private fun getAppInitForAlerts(
        applicationContext: Context,
        appDataUseCase: AppDataUseCase,
        type: NotificationType,
        data: Map<String, String>
    ) {
        appDataUseCase(
            CoroutineScope(Dispatchers.Main)
        ) { response ->
            if (response.status == Status.SUCCESS) {
                notify(applicationContext, appDataUseCase, type, data, false)
            } else if (response.status == Status.ERROR) {
                CrashLogger.logException(response.throwable)
            }
        }
    }

    /**
     * Matches the raw payload type exactly and case-sensitively against each constStringVal. Null
     * or any other string yields UNKNOWN, with the raw value stored in originalString.
     */
    fun typeStringToEnum(type: String?): NotificationType =
        when (type) {
            NotificationType.MOTION.constStringVal -> NotificationType.MOTION
            NotificationType.TAMPER.constStringVal -> NotificationType.TAMPER
            NotificationType.ONLINE.constStringVal -> NotificationType.ONLINE
            NotificationType.OFFLINE.constStringVal -> NotificationType.OFFLINE
            NotificationType.CROWD.constStringVal -> NotificationType.CROWD
            NotificationType.BATCH_ONLINE.constStringVal -> NotificationType.BATCH_ONLINE
            NotificationType.BATCH_OFFLINE.constStringVal -> NotificationType.BATCH_OFFLINE
            NotificationType.OCCLUSION.constStringVal -> NotificationType.OCCLUSION
            NotificationType.KNOWN_FACE_DETECTED.constStringVal -> NotificationType.KNOWN_FACE_DETECTED
            NotificationType.BATCH_KNOWN_FACE_DETECTED.constStringVal -> NotificationType.BATCH_KNOWN_FACE_DETECTED

            // Unknown notification type
            else -> {
                val unknown = NotificationType.UNKNOWN
                unknown.originalString = type
                unknown
            }
        }

    /**
     * A null token removes the stored key rather than writing null. apply saves in the background.
     */
    fun setCurrentNotificationToken(context: Context, token: String?) {
        Log.d(TAG, "about to set token, present: ${token != null}")
        val sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        if (token == null) {
            sharedPreferences.edit().remove(PUSH_NOTIFICATION_TOKEN).apply()
        } else {
            sharedPreferences.edit().putString(PUSH_NOTIFICATION_TOKEN, token).apply()
        }
    }

    /**
     * Reads only the current key, so a token kept under the deprecated key is not returned until
     * migrateNotificationToken has stored a new one.
     */
    fun getCurrentNotificationToken(context: Context): String? {
        val returnString = context
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getString(PUSH_NOTIFICATION_TOKEN, null)

        Log.d(TAG, "about to return token, present: ${returnString != null}")
        return returnString
    }

    /**
     * Runs only when the deprecated key exists. It fetches a fresh token from FirebaseMessaging
     * instead of copying the old value, stores it if non-blank, then removes the deprecated key. A
     * failed fetch returns early and keeps the deprecated key, so a later call tries again.
     */
    fun migrateNotificationToken(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

        if (!sharedPreferences.contains(PUSH_NOTIFICATION_TOKEN_DEPRECATED)) {
            return
        }

        Log.d(TAG, "migrateNotificationToken about to happen")
        val instanceIdResult = FirebaseMessaging.getInstance()
        instanceIdResult.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "getInstanceId failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new Instance ID token
            val token = task.result

            if (!token.isNullOrBlank()) {
                sharedPreferences.edit()
                    .putString(PUSH_NOTIFICATION_TOKEN, token)
                    .apply()
            }

            sharedPreferences.edit().remove(PUSH_NOTIFICATION_TOKEN_DEPRECATED).apply()

            Log.d(TAG, "migrateNotificationToken completed")
        }
    }
}
