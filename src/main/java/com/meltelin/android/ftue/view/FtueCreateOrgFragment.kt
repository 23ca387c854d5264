/*
 * Lets the user type a new name for the current organization and sends it through
 * OrganizationViewModel. The result comes back on modifyOrganizationResponse and becomes either an
 * FtueEvent posted on the event bus or an error under the input. The name box is taken from the
 * text input with a generated view id. It is watched so the create button is enabled only for
 * non-blank text, and each edit clears the shown error. The watcher is added in onViewCreated and
 * removed in onDestroyView, so each view gets exactly one.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentFtueCreateOrgBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.event.FtueEvent
import com.meltelin.android.ftue.event.FtueEventType
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * First-run step that names the user's organization, then loads the app data again.
 */
class FtueCreateOrgFragment : VKFragment(), Injectable,
    FragmentViewBinder<FragmentFtueCreateOrgBinding> by VFragmentViewBinder() {

    private val viewModel by viewModels<OrganizationViewModel> { viewModelFactory }

    /**
     * lazy makes this one id per fragment instance, so the same id is passed to getEditText every
     * time the view is rebuilt.
     */
    private val orgNameViewId by lazy { View.generateViewId() }
    private lateinit var orgNameEditText: EditText

    private val orgNameTextWatcher = object : VTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.orgNameTextInput.error = null
            // Blank means empty or only whitespace, which matches createOrg: it trims the name and
            // refuses an empty one.
            binding.createOrgButton.isEnabled = !s.isNullOrBlank()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentFtueCreateOrgBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }

        orgNameEditText = binding.orgNameTextInput.getEditText(orgNameViewId).apply {
            addTextChangedListener(orgNameTextWatcher)
        }
        // Starts disabled because the box starts empty and the watcher only runs once the text
        // changes.
        binding.createOrgButton.isEnabled = false
        binding.createOrgButton.setOnClickListener(DebouncingOnClickListener { createOrg() })

        // The org is renamed, then app data reloaded: COMPLETE only when both worked. A rename that
        // worked followed by a failed reload goes to the load error screen.
        viewModel.modifyOrganizationResponse.observe(viewLifecycleOwner) { result ->
            binding.createOrgButton.isEnabled = result.status != Status.LOADING
            when (result.status) {
                Status.SUCCESS -> eventBus.post(
                    FtueEvent(if (result.data == true) FtueEventType.COMPLETE else FtueEventType.APP_INIT_FAILED)
                )
                // The error text stays until the next edit, when the watcher clears it.
                Status.ERROR -> binding.orgNameTextInput.error = getString(R.string.error_create_org)
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher object lives with the fragment, but orgNameEditText belongs to the destroyed
        // view; the next onViewCreated adds the watcher to the new box.
        orgNameEditText.removeTextChangedListener(orgNameTextWatcher)
    }

    /**
     * Sends nothing when the trimmed name is empty or AppState has no current organization; for
     * example "  North  " is sent as "North".
     */
    private fun createOrg() {
        val name = orgNameEditText.text.toString().trim()
        val organization = AppState.currentOrg
        if (name.isEmpty() || organization == null) return
        viewModel.modifyOrganization(organization, name)
    }

    companion object {
        const val FRAGMENT_TAG = "FtueCreateOrgFragment"

        fun newInstance(): FtueCreateOrgFragment {
            return FtueCreateOrgFragment()
        }
    }
}
