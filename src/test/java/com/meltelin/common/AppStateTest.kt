/*
 * Runs AppState through sign-in, loading app data, switching orgs and signing out, plus ending a
 * become session and an org hierarchy outliving its screen. Every test installs the fake keystore
 * and calls AppState.init before any other AppState call. App data is loaded with initApp, and the
 * tests read the derived properties: signed-in state, current user, org, org id and cameras.
 */
package com.meltelin.common

import androidx.fragment.app.FragmentActivity
import com.meltelin.common.livedata.OrgHierarchyLiveData
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.Building
import com.meltelin.common.models.User
import com.meltelin.common.models.UserSettings
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.organization.Organization
import com.meltelin.testing.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Sign-in state, the current org and its cameras, and sign-out as AppState keeps them. */
@RunWith(RobolectricTestRunner::class)
class AppStateTest {

    @Test
    fun signInPicksDefaultOrgSwitchesOrgAndSignsOut() {
        // Each test keeps this order: the fake keystore first, then AppState.init, then the calls
        // under test.
        FakeAndroidKeyStore.install()
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
        AppState.setAuth(Auth(userId = "u1", userToken = "t1", email = "a@b.example"), isBecome = false)
        assertTrue(AppState.isUserSignedIn)
        assertEquals("u1", AppState.userIdOrEmpty)

        val acme = Organization(id = "org1", name = "Acme")
        val beta = Organization(id = "org2", name = "Beta")
        AppState.initApp(
            AppInit(
                cameras = listOf(Camera(id = "c1", orgId = "org1"), Camera(id = "c2", orgId = "org2")),
                organizations = listOf(acme, beta),
                users = listOf(User(id = "u1", settings = UserSettings(defaultOrgId = null)))
            ),
            cacheAppInit = false
        )
        // No stored org and no default org: the first org by name.
        assertEquals(acme, AppState.currentOrg)
        // currentCameras holds only the cameras whose orgId matches the current org, so c2 (org2)
        // is left out.
        assertEquals(listOf("c1"), AppState.currentCameras.map { it.id })

        // Switching the org changes both the org id and the camera list without another initApp.
        AppState.setCurrentOrg(beta)
        assertEquals("org2", AppState.currentOrgId)
        assertEquals(listOf("c2"), AppState.currentCameras.map { it.id })

        // After clearing the auth, isUserSignedIn is false and currentUserId is null, not an empty
        // string.
        AppState.setAuth(null, isBecome = false)
        assertFalse(AppState.isUserSignedIn)
        assertNull(AppState.currentUserId)
    }

    @Test
    fun endingABecomeSessionRestoresTheRealUserAndOrg() {
        FakeAndroidKeyStore.install()
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
        AppState.setAuth(Auth(userId = "u1", userToken = "t1", email = "a@b.example"), isBecome = false)
        val acme = Organization(id = "org1", name = "Acme")
        val beta = Organization(id = "org2", name = "Beta")
        AppState.initApp(
            AppInit(
                organizations = listOf(acme, beta),
                users = listOf(User(id = "u1", settings = UserSettings(defaultOrgId = null)))
            ),
            cacheAppInit = false
        )
        // The current user is found by matching the signed-in user id u1 against the loaded users.
        assertEquals("u1", AppState.currentUser?.id)
        // Acme is picked before any become session, so it is the org that must come back.
        AppState.setCurrentOrg(acme)

        // Become one user, look at another org, then become a second user in the same session.
        AppState.setAuth(Auth(userId = "u2", userToken = "t2", email = "c@d.example"), isBecome = true)
        // Beta is picked during the become session, so the restore has to skip it.
        AppState.setCurrentOrg(beta)
        // A second become stacks on the first. Ending the session must go back to u1, not to u2.
        AppState.setAuth(Auth(userId = "u3", userToken = "t3", email = "e@f.example"), isBecome = true)
        assertTrue(AppState.isBecome)

        // Signing out of the become session puts the real user and the org shown before it back.
        AppState.setAuth(null)
        assertFalse(AppState.isBecome)
        assertEquals("u1", AppState.currentUser?.id)
        assertEquals("u1", AppState.currentUserId)
        assertEquals(acme, AppState.currentOrg)
    }

    @Test
    fun anOrgHierarchyStopsFollowingTheAppDataOnceItsScreenIsGone() {
        FakeAndroidKeyStore.install()
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
        // setup() moves the activity to resumed, so the observer added next is active.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val hierarchy = OrgHierarchyLiveData("org1")
        // The activity is the lifecycle owner, so the hierarchy's observer depends on the activity
        // being alive.
        hierarchy.observe(screen.get()) {}
        // Destroying the activity removes its observer, and the hierarchy is left with no
        // observers.
        screen.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        val shown = hierarchy.value

        // A new building in org1 would change the hierarchy if it still followed the app data.
        AppState.initApp(AppInit(buildings = listOf(Building(id = "b1", orgId = "org1"))), cacheAppInit = false)
        ShadowLooper.idleMainLooper()
        // assertSame requires the very same value object, so even an equal rebuilt value fails the
        // test.
        assertSame(shown, hierarchy.value)
    }
}
