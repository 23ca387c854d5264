/*
 * Holds the app's fixed product, support and command web addresses.
 */
package com.meltelin.android.util

object MeltelinConstants {
    const val MELTELIN_PRODUCTS_LINK = "https://www.acme.example/surveillance/"
    const val SUPPORT_WEBSITE = "https://www.acme.example/support/"
    const val COMMAND_WEB_URL = "command.acme.example"
}
