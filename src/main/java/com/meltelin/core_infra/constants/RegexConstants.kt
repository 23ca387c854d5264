package com.meltelin.core_infra.constants

/**
 * Patterns for validating what users type in. Email addresses are matched in lower case.
 */
object RegexConstants {
    val REGEX_EMAIL = Regex("[a-z0-9._%+-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}")
}
