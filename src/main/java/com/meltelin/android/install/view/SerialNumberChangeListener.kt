package com.meltelin.android.install.view

interface SerialNumberChangeListener {
    /**
     * after may be null and holds the text following the change.
     */
    fun onTextChanged(after: String?)
}
