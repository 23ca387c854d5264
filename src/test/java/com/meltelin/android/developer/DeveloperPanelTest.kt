/*
 * Opens the signed-in shell through SearchTabBase's openShell, sends a strong accelerometer event,
 * and waits with idleUntil for the developer panel and its feature-flag list to show. The shadow
 * sensor must be added before the shell opens, so a listener registered during opening has a
 * sensor to attach to. Once the list has height and rows, it takes a shot of the flags view,
 * clicks the third row, and checks that the stored preference turned off.
 */
package com.meltelin.android.developer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.search.SearchTabBase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** K1: a shake of the signed-in app opens the developer panel, whose flag list shows and toggles. */
class DeveloperPanelTest : SearchTabBase() {
    @Test
    fun aShakeOpensThePanelAndAFlagToggles() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A shadow accelerometer, added to the shadow SensorManager before openShell below.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val activity = openShell()
        // As on a device with auto-rotate off: the shell's orientation listener reads it.
        Settings.System.putInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)

        // Three times standard gravity, about 29.4 m/s², along x, with zero on y and z.
        val shake = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(3f * SensorManager.GRAVITY_EARTH, 0f, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(shake)
        var panel: DeveloperFragment? = null
        // Polls until a DeveloperFragment is among the activity's fragments and the fragment in
        // its container has a view.
        idleUntil {
            panel = activity.supportFragmentManager.fragments.filterIsInstance<DeveloperFragment>().firstOrNull()
            panel?.childFragmentManager?.findFragmentById(R.id.dev_fragment_container)?.view != null
        }
        val flags = panel!!.childFragmentManager.findFragmentById(R.id.dev_fragment_container) as FeatureFlagsFragment
        val list = flags.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the list to be laid out with rows, so a view holder exists at position 2.
        idleUntil { list.height > 0 && list.childCount > 0 }
        shoot(flags.requireView(), "developer-panel")
        assertTrue("the flag list has no height", list.height > 0)

        // Fun animations is the third flag and starts on.
        val prefs = activity.getSharedPreferences(DeveloperPreferences.DEV_PREFERENCE_NAME, Context.MODE_PRIVATE)
        val key = activity.getString(R.string.dev_fun_animations_key)
        // Position 2 is the third row. Clicking it flips the fun-animations flag from on to off.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Lets any main-thread work posted by the click run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The default true means a missing key would fail too; only a stored false passes.
        assertFalse(prefs.getBoolean(key, true))
    }
}
