/*
 * Inflates each generated view binding named in the list, using reflection inside a real
 * FragmentActivity with the app theme. It records one message for each binding that throws.
 * Bindings with a one-argument inflate get only the inflater. The rest are called through the
 * inflate(inflater, parent) form, which merge-rooted layouts generate, with a new FrameLayout as
 * parent. All failures are gathered into one assertion message instead of stopping at the first.
 */
package com.meltelin.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.meltelin.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

/** Each binding listed here inflates its own layout under the app's theme and finds every view it names. */
@RunWith(RobolectricTestRunner::class)
class ActivityHostedLayoutBindingsTest {
    /**
     * Trimmed before splitting on whitespace, so the surrounding blank lines produce no empty
     * names. Each entry is a binding class name without its Binding suffix.
     */
    private val bindings = """
        ActivitySamlRedirectLayout BottomSheetPeopleFilter ChipContact ChipVisualSearch CustomPreference
        FragmentAddDevice FragmentDeveloper FragmentEditCameraZoomFocus FragmentEditLocation FragmentEditSite
        FragmentFaceSearchResults FragmentFloorPlan FragmentFloorPlanMain FragmentFloorPlanTest FragmentFontTest
        FragmentFtueAdminEmpty FragmentFtueEmpty FragmentFtueLoadError FragmentFtueWelcome FragmentIdentityFilter
        FragmentInitializeSite FragmentInitizializeDevice FragmentLoginEmail FragmentNotificationsFilterEventType
        FragmentOrgSettings FragmentOrgVisualSearchResult HolderContactItem HolderFace HolderNotificationsHeaderItem
        HolderSearchGlobal ItemColorFilter ItemIdentityHeader ItemIdentityList ItemLoadingSearchable
        ItemThumbnailShort ItemTroubleFlashing OverlayFullscreenTimeline SkylineCardMenuArchiveDetail
        SkylineCardMenuArchiveList SkylineCardMenuCameraSettings SkylineCardMenuClose
        SkylineCardMenuFaceSearchResults SkylineCardMenuMenuVehicle SkylineCardMenuPeopleHistory
        SkylineCardMenuSearchPeopleHistory SkylineMenuEmpty SkylineMenuMain SkylineMenuRotateOnly
        ViewAlertRainbowItem ViewCameraPlayerFullscreen ViewFloorPlanPreview ViewMapItem ViewStackedSitePreview
    """.trim().split(Regex("\\s+"))

    @Test
    fun everyBindingInflatesAndBindsItsOwnLayout() {
        // An activity, so that layouts naming a fragment in a FragmentContainerView can inflate it
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get().apply { setTheme(R.style.AppTheme) }
        // Taken from the themed activity, so theme attributes in the layouts resolve.
        val inflater = LayoutInflater.from(activity)
        val failures = bindings.mapNotNull { name ->
            val type = Class.forName("com.meltelin.android.databinding.${name}Binding")
            runCatching {
                // Picks any public inflate with one parameter; if there is none, it falls back to
                // the two-argument form with a parent.
                val binding = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                    ?.invoke(null, inflater)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(inflater.context))
                (binding as ViewBinding).root
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        // The joined messages become the failure text, naming every broken binding.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
