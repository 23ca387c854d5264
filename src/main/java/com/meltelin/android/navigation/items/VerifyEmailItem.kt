/*
 * Shows an email-verification prompt that switches, once either button is tapped, to a send-again
 * state that names the email. Each tap calls manager.sendVerificationEmail and then updateSendUI.
 * updateSendUI hides the verify group, shows the send-again group and runs showLineCallback.
 */
package com.meltelin.android.navigation.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemVerifyEmailBinding
import com.meltelin.core_infra.extensions.getText
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.xwray.groupie.viewbinding.BindableItem

class VerifyEmailItem(
    private val manager: LinkedAccountManager,
    private val email: String,
    private val showLineCallback: () -> Unit
) : BindableItem<ItemVerifyEmailBinding>() {
    /**
     * Set only by updateSendUI and updateVerifyUI. Because bind reads it, the state last shown is
     * restored when the adapter rebinds this item.
     */
    private var sendAgain = false

    override fun initializeViewBinding(view: View) = ItemVerifyEmailBinding.bind(view)

    override fun getLayout() = R.layout.item_verify_email

    override fun bind(viewBinding: ItemVerifyEmailBinding, position: Int) {
        if (sendAgain) {
            updateSendUI(viewBinding)
        } else {
            updateVerifyUI(viewBinding)
        }
        viewBinding.sendAgainMessage.text =
            viewBinding.root.context.getText(R.string.send_again_message, this.email)

        // Listeners are set on every bind so they capture the current binding. Both buttons do the
        // same thing.
        viewBinding.verifyEmailButton.setDebouncingOnClickListener {
            onSendClicked(viewBinding)
        }

        viewBinding.sendAgainButton.setDebouncingOnClickListener {
            onSendClicked(viewBinding)
        }
    }

    private fun onSendClicked(binding: ItemVerifyEmailBinding) {
        manager.sendVerificationEmail()
        updateSendUI(binding)
    }

    private fun updateSendUI(binding: ItemVerifyEmailBinding) {
        sendAgain = true
        binding.verifyEmailGroup.visibility = View.GONE
        binding.sendAgainGroup.visibility = View.VISIBLE
        // This runs on every switch to the send state, including when bind restores it, so the
        // callback can fire more than once.
        showLineCallback()
    }

    private fun updateVerifyUI(binding: ItemVerifyEmailBinding) {
        sendAgain = false
        binding.verifyEmailGroup.visibility = View.VISIBLE
        binding.sendAgainGroup.visibility = View.GONE
    }
}
