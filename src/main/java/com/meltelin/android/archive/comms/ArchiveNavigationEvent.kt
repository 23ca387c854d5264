/*
 * Request to open an archive fragment type with arguments, optionally telling receivers to ignore
 * provided arguments.
 */
package com.meltelin.android.archive.comms

import android.os.Bundle

data class ArchiveNavigationEvent(
    val fragmentType: FragmentType,
    val args: Bundle = Bundle(),
    val ignoreProvideArgs: Boolean = false
) {
    enum class FragmentType {
        ARCHIVE_DETAIL, ARCHIVE_ADD_NOTE
    }

    companion object {
        const val LOG_TAG_KEY = "LOG_TAG"
    }
}
