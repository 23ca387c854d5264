/*
 * Builds an explicit Intent that starts activity class T from the given context.
 */
package com.meltelin.common.ui

import android.content.Context
import android.content.Intent

inline fun <reified T : AbsAppCompatActivity> AbsAppCompatActivity.getIntent(context: Context): Intent {
    return Intent(context, T::class.java)
}
