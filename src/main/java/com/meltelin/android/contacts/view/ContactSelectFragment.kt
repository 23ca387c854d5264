/*
 * Shows a full-screen bottom sheet where the user picks contacts by phone or email. The selection
 * state lives in a ContactListViewModel shared with the parent fragment. Each successful
 * ContactSelect emitted by that view model runs updateItems, which rebuilds the list rows and adds
 * or removes one chip per selected phone or email in the flexbox. Row taps, chip close icons and
 * search text are sent back to the view model as events; the fragment itself only tracks which
 * chips it has drawn. Done confirms the selection, hands the selected emails and phones to a
 * parent implementing ContactSelectInterface, and dismisses.
 */
package com.meltelin.android.contacts.view

import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.contacts.adapter.ContactAdapter
import com.meltelin.android.contacts.adapter.ContactItem
import com.meltelin.android.contacts.data.Contact
import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.android.contacts.viewmodel.ContactListViewModel
import com.meltelin.android.di.ViewModelFactory
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.widget.VKBottomSheetDialogFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.primitive.dp
import com.meltelin.core_ui.extensions.bundle.argument
import javax.inject.Inject

class ContactSelectFragment : VKBottomSheetDialogFragment(), Injectable {

    companion object {
        private val CHIP_MARGIN_VERTICAL = 20.dp
        private val CHIP_MARGIN_HORIZONTAL = 20.dp
        /**
         * With every default false, rows show both email and phone, and Done stays disabled until
         * something is selected. The sheet opens expanded to the full screen without a collapsed
         * state.
         */
        fun newInstance(isEmailOnly: Boolean = false, isPhoneNumberOnly: Boolean = false, allowEmptySubmission: Boolean = false) =
            ContactSelectFragment().apply {
                fullscreen = true
                skipCollapsed = true
                fullscreenPercent = 1f
                this.isEmailOnly = isEmailOnly
                this.isPhoneNumberOnly = isPhoneNumberOnly
                this.allowEmptySubmission = allowEmptySubmission
            }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var flexbox: FlexboxLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var searchIcon: ImageView
    private lateinit var searchView: EditText
    private lateinit var doneBtn: Button
    private lateinit var closeBtn: ImageButton

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val contactAdapter = ContactAdapter()

    /**
     * When true, every row gets an empty phone field. isPhoneNumberOnly blanks the email field the
     * same way.
     */
    private var isEmailOnly: Boolean by argument()

    private var isPhoneNumberOnly: Boolean by argument()

    private var allowEmptySubmission: Boolean by argument()

    /**
     * Maps a contactId to the chip currently in the flexbox, so each selected phone gets exactly
     * one chip across repeated emissions.
     */
    private val addedPhones = HashMap<String, Chip>()

    private val addedEmails = HashMap<String, Chip>()

    /**
     * Rebuilds the rows from scratch on every emission, but updates chips incrementally. It adds
     * chips only for newly selected entries and removes chips whose entry is no longer selected.
     */
    private fun updateItems(contactSelect: ContactSelect) {
        var chipUpdated = false
        val contactItemList = mutableListOf<ContactItem>()
        contactSelect.liveLinkContact.forEach {
            // The selection is matched with contains on the contact lists, while chips are keyed
            // by contactId.
            val hasEmailSelected = contactSelect.selectedEmails.contains(it)
            val hasPhoneSelected = contactSelect.selectedPhones.contains(it)

            // A contact with both phone and email blank gets no row, but its chips are still
            // reconciled below. The blank check uses the raw values, so with isEmailOnly a contact
            // that has only a phone still gets a row with both fields empty.
            if (it.phone.isNotBlank() || it.email.isNotBlank()) {
                contactItemList.add(
                        ContactItem(
                                it.cacheId,
                                it.company,
                                if (isPhoneNumberOnly) "" else it.email,
                                it.firstName,
                                it.lastName,
                                if (isEmailOnly) "" else PhoneNumberUtils.formatNumber(it.phone),
                                it.contactId,
                                hasEmailSelected,
                                hasPhoneSelected
                        ) { contactItem ->
                            onItemClicked(contactItem)
                        }
                )
            }

            // The close icon only asks the view model to remove the phone. The chip disappears
            // when the next emission no longer lists it as selected.
            if (hasPhoneSelected) {
                if (!addedPhones.containsKey(it.contactId)) {
                    getChip(ContactType.PHONE, it).apply {
                        setOnCloseIconClickListener { _ ->
                            contactListViewModel.onPhoneRemoved(it)
                        }
                        flexbox.addView(this)
                        chipUpdated = true
                        addedPhones[it.contactId] = this
                    }
                }
            } else {
                // Deselected contacts lose their chip here. Chips of contacts missing from
                // liveLinkContact are reconciled after the loop.
                val chip = addedPhones[it.contactId]
                addedPhones.remove(it.contactId)
                if (chip != null) {
                    flexbox.removeView(chip)
                }
            }

            if (hasEmailSelected) {
                if (!addedEmails.containsKey(it.contactId)) {
                    getChip(ContactType.EMAIL, it).apply {
                        setOnCloseIconClickListener { _ ->
                            contactListViewModel.onEmailRemoved(it)
                        }
                        flexbox.addView(this)
                        chipUpdated = true
                        addedEmails[it.contactId] = this
                    }
                }
            } else {
                val chip = addedEmails[it.contactId]
                addedEmails.remove(it.contactId)
                if (chip != null) {
                    flexbox.removeView(chip)
                }
            }
        }

        // Contacts outside liveLinkContact (e.g. hidden by the search) lose their chip once deselected.
        addedPhones.keys.filter { id -> contactSelect.selectedPhones.none { c -> c.contactId == id } }
                .forEach { id -> addedPhones.remove(id)?.let { chip -> flexbox.removeView(chip) } }
        // This runs after the loop and compares by contactId. A chip survives while its contact
        // stays selected, even if the current search left it out of liveLinkContact.
        addedEmails.keys.filter { id -> contactSelect.selectedEmails.none { c -> c.contactId == id } }
                .forEach { id -> addedEmails.remove(id)?.let { chip -> flexbox.removeView(chip) } }

        contactAdapter.updateItems(contactItemList)

        // Example: two selected emails and one selected phone pass 3 to action_done_selected. Zero
        // falls back to the plain action_done label.
        val selectionCount = contactSelect.selectedEmails.size + contactSelect.selectedPhones.size
        doneBtn.text = if (selectionCount > 0) getString(R.string.action_done_selected, selectionCount) else getString(R.string.action_done)

        // The scroll is posted so it runs after the flexbox has laid out the new chips. That way
        // the search bar's bottom already reflects its new position.
        if (chipUpdated) {
            flexbox.post {
                scrollView.scrollTo(0, scrollView.findViewById<EditText>(R.id.search_bar).bottom)
            }
        }

        // This is derived from the chip maps, which match the selected lists once the
        // reconciliation above has run.
        val hasSelection = addedPhones.size + addedEmails.size != 0

        searchIcon.visibility = if (hasSelection) View.GONE else View.VISIBLE

        // With allowEmptySubmission, Done is always enabled. Otherwise it needs at least one chip.
        doneBtn.isEnabled = if (!allowEmptySubmission) hasSelection else true
    }

    private fun getChip(type: ContactType, contact: Contact): Chip {
        val chipIcon = when (type) {
            ContactType.EMAIL -> R.drawable.chip_email
            ContactType.PHONE -> R.drawable.chip_phone
        }

        val layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                    CHIP_MARGIN_HORIZONTAL,
                    CHIP_MARGIN_VERTICAL,
                    CHIP_MARGIN_HORIZONTAL,
                    CHIP_MARGIN_VERTICAL
            )
        }

        // The chip is inflated with no parent, so its layout params and margins are set
        // explicitly. It is not clickable, which leaves the close icon as its only action.
        return (View.inflate(context, R.layout.chip_contact, null) as Chip).apply {
            text = contact.fullName
            setChipIconResource(chipIcon)
            isCheckable = true
            isChecked = true
            isCloseIconVisible = true
            isChipIconVisible = true
            isClickable = false
            this.layoutParams = layoutParams
        }
    }

    /**
     * Only forwards the tap. The view model decides which selection the item toggles, and the
     * result comes back through contactListLiveData.
     */
    private fun onItemClicked(contactItem: ContactItem) = contactListViewModel.onItemSelected(contactItem)

    /**
     * Runs on every dismissal, including the dismiss() after Done, so the view model is told of a
     * cancellation then as well.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        contactListViewModel.onSelectedCancelled()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_contact_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views must be bound before the observer below is registered, because updateItems
        // uses them.
        recyclerView = view.findViewById(R.id.contact_recycler)
        flexbox = view.findViewById(R.id.flexbox)
        scrollView = view.findViewById(R.id.scroll_view)
        searchIcon = view.findViewById(R.id.search_icon)
        searchView = view.findViewById(R.id.search_bar)
        doneBtn = view.findViewById(R.id.done_btn)
        closeBtn = view.findViewById(R.id.close_btn)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = contactAdapter

        // Statuses other than SUCCESS, and a SUCCESS with null data, leave the last drawn state
        // unchanged.
        contactListViewModel.contactListLiveData.observe(viewLifecycleOwner, { dataWrapper ->
            if (!isAdded) {
                Log.w(logTag, "Fragment is no longer added after getContactListLiveData")
                return@observe
            }
            when (dataWrapper.status) {
                Status.SUCCESS -> {
                    dataWrapper.data?.let { contactSelect ->
                        updateItems(contactSelect)
                    }
                }
                else -> {}
            }
        })

        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current text on every edit, so the view model refilters on each
                // keystroke.
                contactListViewModel.onSearchTextChanged(searchView.text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* No op */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* No op */
            }
        })

        closeBtn.setOnClickListener {
            dismiss()
        }

        // The view model is told of the confirmation before the selection is read. If the parent
        // does not implement ContactSelectInterface, nothing is delivered. A contact selected for
        // both email and phone appears twice in the list.
        doneBtn.setOnClickListener {
            contactListViewModel.onSelectedConfirmed()
            (parentFragment as? ContactSelectInterface)?.onContactSelectConfirmed(
                    (contactListViewModel.getSelectedEmails() + contactListViewModel.getSelectedPhones()).toList())
            dismiss()
        }
    }

    /**
     * Implemented by the parent fragment to receive the confirmed contacts, with emails first and
     * phones after.
     */
    interface ContactSelectInterface {
        fun onContactSelectConfirmed(selectedContacts: List<Contact>)
    }

    // Scoped to the parent fragment so the selection is shared with it
    private val contactListViewModel by viewModels<ContactListViewModel>(
            ownerProducer = { requireParentFragment() },
            factoryProducer = { viewModelFactory }
    )
}
