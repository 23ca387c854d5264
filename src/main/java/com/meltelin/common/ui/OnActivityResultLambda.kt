/*
 * A zero-argument function object; invoking it passes the stored result code and data Intent to
 * action, so a result can be delivered later.
 */
package com.meltelin.common.ui

import android.content.Intent

private class OnActivityResultLambda(
    private val action: (Int, Intent?) -> Unit,
    private val activity: AbsAppCompatActivity,
    private val resultCode: Int,
    private val data: Intent?
) : () -> Unit {
    override fun invoke() {
        action(resultCode, data)
    }
}
