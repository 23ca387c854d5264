/*
 * Admin section for signing in as another account. The input, the button or a tap on the overview
 * starts become(), which hides the form, shows a spinner and calls AuthHelper.become. Its callback
 * stores the result and restores the form through resetUi. The stored Auth is posted as a
 * BecomeAdminAction when the activity finishes.
 */
package com.meltelin.common.superuser

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.meltelin.common.AppState
import com.meltelin.common.R
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.login.Auth
import com.meltelin.common.util.CrashLogger

class BecomeAdminUi(private val activity: Activity) :
    AdminUi(activity, R.layout.layout_admin_ui_become) {

    companion object {
        val PROVIDER: (Activity) -> AdminUi = { BecomeAdminUi(it) }
    }

    /**
     * Each lazy lookup runs on first use, which must come after inflateView sets view; if it runs
     * earlier, null is cached for good.
     */
    private val becomeInput by lazy { view?.findViewById<EditText>(R.id.become_input) }
    private val becomeBtn by lazy { view?.findViewById<Button>(R.id.become_btn) }
    private val becomeLoading by lazy { view?.findViewById<ProgressBar>(R.id.become_loading) }
    private val currentUser by lazy { view?.findViewById<TextView>(R.id.current_user) }
    private val becomeOverView by lazy { view?.findViewById<View>(R.id.become_overview) }
    private val becomeInputLayout by lazy { view?.findViewById<View>(R.id.become_input_layout) }

    private var becomeAuth: Auth? = null

    override fun onViewCreated(view: View) {
        becomeInput?.setOnEditorActionListener { _, _, _ ->
            become()
            true
        }

        becomeBtn?.setOnClickListener { become() }
        becomeOverView?.setOnClickListener {
            // Fills in a fixed address before signing in.
            becomeInput?.setText("sysadmin@company.example")
            become()
        }

        // The call is deferred to the view's queue, so the form's initial state is set after
        // onViewCreated returns.
        view.post {
            resetUi()
        }
    }

    /**
     * Posts only when becomeAuth is non-null. A failed attempt after a success sets it back to
     * null, so nothing is posted.
     */
    override fun finish() =
        becomeAuth?.let { BecomeAdminAction(it) }?.let(this::postAction) ?: Unit

    private fun become() {
        becomeInputLayout?.visibility = View.INVISIBLE
        becomeInput?.visibility = View.INVISIBLE
        currentUser?.visibility = View.INVISIBLE
        becomeBtn?.visibility = View.INVISIBLE
        becomeLoading?.visibility = View.VISIBLE

        AuthHelper.become(becomeInput?.text.toString()) { auth ->
            CrashLogger.log("BecomeAdminUi - onBecome")
            becomeAuth = auth // save object. Will be emitted when the admin activity finishes

            // A null auth means failure: no toast is shown, and resetUi marks the input with an
            // error.
            val signedIn = auth != null
            val message =
                activity.getString(R.string.become_logged_in, "${auth?.name} - ${auth?.email}")
            if (signedIn) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

            // Show if there's an error (signedIn == false)
            resetUi(!signedIn)
        }
    }

    private fun resetUi(hasError: Boolean = false) {
        becomeLoading?.visibility = View.GONE
        becomeInputLayout?.visibility = View.VISIBLE
        becomeInput?.visibility = View.VISIBLE
        currentUser?.visibility = View.VISIBLE
        becomeBtn?.visibility = View.VISIBLE

        // The input is cleared after both success and failure.
        becomeInput?.setText(null)
        currentUser?.text =
            activity.getString(R.string.become_current_user, AppState.currentAuth?.userId.toString())
        if (hasError) {
            becomeInput?.error = activity.getText(R.string.become_unable)
        } else {
            becomeInput?.error = null
        }
    }
}
