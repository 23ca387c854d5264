/*
 * A result handler that forwards data only when the code it receives equals resultCode; with
 * resultCode 5, invoke(5, data) calls back and invoke(3, data) does nothing.
 */
package com.meltelin.common.ui

import android.content.Intent

private class StartActivityForResultCallback(
    private val resultCode: Int,
    private val callback: (data: Intent?) -> Unit
) : (Int, Intent?) -> Unit {

    override fun invoke(code: Int, data: Intent?) {
        if (resultCode == code) {
            callback(data)
        }
    }
}
