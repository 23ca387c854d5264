/*
 * Runs the share flow inside the running app from each place that offers it: a camera's details
 * reached through the dashboard's offline list, a site's preview, a floor plan's card menu and an
 * archive's details. ShareBase holds the shared steps. One opens the share-via sheet down the
 * contacts or link path, one picks one contact's email and another's phone and checks the two
 * links and the toast, and one checks the link handed to the system chooser. Every step polls with
 * idleUntil for a visible result before the next click, since sheets, lists and rows appear
 * asynchronously.
 */
package com.meltelin.android.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.activities.CopyLiveLinkActivity
import com.meltelin.android.archive.AppTabBase
import com.meltelin.android.camera.sites.SitesPreviewFragment
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.dashboard.view.OfflineStatsFragment
import com.meltelin.android.dashboard.view.items.OfflineStatsItem
import com.meltelin.android.floorplans.view.FloorMainFragment
import com.meltelin.android.floorplans.view.FloorPlanFragment
import com.meltelin.android.settings.view.CameraDetailsFragment
import com.meltelin.android.share.link.view.ShareFragment
import com.meltelin.android.share.link.view.ShareViaBottomFragment
import com.meltelin.android.sites.view.items.CameraSitesItem
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** I1: the share sheet, opened from a camera, a site, a floor plan or an archive. */
abstract class ShareBase : AppTabBase() {
    /** The share-via sheet, then its contacts (or link) part. */
    protected fun openShareSheet(contacts: Boolean): ShareFragment {
        // Filled inside the polling lambda, which runs again until find returns the sheet.
        var via: ShareViaBottomFragment? = null
        idleUntil("share-via sheet") { via = find(); via != null }
        shoot("share-via", via)
        // contacts true opens the contact part, false the link part.
        via!!.requireView().findViewById<View>(if (contacts) R.id.contact_list_fab else R.id.general_fab).performClick()
        var share: ShareFragment? = null
        idleUntil("share sheet") { share = find(); share != null }
        // One more idle pass after the sheet is found, before the caller reads its views.
        idle()
        return share!!
    }

    /** Sends the link to Dana by email and to Eli by SMS, as picked in the contact picker. */
    protected fun sendToDanaByEmailAndEliBySms(share: ShareFragment) {
        // Tapping the contacts area opens the contact picker.
        share.requireView().findViewById<View>(R.id.contacts_container).performClick()
        var select: ContactSelectFragment? = null
        idleUntil("contact picker") { select = find(); select != null }
        val rows = select!!.requireView().findViewById<RecyclerView>(R.id.contact_recycler)
        // Waits until both contacts' rows are bound, as the list fills asynchronously.
        idleUntil("contacts listed") { viewWithText(rows, "Dana Pike") != null && viewWithText(rows, "Eli Moss") != null }
        shoot("contact-select", select)
        // Maps a name's text view to the row holding it; fails if that row is not bound.
        fun row(name: String) = rows.findContainingItemView(viewWithText(rows, name)!!)!!
        // The first contact is picked by the email chip in its row, the second by the phone chip
        // in its row.
        row("Dana Pike").findViewById<Chip>(R.string.email_address).performClick()
        row("Eli Moss").findViewById<Chip>(R.string.phone_number).performClick()
        idle()
        shoot("contact-select-picked", select)
        // Done closes the picker and hands the picks back to the share sheet.
        select!!.requireView().findViewById<View>(R.id.done_btn).performClick()
        idle()
        shoot("share-contacts", share)
        share.requireView().findViewById<View>(R.id.share_btn).performClick()
        // Two links are expected, one per picked contact.
        idleUntil("links sent") { liveLinks().size == 2 }
        val links = liveLinks()
        // single fails if a contact got no link or more than one; the email link must carry the
        // address and the SMS link the number.
        assertEquals("dana@pier.example", links.single { it.get("contactId").asString == "ct-dana" }.get("email").asString)
        assertEquals("+15550142", links.single { it.get("contactId").asString == "ct-eli" }.get("phoneNumber").asString)
        // The toast is polled first because it is shown only after the reply comes back.
        idleUntil("sent toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.link_has_been_sent), ShadowToast.getTextOfLatestToast())
    }

    /** Makes a link in the link part, and returns the link the system share sheet is handed, checked against the stand-in's. */
    protected fun createLink(share: ShareFragment, targetEntityId: String): Intent {
        shoot("share-link", share)
        // On the link part the same share button makes a link instead of sending to contacts.
        share.requireView().findViewById<View>(R.id.share_btn).performClick()
        var chooser: Intent? = null
        // nextStartedActivity hands out started intents one at a time, so the loop skips any
        // earlier intent until the chooser appears.
        idleUntil("the share sheet of the system") { chooser = shadowOf(activity).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        // Exactly one link must have been made, for the entity the caller names.
        val link = liveLinks().single()
        assertEquals(targetEntityId, link.get("targetEntityId").asString)
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text handed on is archive_link_url filled with the new link's id, for a camera, a
        // site and a floor plan as for an archive.
        assertEquals(activity.getString(R.string.archive_link_url, link.get("liveLinkId").asString), sent.getStringExtra(Intent.EXTRA_TEXT))
        // The chooser itself is returned so the caller can read its extra targets.
        return chooser!!
    }

    /** Home's sites list adapter, once it holds the site headers. */
    protected fun homeList(): RecyclerView {
        var list: RecyclerView? = null
        // Polled until the adapter holds at least one camera tile, so the list is filled and not
        // just attached.
        idleUntil("Home's sites") {
            list = activity.window.decorView.findViewById(R.id.cameras_recyclerview)
            list?.adapter?.let { a -> (0 until a.itemCount).any { (a as GroupAdapter<*>).getItem(it) is CameraSitesItem } } == true
        }
        return list!!
    }

    /** The offline camera's row in the dashboard's offline list, clicked: its details. */
    protected fun openOfflineCameraRow(): CameraDetailsFragment {
        // shown waits for the offline list to be on screen before its rows are read.
        val rows = shown<OfflineStatsFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rows.adapter as GroupAdapter<*>
        var at = -1
        // -1 marks no offline row yet; the first OfflineStatsItem wins.
        idleUntil("offline camera row") { at = (0 until adapter.itemCount).firstOrNull { adapter.getItem(it) is OfflineStatsItem } ?: -1; at >= 0 }
        // Scrolling binds the row; the next wait holds until its view holder exists, since the
        // click needs its item view.
        rows.scrollToPosition(at)
        idleUntil("offline camera row on screen") { rows.findViewHolderForAdapterPosition(at) != null }
        rows.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // The return type makes shown wait for the camera's details fragment.
        return shown()
    }

    /**
     * Waits until a fragment of type T has a view that is shown, then looks it up again for the
     * caller.
     */
    protected inline fun <reified T : Fragment> shown(): T {
        idleUntil(T::class.java.simpleName) { find<T>()?.view?.isShown == true }
        return find()!!
    }
}

/** A camera's live link goes to one contact by email and one by SMS. */
class ShareCameraWithContactsTest : ShareBase() {
    @Test
    fun theCamerasLiveLinkGoesToOneContactByEmailAndOneBySms() {
        // The Search tab shows the dashboard with the offline count.
        openTab(R.id.search)
        // The offline camera's card: the dashboard's offline count, the camera's row.
        idleUntil("offline count") { activity.findViewById<View>(R.id.camera_count_button)?.isShown == true }
        activity.findViewById<View>(R.id.camera_count_button).performClick()
        val details = openOfflineCameraRow()
        // The share chip is looked up from the window's root view, not the details fragment's own
        // view.
        idleUntil("share chip") { details.requireView().rootView.findViewById<View>(R.id.card_menu_share_link)?.isShown == true }
        details.requireView().rootView.findViewById<View>(R.id.card_menu_share_link).performClick()
        sendToDanaByEmailAndEliBySms(openShareSheet(contacts = true))
        // Every link made targets the offline camera.
        assertTrue(liveLinks().all { it.get("targetEntityId").asString == "cam-desk" })
    }
}

/** A camera's link, copied to the clipboard from the system share sheet's "Copy link". */
class ShareCameraLinkCopyTest : ShareBase() {
    @Test
    fun theCamerasLinkIsCopiedThroughCopyLink() {
        openTab(R.id.search)
        idleUntil("offline count") { activity.findViewById<View>(R.id.camera_count_button)?.isShown == true }
        activity.findViewById<View>(R.id.camera_count_button).performClick()
        val details = openOfflineCameraRow()
        idleUntil("share chip") { details.requireView().rootView.findViewById<View>(R.id.card_menu_share_link)?.isShown == true }
        details.requireView().rootView.findViewById<View>(R.id.card_menu_share_link).performClick()
        val chooser = createLink(openShareSheet(contacts = false), "cam-desk")
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

        // The user picks "Copy link" in the chooser.
        val copy = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }.single()
        assertEquals(CopyLiveLinkActivity::class.java.name, copy.component!!.className)
        // Starting the copy activity with that intent, through create, start and resume, is what
        // copies the link.
        Robolectric.buildActivity(CopyLiveLinkActivity::class.java, copy).setup()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's first item must be the text handed to the chooser.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

/** A site's link, from its preview's Share row. */
class ShareSiteLinkTest : ShareBase() {
    @Test
    fun theSitesLinkIsMadeForTheSite() {
        openTab(R.id.home)
        val list = homeList()
        val adapter = list.adapter as GroupAdapter<*>
        // first throws if no header reads Office.
        val office = (0 until adapter.itemCount).first { (adapter.getItem(it) as? HeaderSitesItem)?.headerText == "Office" }
        list.scrollToPosition(office)
        idleUntil("Office header") { list.findViewHolderForAdapterPosition(office) != null }
        // The header's context menu opens the site preview.
        list.findViewHolderForAdapterPosition(office)!!.itemView.findViewById<View>(R.id.context_menu).performClick()
        val preview = shown<SitesPreviewFragment>()
        idleUntil("Share row") { viewWithText(preview.requireView(), "Share") != null }
        // Climbs from the Share text view through its parents to the first clickable one, which
        // may be the text view itself, and clicks that.
        generateSequence(viewWithText(preview.requireView(), "Share")) { it.parent as? View }.first { it.isClickable }.performClick()
        createLink(openShareSheet(contacts = false), "site-office")
    }
}

/** A floor plan's link, from the floor plan's card menu. */
class ShareFloorPlanLinkTest : ShareBase() {
    @Test
    fun theFloorPlansLinkIsMadeForThePlan() {
        openTab(R.id.home)
        homeList()
        // Flips Home's card to the floor plans.
        activity.findViewById<View>(R.id.card_menu_flip).performClick()
        // The pager flips as it is drawn (its scroller advances in draw), as a device draws frames.
        val root = activity.window.decorView
        // Drawing needs the root laid out with a nonzero size, as createBitmap rejects a zero
        // width or height.
        idleUntil("FloorMainFragment") { root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))); find<FloorMainFragment>()?.view?.isShown == true }
        idleUntil("floor plan chip") { activity.findViewById<View>(R.id.card_menu_map)?.isShown == true }
        activity.findViewById<View>(R.id.card_menu_map).performClick()
        shown<FloorPlanFragment>()
        idleUntil("share chip") { activity.findViewById<View>(R.id.card_menu_share)?.isShown == true }
        activity.findViewById<View>(R.id.card_menu_share).performClick()
        createLink(openShareSheet(contacts = false), "fp-ground")
    }
}

/** An archive's link goes to one contact by email and one by SMS, from the archive's details. */
class ShareArchiveWithContactsTest : ShareBase() {
    @Test
    fun theArchiveLinkGoesToOneContactByEmailAndOneBySms() {
        val details = openArchiveDetails("Gate")
        // The share action is looked up from the window's root view.
        details.requireView().rootView.findViewById<View>(R.id.action_share).performClick()
        sendToDanaByEmailAndEliBySms(openShareSheet(contacts = true))
    }
}
