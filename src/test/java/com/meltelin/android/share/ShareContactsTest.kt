package com.meltelin.android.share

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.archive.AppTabBase
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.share.link.view.ShareFragment
import com.meltelin.android.share.link.view.ShareViaBottomFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** I1: an archive's link sent to two contacts, one by email and one by SMS, from the share sheet's contacts part. */
class ShareArchiveWithContactsTest : AppTabBase() {
    @Test
    fun theArchiveLinkGoesToOneContactByEmailAndOneBySms() {
        val details = openArchiveDetails("Gate")
        details.requireView().rootView.findViewById<View>(R.id.action_share).performClick()
        var via: ShareViaBottomFragment? = null
        idleUntil("share-via sheet") { via = find(); via != null }
        shoot("share-via", via)
        via!!.requireView().findViewById<View>(R.id.contact_list_fab).performClick()
        var share: ShareFragment? = null
        idleUntil("share sheet") { share = find(); share != null }
        share!!.requireView().findViewById<View>(R.id.contacts_container).performClick()
        var select: ContactSelectFragment? = null
        idleUntil("contact picker") { select = find(); select != null }
        val rows = select!!.requireView().findViewById<RecyclerView>(R.id.contact_recycler)
        idleUntil("contacts listed") { viewWithText(rows, "Dana Pike") != null && viewWithText(rows, "Eli Moss") != null }
        shoot("contact-select", select)
        fun row(name: String) = rows.findContainingItemView(viewWithText(rows, name)!!)!!
        row("Dana Pike").findViewById<Chip>(R.string.email_address).performClick()
        row("Eli Moss").findViewById<Chip>(R.string.phone_number).performClick()
        select!!.requireView().findViewById<View>(R.id.done_btn).performClick()
        idle()
        shoot("share-contacts", share)
        share!!.requireView().findViewById<View>(R.id.share_btn).performClick()
        idleUntil("links sent") { liveLinks().size == 2 }
        val links = liveLinks()
        assertEquals("dana@pier.example", links.single { it.get("contactId").asString == "ct-dana" }.get("email").asString)
        assertEquals("+15550142", links.single { it.get("contactId").asString == "ct-eli" }.get("phoneNumber").asString)
        idleUntil("sent toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.link_has_been_sent), ShadowToast.getTextOfLatestToast())
    }
}
