/*
 * Lists the current organization's sites and marks the selected one. A tap on an enabled item, or
 * a site created through the name dialog, is reported to the parent fragment, and then the sheet
 * closes. The list is rebuilt from AppState and AdminCache when the view is created and on each
 * AdminCacheEvent received while the fragment is started. Options come from the arguments that
 * newInstance fills.
 */
package com.meltelin.android.siteselector.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentEditSiteBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.siteselector.adapter.SiteItem
import com.meltelin.android.siteselector.adapter.SitesAdapter
import com.meltelin.android.siteselector.util.SiteSelectorUtil
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel
import com.meltelin.android.sites.comms.AdminCacheEvent
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_ui.bottomsheet.ConfigurableBottomSheet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bottom sheet listing the current organization's sites. Sites the user administers can be
 * chosen; an admin can also create a site, which is chosen once created. The parent fragment hears
 * of the choice and of the sheet closing.
 */
class SiteSelectorFragment : ConfigurableBottomSheet(), Injectable {

    /**
     * Both methods have empty defaults, so a parent implements only the ones it needs.
     */
    interface SiteSelectorListener {
        fun onSiteSelected(site: CameraGroup) {}
        fun onSiteSelectorDismiss(site: CameraGroup?) {}
    }

    /**
     * Cleared in onDestroyView; updateSites returns early while it is null, so an event arriving
     * without a view does nothing.
     */
    private var binding: FragmentEditSiteBinding? = null
    private val adapter = SitesAdapter()
    /**
     * Starts as the SITE argument, which may be null, and is what onDismiss reports.
     */
    private var selectedSite: CameraGroup? = null

    /**
     * Read on each use; if the parent fragment does not implement the interface, the calls are
     * dropped.
     */
    private val listener get() = parentFragment as? SiteSelectorListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentEditSiteBinding.inflate(inflater, container, false)
        this.binding = binding
        selectedSite = requireArguments().getParcelable(SITE)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { if (it.isEnabled) selectSite(it.site) }
        binding.closeButton.isVisible = requireArguments().getBoolean(SHOW_CLOSE_BUTTON, true)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.createNewSiteButton.setOnClickListener { askSiteName() }

        // Scoped to this fragment, so askSiteName gets this same instance from the provider and
        // the site it creates arrives at this observer.
        val viewModel = ViewModelProvider(this, viewModelFactory)[SiteSelectorViewModel::class.java]
        viewModel.siteLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                // A created site is handled like a tapped one: it is reported and the sheet is
                // dismissed. Loading states are ignored.
                Status.SUCCESS -> it.data?.let { site -> selectSite(site) }
                Status.ERROR -> Toast.makeText(requireContext(), R.string.general_error, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
        updateSites()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started; ThreadMode.MAIN runs the handler on the main thread,
        // where views may be touched.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including right after selectSite, so one selection gives
        // onSiteSelected and then onSiteSelectorDismiss with the same site.
        listener?.onSiteSelectorDismiss(selectedSite)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdminCacheUpdate(event: AdminCacheEvent) {
        updateSites()
    }

    private fun updateSites() {
        val binding = binding ?: return
        val args = requireArguments()
        // Needs both the CAN_CREATE_SITE argument, true when absent, and
        // SiteSelectorUtil.canCreateSites().
        binding.createNewSiteButton.isVisible = args.getBoolean(CAN_CREATE_SITE, true) && SiteSelectorUtil.canCreateSites()
        adapter.updateItems(AppState.getCurrentSites(args.getBoolean(SHOW_ALL_SITES, true)).map {
            // The selected row is found by matching ids, so it is marked even when the passed site
            // is a different object; the third argument is the admin flag from AdminCache.
            SiteItem(it, it.id == selectedSite?.id, AdminCache.isSiteAdmin(it).isAdmin)
        })
    }

    private fun askSiteName() {
        val nameText = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.create_new_site)
            .setView(nameText)
            .setPositiveButton(R.string.create) { _, _ ->
                val name = nameText.text.toString().trim()
                // The name is trimmed first, so a name of only spaces becomes empty and no site is
                // created.
                if (name.isNotEmpty()) {
                    ViewModelProvider(this, viewModelFactory)[SiteSelectorViewModel::class.java].createNewSite(name)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun selectSite(site: CameraGroup) {
        // selectedSite is set before dismiss so that onDismiss reports the new site.
        selectedSite = site
        listener?.onSiteSelected(site)
        dismiss()
    }

    companion object {
        private const val TAG = "SiteSelectorFragment"
        private const val SITE = "SITE"
        private const val CAN_CREATE_SITE = "CAN_CREATE_SITE"
        private const val SHOW_CLOSE_BUTTON = "SHOW_CLOSE_BUTTON"
        const val MODE_KEY = "MODE_KEY"
        const val MODE_DEFAULT = 0
        const val DELETE_PENDING_SITES = "DELETE_PENDING_SITES"
        const val SHOW_ALL_SITES = "SHOW_ALL_SITES"

        /**
         * The given bundle itself is filled and becomes the arguments, so the caller's bundle is
         * changed. An existing START_STATE is kept, and showAllSites defaults to the bundle's own
         * SHOW_ALL_SITES value, which is true when absent.
         */
        fun newInstance(
            args: Bundle,
            site: CameraGroup?,
            showAllSites: Boolean = args.getBoolean(SHOW_ALL_SITES, true),
            canCreateSite: Boolean = true,
            showCloseButton: Boolean = true
        ) = SiteSelectorFragment().apply {
            arguments = args.apply {
                if (!containsKey(START_STATE)) putInt(START_STATE, DEFAULT_START_STATE)
                putParcelable(SITE, site)
                putBoolean(SHOW_ALL_SITES, showAllSites)
                putBoolean(CAN_CREATE_SITE, canCreateSite)
                putBoolean(SHOW_CLOSE_BUTTON, showCloseButton)
            }
        }

        /**
         * With an empty bundle, every option takes its default: default start state, all sites,
         * site creation allowed and a close button.
         */
        fun show(fragmentManager: FragmentManager, site: CameraGroup?) =
            newInstance(Bundle(), site).show(fragmentManager, TAG)
    }
}
