/*
 * Contract for receiving the serial number's full text after each change.
 */
package com.meltelin.android.install.helper

interface SerialNumberChangeListener {
    fun onTextChanged(after: String)
}
