/*
 * Feeds fixed inputs to two login text helpers and checks their exact output, with no view or
 * activity involved.
 */
package com.meltelin.android.login

import com.meltelin.android.login.util.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginRulesTest {

    @Test
    fun orgShortNameInputIsLowercasedToLettersDigitsAndHyphens() {
        val typed = "Harbor Works_2-B!"
        // The filter is called with the whole typed text as its source and an empty destination,
        // so what it returns is what the field would keep: the space, underscore and "!" are
        // dropped, and each letter is lowercased.
        val kept = LoginConstants.SHORT_NAME_FILTER.single().filter(typed, 0, typed.length, null, 0, 0)
        assertEquals("harborworks2-b", kept.toString())
    }

    @Test
    fun orgInitialsComeFromTheFirstTwoWordsSkippingPunctuationOnlyWords() {
        // The lone "-" word is skipped, so the initials are H and W, and the third word is
        // ignored.
        assertEquals("HW", LoginUtil.getShortenedCharacters("Harbor - Works Dock").toString())
        // A single word is returned whole.
        assertEquals("Harbor", LoginUtil.getShortenedCharacters("Harbor").toString())
        // When no word holds a letter, the name comes back as typed.
        assertEquals("- +", LoginUtil.getShortenedCharacters("- +").toString())
    }
}
