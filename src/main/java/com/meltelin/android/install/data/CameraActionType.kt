/*
 * Maps each action kind to a string resource id checked by @StringRes.
 */
package com.meltelin.android.install.data

import androidx.annotation.StringRes
import com.meltelin.android.R

enum class CameraActionType(@StringRes val res: Int) {
    Add(R.string.add_camera),
    Edit(R.string.edit_camera),
}
