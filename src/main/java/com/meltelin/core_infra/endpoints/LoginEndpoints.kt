/*
 * Collects login, account and two-factor endpoint URLs as compile-time constants joined to the
 * provisioning or auth base in Servers. It also has two builders for organization short-name
 * paths, which create a new string on each call.
 */
package com.meltelin.core_infra.endpoints

object LoginEndpoints {
    const val LOGIN = "${Servers.V_PROVISION}/user/login"
    const val LOGOUT = "${Servers.V_PROVISION}/user/logout"
    const val LINKED_ACCOUNTS = "${Servers.V_PROVISION}/user/linked_accounts"
    const val ACTIVE_ACCOUNTS = "${Servers.V_AUTH}/auth/get_active_accounts"

    const val AUTH_CHALLENGES = "${Servers.V_PROVISION}/user/auth_challenges"
    const val SEND_VERIFICATION_CODE = "${Servers.V_PROVISION}/user/email/send_verification_code"
    const val VERIFY_2FA_AUTH_APP = "${Servers.V_AUTH}/auth/twofactor_enforced/qr/verify"
    const val ORGANIZATION_LIST = "${Servers.V_PROVISION}/user/send_org_membership"

    const val DISABLE_2FA_APP = "${Servers.V_AUTH}/auth/twofactor/qr/disable"
    const val DISABLE_2FA_SMS = "${Servers.V_AUTH}/auth/twofactor/sms/disable"
    /**
     * Private prefix that the QR and SMS setup URLs both extend, so changing it moves both.
     */
    private const val SETUP_2FA = "${Servers.V_AUTH}/auth/twofactor_enforced/reset"
    const val SETUP_2FA_AUTH_APP = "$SETUP_2FA/qr"
    const val SETUP_2FA_SMS = "$SETUP_2FA/sms"

    private const val VERIFY_2FA = "${Servers.V_AUTH}/auth/twofactor_enforced"
    const val VERIFY_2FA_SMS = "$VERIFY_2FA/sms/verify"

    const val REQUEST_SMS = "${Servers.V_AUTH}/auth/twofactor/sms/new"

    /**
     * Appends orgName unchanged as the last path segment, e.g. "acme" gives
     * .../org/generate_shortname/acme.
     */
    fun generateShortName(orgName: String) =
        "${Servers.V_PROVISION}/org/generate_shortname/$orgName"

    fun checkShortName(shortName: String) =
        "${Servers.V_PROVISION}/org/check_shortname/$shortName"
}
