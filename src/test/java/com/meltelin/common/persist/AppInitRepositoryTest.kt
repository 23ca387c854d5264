/*
 * Each test instance builds its own in-memory AppInitRoomDatabase, wraps its dao in an
 * AppInitRepository, and closes the database after the test. The single test runs the cache's
 * whole life: empty, filled, replaced by a second put, then cleared.
 */
package com.meltelin.common.persist

import androidx.room.Room
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.User
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.organization.Organization
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app-data cache: what is put for a user is read back, replaced by the next put, and cleared. */
@RunWith(RobolectricTestRunner::class)
class AppInitRepositoryTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppInitRoomDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = AppInitRepository(db.appInitDao())

    @After
    fun close() = db.close()

    /**
     * The one camera group lists the given camera ids through oldCameraIds, and each camera is
     * named "Cam <id>".
     */
    private fun appInit(vararg cameraIds: String) = AppInit(
        cameras = cameraIds.map { Camera(id = it, orgId = "org1", name = "Cam $it") },
        cameraGroups = listOf(CameraGroup(id = "g1", orgId = "org1", oldCameraIds = cameraIds.toList(), name = "Lobby")),
        organizations = listOf(Organization(id = "org1", name = "Acme")),
        users = listOf(User(id = "", email = "a@b.example"))
    )

    @Test
    fun cachedAppInitIsReadBackReplacedAndCleared() {
        // An empty cache gives null, not an empty AppInit.
        assertNull(repository.getAppInit())

        repository.putAppInit(appInit("c1", "c2"))
        val cached = repository.getAppInit()!!
        assertEquals(listOf("c1", "c2"), cached.cameras.map { it.id })
        assertEquals("Cam c1", cached.cameras.first().name)
        // Ids written through oldCameraIds come back in order through cameraIds.
        assertEquals(listOf("c1", "c2"), cached.cameraGroups.single().cameraIds)
        assertEquals("Acme", cached.organizations.single().name)
        assertEquals("a@b.example", cached.users.single().email)

        // The second put replaces the whole cache instead of merging, so c1 and c2 are gone.
        repository.putAppInit(appInit("c3"))
        assertEquals(listOf("c3"), repository.getAppInit()!!.cameras.map { it.id })

        repository.clearAppInit()
        assertNull(repository.getAppInit())
    }
}
