/*
 * Wraps SerialNumberEditText.replaceAllNonAlphaNum as a plain String-to-String function object
 * that callers can pass around.
 */
package com.meltelin.android.install.view

internal object NonAlphaNumReplacer : (String) -> String {

    override fun invoke(str: String): String {
        return SerialNumberEditText.replaceAllNonAlphaNum(str)
    }
}
