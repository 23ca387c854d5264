package com.meltelin.android.install.view

interface SerialNumberChangeListener {
    /**
     * after holds the text following the change.
     */
    fun onTextChanged(after: String)
}
