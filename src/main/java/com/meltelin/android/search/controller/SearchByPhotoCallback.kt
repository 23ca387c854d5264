/*
 * Host contract that lends the photo flow its fragment and receives the chosen image Uri.
 */
package com.meltelin.android.search.controller

import android.net.Uri
import androidx.fragment.app.Fragment

interface SearchByPhotoCallback {
    val controllerFragment: Fragment
    fun onImageSelected(uri: Uri?)
}
