/*
 * Checks that CameraFeatureDao stores one preferred stream quality per camera and that a later
 * insert for the same camera replaces the earlier one. The test reads each value back through the
 * dao's LiveData and idles the main looper so the value arrives. It then checks how
 * CameraTypeConverter handles a stored string that matches no StreamQuality.
 */
package com.meltelin.cameras.persist

import android.os.Looper
import androidx.room.Room
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.model.PreferredStreamQuality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A camera's chosen stream quality is kept in the camera feature database and read back. */
@RunWith(RobolectricTestRunner::class)
class PreferredStreamQualityTest {

    @Test
    fun chosenQualityIsStoredPerCameraAndTheLatestChoiceWins() {
        // Main-thread queries are allowed and the query executor runs each task on the calling
        // thread, so the queries behind the LiveData need no background pool.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CameraFeatureDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
        val dao = db.cameraFeatureDao()
        dao.insertPreferredStreamQuality(PreferredStreamQuality("c1", StreamQuality.HIGH_VSTREAM))
        dao.insertPreferredStreamQuality(PreferredStreamQuality("c2", StreamQuality.HIGH_VSTREAM))
        // The c2 assertion below expects STANDARD_VSTREAM, so this second row must replace the
        // first one for the same camera id and not sit beside it.
        dao.insertPreferredStreamQuality(PreferredStreamQuality("c2", StreamQuality.STANDARD_VSTREAM))

        // The helper returns null if no value was delivered, so a missing row fails the equality
        // check.
        fun stored(id: String): StreamQuality? {
            var value: PreferredStreamQuality? = null
            dao.getPreferredStreamQuality(id).observeForever { value = it }
            // The LiveData posts its value through the main looper, so the looper must be idled
            // before the captured value is read.
            shadowOf(Looper.getMainLooper()).idle()
            return value?.streamQuality
        }
        assertEquals(StreamQuality.HIGH_VSTREAM, stored("c1"))
        assertEquals(StreamQuality.STANDARD_VSTREAM, stored("c2"))
        // A stored value the app no longer knows reads back as standard quality.
        assertEquals(StreamQuality.STANDARD_VSTREAM, CameraTypeConverter.stringToStreamQuality("4K"))
        db.close()
    }
}
