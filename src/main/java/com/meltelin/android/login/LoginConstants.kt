package com.meltelin.android.login

import android.text.InputFilter
import android.text.Spanned

import java.util.Locale

/**
 * The filter always returns replacement text, so pasted input is normalised too.
 */
object LoginConstants {
    // Lowercases the input and keeps only letters, digits and hyphens.
    val SHORT_NAME_FILTER: Array<InputFilter> = arrayOf(InputFilter { source: CharSequence, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
        source.toString().lowercase(Locale.getDefault())
            .filter { it.isLetterOrDigit() || it == '-' }
    })
}
