/*
 * Shows the feature flag preferences from R.xml.feature_flags, stored in the DeveloperPreferences
 * file, plus one item that opens a password prompt. Done passes the typed password to
 * disable2faUseCase, and the result is shown as a toast. The back arrow closes the parent sheet.
 */
package com.meltelin.android.developer

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentFeatureFlagsBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.widget.VKPreferenceFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.login.domain.Disable2faUseCase
import javax.inject.Inject

/**
 * The developer sheet's list of feature flags, kept in DeveloperPreferences' file, and a way to turn
 * off the signed-in user's two-factor sign-in. DeveloperFragmentTheme gives this list the
 * fragment_feature_flags layout.
 */
class FeatureFlagsFragment : VKPreferenceFragment(), Injectable {

    /**
     * AppInjector sets this before the fragment attaches, because the fragment is Injectable, so
     * it is ready before onCreatePreferences runs.
     */
    @Inject
    lateinit var disable2faUseCase: Disable2faUseCase

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must be set before setPreferencesFromResource, so the inflated preferences read and
        // write that file instead of the default one.
        preferenceManager.sharedPreferencesName = DeveloperPreferences.DEV_PREFERENCE_NAME
        setPreferencesFromResource(R.xml.feature_flags, rootKey)
        // Returning true marks the click as handled; if the key is absent from the XML, the ?.
        // skips the listener.
        findPreference<Preference>(getString(R.string.dev_disable_2fa_key))?.setOnPreferenceClickListener {
            askPasswordToDisable2fa()
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a DialogFragment parent is dismissed; with any other parent the arrow does nothing.
        FragmentFeatureFlagsBinding.bind(view).backArrow.setOnClickListener {
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }

    private fun askPasswordToDisable2fa() {
        val passwordEditText = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.password)
        }
        // The password is read from the field only when Done is tapped; Cancel closes the prompt
        // without sending a request.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dev_disable_2fa_title)
            .setView(passwordEditText)
            .setPositiveButton(R.string.action_done) { _, _ -> disable2fa(passwordEditText.text.toString()) }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun disable2fa(password: String) {
        // Statuses other than SUCCESS and ERROR fall through to the else branch and show nothing.
        disable2faUseCase(Disable2faUseCase.Params(password), lifecycleScope) { result ->
            when (result.status) {
                Status.SUCCESS -> Toast.makeText(requireContext(), R.string.dev_2fa_disabled, Toast.LENGTH_SHORT).show()
                Status.ERROR -> {
                    Log.e(logTag, "Error: ${result.apiErrorCode}", result.throwable)
                    Toast.makeText(requireContext(), R.string.dev_2fa_disable_failed, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    companion object {
        fun newInstance(): FeatureFlagsFragment = FeatureFlagsFragment()
    }
}
