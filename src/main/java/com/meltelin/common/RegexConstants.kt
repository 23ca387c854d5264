package com.meltelin.common

/** Password rules shown while an account is created. */
object RegexConstants {
    val NUMBER_REGEX = Regex("[0-9]")
    val SPECIALS_REGEX = Regex("[^A-Za-z0-9\\s]")
    val LETTER_REGEX = Regex("[A-Za-z]")
}
