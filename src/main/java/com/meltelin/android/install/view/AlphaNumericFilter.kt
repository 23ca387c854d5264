/*
 * Keeps only the letters and digits of a string, in order, so "ab-12 c" becomes "ab12c".
 */
package com.meltelin.android.install.view

internal object AlphaNumericFilter : (String) -> String {

    override fun invoke(str: String): String {
        return str.filterTo(StringBuilder(), Char::isLetterOrDigit).toString()
    }
}
