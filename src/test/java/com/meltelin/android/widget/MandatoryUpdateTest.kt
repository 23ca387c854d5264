/*
 * Robolectric test of VKActivity.handleMandatoryUpdate, run on HostActivity. setUp registers
 * Firebase component registrars in the shadow package manager and initializes a FirebaseApp so
 * that FirebaseRemoteConfig.getInstance works. Each check sets the minimumSupportedAndroidVersion
 * default and then asks the activity whether an update is needed. tearDown clears the Firebase
 * instances so the next test can initialize again.
 */
package com.meltelin.android.widget

import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.meltelin.android.update.MandatoryUpdateFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The mandatory update check of every VKActivity against Remote Config's minimumSupportedAndroidVersion. */
@RunWith(RobolectricTestRunner::class)
class MandatoryUpdateTest {
    /**
     * An activity with no code of its own, so the test exercises only what it gets from
     * VKActivity.
     */
    class HostActivity : VKActivity()

    @Before
    fun setUp() {
        // Firebase finds Remote Config through the discovery service's meta-data, which the
        // libraries' manifests would bring in a merged manifest.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = ComponentDiscoveryService::class.java.name
            // Each registrar is listed under a key of "com.google.firebase.components:" plus its
            // class name, with the registrar interface name as the value.
            metaData = Bundle().apply {
                listOf(
                    "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    "com.google.firebase.abt.component.AbtRegistrar"
                ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        /**
         * Runs after the discovery service is registered, so initialization finds the registrars
         * listed above.
         */
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("meltelin-test").setApiKey("test-key").build())
    }

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    /**
     * Waits for the defaults task without a time limit, draining the main looper on each turn so
     * work posted there can run.
     */
    private fun setMinimumSupportedVersion(version: Long) {
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("minimumSupportedAndroidVersion" to version))
        while (!task.isComplete) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun anAppOlderThanTheRemoteMinimumGetsOneUpdateDialogAndACurrentOneNone() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        // A minimum of 94 needs no update and 95 does, so these two numbers sit on either side of
        // the version the test build reports.
        setMinimumSupportedVersion(94)
        assertFalse(activity.handleMandatoryUpdate("test"))

        setMinimumSupportedVersion(95)
        assertTrue(activity.handleMandatoryUpdate("test"))
        ShadowLooper.idleMainLooper()
        // A second call still answers true, but once the looper drains only one
        // MandatoryUpdateFragment exists, so the dialog is not added twice.
        assertTrue(activity.handleMandatoryUpdate("test"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is MandatoryUpdateFragment })
    }
}
