/*
 * Wraps a camera as a site list entry of kind 2, along with the admin repository, an optional
 * stream listener, a select-only flag and an optional styled name.
 */
package com.meltelin.android.sites.legacy

import android.text.SpannableString
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.admin.repository.AdminRepository

class CameraSitesItem(
  val camera: Camera,
  val adminRepository: AdminRepository,
  val streamStateListener: CameraPlayer.StreamStateListener? = null,
  val selectModeOnly: Boolean = false,
  var spannableString: SpannableString? = null
) :
  SitesItem(2) {

  override fun getItemId(): Long {
    return camera.hashCode().toLong()
  }

  override fun toString(): String {
    // A null camera name shows as an empty string.
    return camera.name ?: ""
  }
}
