/*
 * Actions a search screen asks its host to perform, such as going home, opening screens or
 * searching by photo.
 */
package com.meltelin.android.search.view

import android.net.Uri
import com.meltelin.common.models.cameras.CameraGroup

interface SearchNavigationCallback {
    fun onResetToHome(init: Boolean)
    fun onFindPeople()
    fun onVisualSearch()
    fun onGoToSearch()
    fun onSitesLanding(site: CameraGroup)
    fun onSearchByPhoto(originalImage: Uri)
}
