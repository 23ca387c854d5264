/*
 * Exposes the view model's Application as a Context, which is not tied to any activity.
 */
package com.meltelin.common.extensions.lifecycle

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

val AndroidViewModel.context: Context get() = getApplication<Application>()
