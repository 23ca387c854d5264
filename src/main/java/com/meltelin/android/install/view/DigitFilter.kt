/*
 * Keeps only the digit characters of a string, so "A1-2b" becomes "12".
 */
package com.meltelin.android.install.view

internal object DigitFilter : (String) -> String {

    override fun invoke(str: String): String {
        return str.filterTo(StringBuilder(), Char::isDigit).toString()
    }
}
