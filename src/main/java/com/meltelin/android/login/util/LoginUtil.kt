package com.meltelin.android.login.util

object LoginUtil {
    /**
     * "Acme Security Corp" gives "AS", from the first two words only. A single word like "Acme" is
     * returned whole. A word made only of stripped punctuation, such as "-", adds nothing and
     * doesn't count.
     */
    fun getShortenedCharacters(orgName: String): CharSequence {
        val shortened = StringBuilder()
        val words = orgName.split(" ")
        when (words.size) {
            1 -> return orgName
            else -> {
                // Take the first character of up to the first 2 words.
                // Strip punctuation characters using a regex.
                var count = 0
                loop@ for (word: String in words) {
                    if (count > 1) {
                        break@loop
                    }
                    val parsedWord = word.replace(Regex("[-+.^:,]"), "")
                    if (parsedWord.isNotEmpty()) {
                        // appendCodePoint keeps a character outside the BMP whole rather than
                        // copying half a surrogate pair.
                        shortened.appendCodePoint(parsedWord.codePointAt(0))
                        count++
                    }
                }
            }
        }
        return when (shortened.isEmpty()) {
            // return entire string if somehow we managed not to capture any chars
            true -> orgName
            false -> shortened
        }
    }
}
