/*
 * Collects the password for an email address already chosen on an earlier step, signs the user in,
 * and routes the outcome. The companion's newInstance methods build the argument bundle, onAttach
 * reads it back, and onViewCreated then uses those fields to fill and wire the screen. A text
 * watcher and a focus listener keep the continue button enabled only while the password is
 * non-empty. signIn sets signInIsHappening and the loading state, then calls one of two use cases;
 * loginUseCaseResult clears both and either stores the auth, hands off to the OTP or two-factor
 * setup flow, or shows an error. Account-switch mode also carries a linked account and
 * organization through every step.
 */
package com.meltelin.android.login.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentLoginPasswordBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.SSOActivity
import com.meltelin.android.login.event.LoginEvent
import com.meltelin.android.login.event.LoginSwitch2FAEvent
import com.meltelin.android.login.event.Setup2FAMethodEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.android.login.util.LoginUtil
import com.meltelin.android.login.util.OtpRequiredCallback
import com.meltelin.android.login.util.ResetPasswordCallback
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.login.SamlProvider
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase
import com.meltelin.core_infra.login.domain.LoginUseCase
import com.meltelin.core_infra.login.models.AuthChallenges
import com.meltelin.core_infra.login.models.SamlSSO
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.util.SamlHelper
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import org.json.JSONObject
import javax.inject.Inject

/**
 * The hosting activity must implement both OtpRequiredCallback and ResetPasswordCallback, or
 * onAttach throws; view binding is delegated to VFragmentViewBinder.
 */
class LoginPasswordFragment :
  AuthBaseFragment(),
  Injectable,
  FragmentViewBinder<FragmentLoginPasswordBinding> by VFragmentViewBinder() {

  /**
   * Lazily generated once per fragment instance, so the same id is requested from passwordLayout
   * each time the view is recreated.
   */
  private val passwordViewId: Int by lazy {
    View.generateViewId()
  }
  /**
   * Re-checks the password when the field loses focus, so the button state is refreshed even when
   * no text change fired.
   */
  private val passwordFocusListener: View.OnFocusChangeListener by lazy {
    View.OnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) validateCredentials()
    }
  }
  private lateinit var authChallenges: AuthChallenges
  private lateinit var emailAddress: String
  private var organizationShortName: String? = null
  private var loginAccountSwitch = false
  // linkedAccount and linkedOrganization are always not null if loginAccountSwitch is true
  private var linkedAccount: VLinkedAccount? = null
  private var linkedOrganization: VLinkedOrganization? = null
  private lateinit var otpRequiredCallback: OtpRequiredCallback
  private lateinit var resetPasswordCallback: ResetPasswordCallback
  /**
   * isLoadingNow mirrors what setLoading last showed, and signInIsHappening spans from the start
   * of signIn to the result callback; together they stop a second tap or editor action from
   * starting another request.
   */
  private var isLoadingNow = false
  private var signInIsHappening = false
  /**
   * Assigned in onViewCreated; removeListeners and the validation methods rely on it being set by
   * then.
   */
  private lateinit var passwordEditText: EditText
  @field:Inject
  lateinit var loginUseCase: LoginUseCase
  @field:Inject
  lateinit var loginAccountSwitchUseCase: LoginAccountSwitchUseCase

  /**
   * Clears an earlier "password required" error as soon as the user types, then re-evaluates the
   * continue button.
   */
  private val passwordTextWatcher = object : VTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      binding.passwordLayout.error = null
      validateCredentials()
    }
  }

  /**
   * Fails fast on bad arguments: a missing bundle, auth challenges or email throws
   * IllegalArgumentException, and an activity lacking either callback throws ClassCastException. A
   * null organization short name is allowed.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    arguments?.let { bundle ->
      authChallenges = bundle.getParcelable(AUTH_CHALLENGES)
        ?: throw IllegalArgumentException("authChallenges are null!")
      emailAddress = bundle.getString(
        EMAIL_ADDRESS
      ) ?: throw IllegalArgumentException("emailAddress is null!")
      organizationShortName = bundle.getString(ORGANIZATION_SHORT_NAME)
      otpRequiredCallback = (
        requireActivity() as? OtpRequiredCallback
          ?: throw ClassCastException("LoginPasswordFragment must be attached to an OtpRequiredCallback")
        )
      resetPasswordCallback = (
        requireActivity() as? ResetPasswordCallback
          ?: throw ClassCastException("LoginPasswordFragment must be attached to a ResetPasswordCallback")
        )

      loginAccountSwitch = bundle.getBoolean(LOGIN_FOR_ACCOUNT_SWITCH, false)
      linkedAccount = bundle.getParcelable(LINKED_ACCOUNT)
      linkedOrganization = bundle.getParcelable(LINKED_ORGANIZATION)
      // In account-switch mode a missing linked account or organization fails this require with
      // IllegalArgumentException; in normal mode both may be null.
      if (loginAccountSwitch) {
        require(linkedAccount != null && linkedOrganization != null) {
          "linkedAccount OR linkedOrganization is NULL!"
        }
      }
    } ?: throw IllegalArgumentException("arguments are null!")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return onCreateView(FragmentLoginPasswordBinding.inflate(inflater, container, false), this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.backArrow.setOnClickListener { activity?.onBackPressed() }

    // The returned edit text gets the watcher and focus listener and is kept, so removeListeners
    // can detach exactly these in onDestroyView.
    binding.passwordLayout.getEditText(passwordViewId).let { editText ->
      editText.addTextChangedListener(passwordTextWatcher)
      editText.onFocusChangeListener = passwordFocusListener
      passwordEditText = editText
    }

    // Stays disabled until validateCredentials sees a non-empty password.
    binding.continueButton.isEnabled = false
    binding.continueButton.setDebouncingOnClickListener {
      // The debounce limits rapid taps, and the flag also blocks a tap while a request is still
      // running.
      if (signInIsHappening) return@setDebouncingOnClickListener
      signIn()
    }

    binding.message.text = emailAddress
    // When samlSSO is null, the ssoButton keeps whatever visibility the layout gives it and gets
    // no click handler.
    authChallenges.samlSSO?.let { samlSSO ->
      binding.ssoButton.visibility = if (samlSSO.isSamlEnabled) View.VISIBLE else View.GONE
      binding.ssoButton.setDebouncingOnClickListener { ssoClickHandler(samlSSO) }
    }

    binding.forgotPasswordButton.setDebouncingOnClickListener {
      // Passes two mode-dependent values to the activity: a screen name string, and 1 in
      // account-switch mode or 0 otherwise.
      resetPasswordCallback.onResetPasswordRequest(
        emailAddress,
        organizationShortName,
        if (loginAccountSwitch) "reset_password_fragment" else "sign_in_fragment",
        if (loginAccountSwitch) 1 else 0
      )
    }

    // Any editor action starts sign-in only under the same conditions as the button. Returning
    // false means the action is not reported as consumed.
    passwordEditText.setOnEditorActionListener { _, _, _ ->
      when {
        signInIsHappening.not() && binding.continueButton.isEnabled -> signIn()
      }
      return@setOnEditorActionListener false
    }
    passwordEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)

    // Switch mode shows a card for the linked organization; normal mode shows the short name only
    // when one was passed in.
    if (loginAccountSwitch) {
      val linkedOrg = linkedOrganization ?: return
      val orgName = linkedOrg.getNameOrUnknown(requireContext())

      binding.currentUserOrg.iconText.text = LoginUtil.getShortenedCharacters(orgName)
      binding.currentUserOrg.name.text = orgName
      binding.currentUserOrg.shortName.text = linkedOrg.shortName
      binding.currentUserOrg.root.visibility = View.VISIBLE
    } else {
      organizationShortName?.let {
        binding.orgShortName.text = it
        binding.orgShortName.visibility = View.VISIBLE
      }
    }
  }

  override fun onStop() {
    super.onStop()
    // Dismisses the soft keyboard whenever the fragment leaves the foreground.
    hideKeyboard(requireActivity())
  }

  override fun onDestroyView() {
    super.onDestroyView()
    removeListeners()
  }

  private fun removeListeners() {
    passwordEditText.removeTextChangedListener(passwordTextWatcher)
    passwordEditText.setOnEditorActionListener(null)
    passwordEditText.onFocusChangeListener = null
  }

  /**
   * Checks emptiness only, so a whitespace-only password such as "  " enables the button; signIn
   * then rejects it with the "password required" error.
   */
  private fun isPasswordValid(password: String): Boolean {
    return password.isNotEmpty()
  }

  /**
   * Called from the text watcher and on focus loss; this is the only place, besides the initial
   * disable, that sets the button's enabled state.
   */
  private fun validateCredentials() {
    val passwordIsValid = isPasswordValid(passwordEditText.text.toString())
    binding.continueButton.isEnabled = passwordIsValid
  }

  /**
   * Uses INVISIBLE rather than GONE for the button, so it keeps its layout space while the
   * progress view shows in its place.
   */
  private fun setLoading(isLoading: Boolean) {
    isLoadingNow = isLoading
    binding.continueButton.setVisibleIf(
      visible = isLoading.not(),
      otherwise = View.INVISIBLE
    )
    binding.signInWaiting.setVisibleIf(visible = isLoading)
  }

  /**
   * Guard order matters: the blank-password error is shown first, and then blank input, a disabled
   * button or a request already loading each return before any request is made.
   */
  @Synchronized
  private fun signIn() {
    CrashLogger.log("LoginPasswordFragment - signIn")
    val password = passwordEditText.text.toString()
    val orgShortName = organizationShortName

    binding.passwordLayout.error = when {
      passwordEditText.text.isNullOrBlank() -> {
        getString(R.string.error_password_required)
      }
      else -> null
    }

    if (passwordEditText.text.isNullOrBlank()) return
    if (binding.continueButton.isEnabled.not()) return
    if (isLoadingNow) return

    // Set before the request starts and cleared only in loginUseCaseResult, so the click and
    // editor-action handlers ignore input in between.
    signInIsHappening = true
    // The current notification token is sent together with the credentials.
    val deviceToken = NotificationHelper.getCurrentNotificationToken(requireContext()) ?: ""
    setLoading(true)
    // Both use cases take the same four values and run in lifecycleScope; either way, the result
    // goes to loginUseCaseResult with the typed password.
    if (loginAccountSwitch) {
      loginAccountSwitchUseCase(LoginAccountSwitchUseCase.Params(emailAddress, password, deviceToken, orgShortName), lifecycleScope) { result ->
        loginUseCaseResult(result, password)
      }
    } else {
      loginUseCase(LoginUseCase.Params(emailAddress, password, deviceToken, orgShortName), lifecycleScope) { result ->
        loginUseCaseResult(result, password)
      }
    }
  }

  /**
   * The loading state and flag are reset first, so every outcome, including statuses that are
   * otherwise ignored, lets the user try again. The password is kept so it can be forwarded to the
   * OTP or 2FA setup step.
   */
  private fun loginUseCaseResult(
    dataWrapper: LiveDataWrapper<Auth>,
    password: String
  ) {
    setLoading(false)
    signInIsHappening = false
    when (dataWrapper.status) {
      Status.SUCCESS -> {
        // A SUCCESS status with no data throws IllegalArgumentException instead of continuing
        // without auth.
        val auth = requireNotNull(dataWrapper.data) {
          "Auth from login was null!"
        }
        AppState.setAuth(auth, isBecome = false)

        // In switch mode the linked user and organization also become the current account before
        // the login event is posted.
        if (loginAccountSwitch) {
          val linkedAccount = linkedAccount
          val linkedOrganization = linkedOrganization

          if (linkedAccount != null && linkedOrganization != null) {
            AppState.setCurrentAccount(linkedAccount.user, linkedOrganization)
          }
        }
        // Sticky, so a subscriber that registers after this post still receives it. switchAccount
        // is set only in account-switch mode.
        eventBus.postSticky(LoginEvent(auth = auth, switchAccount = loginAccountSwitch))
      }
      Status.ERROR -> {
        // Two specific error codes send the same credentials on to the OTP and 2FA-setup flows;
        // any other code, including null, is logged with its throwable and shows the generic
        // failure dialog.
        when (dataWrapper.apiErrorCode) {
          "85a2" -> {
            otpRequired(emailAddress, password, organizationShortName, dataWrapper.apiErrorData)
          }
          "a70w" -> {
            twoFactorSetupRequired(emailAddress, password, organizationShortName, dataWrapper.apiErrorData)
          }
          else -> {
            Log.e(
              LOG_TAG,
              "Error: " + dataWrapper.apiErrorCode,
              dataWrapper.throwable
            )
            showErrorDialog()
          }
        }
      }
      else -> {
        // other statuses are ignored
      }
    }
  }

  /**
   * One provider launches SSOActivity directly; otherwise a list dialog of provider names launches
   * the chosen one. The linked account and organization are passed along and are null outside
   * switch mode.
   */
  private fun ssoClickHandler(samlSSO: SamlSSO) {
    val providers = samlSSO.providers
    val launch = { provider: SamlProvider ->
      SSOActivity.launch(requireActivity(), provider, SamlHelper.getClientSecret(), linkedAccount, linkedOrganization)
    }
    // With several providers the user picks one; the button shows only when there is at least one.
    if (providers.size == 1) launch(providers[0])
    else AlertDialog.Builder(requireContext())
      .setItems(providers.map { it.name }.toTypedArray()) { _, which -> launch(providers[which]) }
      .show()
  }

  /**
   * A dismiss-only dialog. It is shown for every error code that is not routed to OTP or 2FA
   * setup.
   */
  private fun showErrorDialog() {
    AlertDialog.Builder(requireContext())
      .setTitle(R.string.error_login_failed)
      .setMessage(R.string.error_invalid_email_or_password)
      .setPositiveButton(R.string.action_done) { dialog, _ -> dialog.dismiss() }.create()
      .show()
  }

  private fun twoFactorSetupRequired(
    email: String,
    password: String,
    organizationShortName: String?,
    apiErrorData: String?
  ) {
    // resetToken is null when apiErrorData is null or when the parsed object has no non-empty
    // "resetToken"; either case falls to the toast.
    val resetToken = apiErrorData?.let { JSONObject(it).optString("resetToken").takeIf { token -> token.isNotEmpty() } }
    when {
      resetToken != null -> {
        // The setup data carries the password and the switch-mode state, so the 2FA setup step can
        // finish the same login.
        eventBus.postSticky(
          Setup2FAMethodEvent(
            data = Setup2FAData(
              emailAddress = email,
              password = password,
              organizationShortName = organizationShortName,
              resetToken = resetToken,
              loginAccountSwitch = loginAccountSwitch,
              linkedAccount = linkedAccount,
              linkedOrganization = linkedOrganization
            )
          )
        )
      }
      else -> Toast.makeText(
        requireActivity(),
        R.string.unknown_auth_error,
        Toast.LENGTH_SHORT
      ).show()
    }
  }

  private fun otpRequired(
    email: String,
    password: String,
    organizationShortName: String?,
    apiErrorData: String?
  ) {
    // smsSent is null only when apiErrorData is null. smsEnabled uses optBoolean with a default of
    // false when the key is absent.
    val smsSent: String? = apiErrorData?.let { JSONObject(it).optString("smsSent") }
    val smsEnabled = apiErrorData?.let { JSONObject(it).optBoolean("smsEnabled", false) }.isTrue
    // Switch mode reports the OTP requirement through a sticky event instead of the activity
    // callback; if the linked pair is somehow missing, nothing is sent.
    if (loginAccountSwitch) {
      val linkedAccount = linkedAccount
      val linkedOrganization = linkedOrganization

      if (linkedAccount != null && linkedOrganization != null) {
        eventBus.postSticky(
          LoginSwitch2FAEvent(
            emailAddress = email,
            password = password,
            organizationShortName = organizationShortName,
            smsEnabled = smsEnabled,
            smsSent = smsSent,
            linkedAccount = linkedAccount,
            linkedOrganization = linkedOrganization
          )
        )
      }
    } else {
      otpRequiredCallback.onOtpRequired(
        emailAddress = email,
        password = password,
        organizationShortName = organizationShortName,
        smsEnabled = smsEnabled,
        smsSent = smsSent
      )
    }
  }

  /**
   * Keys for the argument bundle; onAttach reads back every key that newInstance writes.
   */
  companion object {

    private const val LOG_TAG = "LoginPasswordFragment"
    private const val LOGIN_FOR_ACCOUNT_SWITCH = "login_for_account_switch"

    // private key names
    private const val AUTH_CHALLENGES = "auth_challenges"
    private const val EMAIL_ADDRESS = "email_address"
    private const val ORGANIZATION_SHORT_NAME = "organization_short_name"
    private const val LINKED_ACCOUNT = "linked_account"
    private const val LINKED_ORGANIZATION = "linked_organization"

    /**
     * Normal sign-in: account-switch mode off and no linked account or organization.
     */
    fun newInstance(
      authChallenges: AuthChallenges,
      emailAddress: String,
      organizationShortName: String?
    ): LoginPasswordFragment {
      return newInstance(
        authChallenges = authChallenges,
        emailAddress = emailAddress,
        organizationShortName = organizationShortName,
        loginAccountSwitch = false,
        linkedAccount = null,
        linkedOrganization = null
      )
    }

    /**
     * Account-switch sign-in. Its non-null parameters satisfy the require in onAttach.
     */
    fun newInstance(
      authChallenges: AuthChallenges,
      emailAddress: String,
      organizationShortName: String?,
      linkedAccount: VLinkedAccount,
      linkedOrganization: VLinkedOrganization
    ): LoginPasswordFragment {
      return newInstance(
        authChallenges = authChallenges,
        emailAddress = emailAddress,
        organizationShortName = organizationShortName,
        loginAccountSwitch = true,
        linkedAccount = linkedAccount,
        linkedOrganization = linkedOrganization
      )
    }

    /**
     * Both public factories go through this method, so the bundle layout stays in one place; null
     * values are stored as null and read back as null.
     */
    private fun newInstance(
      authChallenges: AuthChallenges,
      emailAddress: String,
      organizationShortName: String?,
      loginAccountSwitch: Boolean,
      linkedAccount: VLinkedAccount?,
      linkedOrganization: VLinkedOrganization?
    ): LoginPasswordFragment {
      val args = Bundle().apply {
        putParcelable(AUTH_CHALLENGES, authChallenges)
        putString(EMAIL_ADDRESS, emailAddress)
        putString(ORGANIZATION_SHORT_NAME, organizationShortName)
        putBoolean(LOGIN_FOR_ACCOUNT_SWITCH, loginAccountSwitch)
        putParcelable(LINKED_ACCOUNT, linkedAccount)
        putParcelable(LINKED_ORGANIZATION, linkedOrganization)
      }
      return LoginPasswordFragment().apply {
        arguments = args
      }
    }
  }
}
