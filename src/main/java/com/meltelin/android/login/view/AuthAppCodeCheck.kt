/*
 * A single extension on AuthBaseFragment, so it can use the fragment's view, lifecycleScope and
 * eventBus, while each caller passes in its own views and log tag.
 */
package com.meltelin.android.login.view

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.install.helper.SerialNumberEditText2
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.Setup2FACompleteEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.ApiErrorCodes
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase

/**
 * The authenticator-app code check that [Setup2FAAuthAppFragment] and [Verify2FAAuthAppFragment]
 * share: [button] gives way to [waiting] while the code is sent; a good code posts
 * [Setup2FACompleteEvent], a refused one shows a toast and clears [code].
 */
internal fun AuthBaseFragment.verifyAuthAppCode(
    useCase: Verify2faAuthAppUseCase,
    data: Setup2FAData,
    otp: String,
    button: View,
    waiting: View,
    code: SerialNumberEditText2,
    logTag: String,
) {
    // INVISIBLE keeps the button's space, so the layout doesn't shift, and the code can't be sent
    // twice while waiting.
    button.visibility = View.INVISIBLE
    waiting.visibility = View.VISIBLE
    // Credentials and any reset token come from the setup data; lifecycleScope is the fragment's
    // own.
    useCase(
        Verify2faAuthAppUseCase.Params(
            email = data.emailAddress,
            password = data.password,
            orgShortName = data.organizationShortName,
            resetToken = data.resetToken,
            otp = otp
        ),
        lifecycleScope
    ) invoke@{ result ->
        if (view == null) return@invoke
        // The check above skips everything when the answer comes after the view is gone, since the
        // passed views would then belong to a destroyed layout.
        waiting.visibility = View.INVISIBLE
        button.visibility = View.VISIBLE
        when (result.status) {
            // Sticky, so AuthActivity still gets it if it is stopped now; the checked code goes on
            // as twoFactorCode for the step after setup.
            Status.SUCCESS -> eventBus.postSticky(
                Setup2FACompleteEvent(
                    data = data,
                    type = Setup2FACompleteFragment.SetupType.AUTH_APP,
                    smsSent = null,
                    twoFactorCode = otp
                )
            )
            Status.ERROR -> {
                Log.e(logTag, "error: ${result.apiErrorCode}, ${result.apiErrorData}", result.throwable)
                // Only OTP_INVALID gets its own message; every other error shows the generic one.
                Toast.makeText(
                    requireActivity(),
                    if (result.apiErrorCode == ApiErrorCodes.OTP_INVALID) R.string.invalid_otp else R.string.unknown_auth_error,
                    Toast.LENGTH_SHORT
                ).show()
                // Clearing the field leaves it ready for a fresh code.
                code.textContent = ""
            }
            else -> {}
        }
    }
}
