/*
 * Inflates each listed generated binding through its one-argument inflate, using an inflater from
 * a ContextThemeWrapper over the application with the app theme. No activity is involved. For each
 * binding it checks that the root matches the type declared by that binding's own getRoot. It
 * records the innermost cause of every failure. A fixed count of names guards the list itself.
 */
package com.meltelin.android.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.meltelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every binding listed here inflates its own layout under the app's theme and binds all its views. */
@RunWith(RobolectricTestRunner::class)
class ThemedLayoutBindingsTest {
    /**
     * Not trimmed, so the split leaves empty strings at the ends, and the filter removes them.
     */
    private val names = """
        ActivityAuthLayout ActivityFloorPlanTester ActivityGeneric BottomCardVisualSearch BottomSheetShareVia
        ChipPeopleOrgSearch CreateArchiveTime DevCustomPreference FragmentActivatingCameras FragmentArchiveList
        FragmentCameraMotionSearch FragmentContactSelect FragmentFaceSearch FragmentFeatureFlags
        FragmentFloorSelection FragmentFtueCreateOrg FragmentFtueLoading FragmentGenericSetInfo
        FragmentIdentitySort FragmentInitializeLocation FragmentLoginShortName FragmentNotifications
        FragmentOrgSearchSkyline FragmentPeopleHistory FragmentSetup2faAuthApp FragmentSetup2faSms FragmentShare
        FragmentVehicle HolderEditSiteItem HolderLicenseItem HolderNotificationsItem HolderSitesItemEmpty
        HolderSitesItemNoCameras HolderThumbnailTallGroupImage ItemAddDeviceProduct ItemThumbnailChip
        ItemThumbnailHeader ItemThumbnailSpace ItemTroubleGeneral ItemTroubleHeader LayoutEmptyListWithProgress
        LayoutLoadingBoxes LayoutSettingsHeader OverlaySitesItem SearchByPhotoSheet SkylineCardMenuFaceSearch
        SkylineCardMenuFloorPlan SkylineCardMenuHide SkylineCardMenuMotionSearch
        SkylineCardMenuNotificationsCenter SkylineCardMenuSites SkylineMenuEditCam SkylineMenuSensor
        SwitchPreference
    """.split(Regex("\\s+")).filter { it.isNotEmpty() }

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.meltelin.android.databinding.${name}Binding")
            runCatching {
                // A binding without a one-argument inflate throws NoSuchMethodException here, so
                // it is listed as a failure.
                val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                // ViewBinding.getRoot is declared as View, while the generated getRoot declares
                // the layout's root class. This checks that the inflated root really is that
                // class.
                check(type.getMethod("getRoot").returnType.isInstance(binding.root))
            }.exceptionOrNull()?.let { "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Fails if a name is added or lost without this count being updated.
        assertEquals(54, names.size)
        // Comparing against "" makes the failure show every message at once.
        assertEquals("", failures.joinToString("\n"))
    }
}
