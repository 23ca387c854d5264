/*
 * Site group header entry of kind 1 with its text and online and offline counts. It always passes
 * search filtering and takes its id from the group's hash.
 */
package com.meltelin.android.sites.legacy

import com.meltelin.common.models.cameras.CameraGroup

class HeaderSitesItem(
  val headerText: String,
  val online: Int,
  val offline: Int,
  val cameraGroup: CameraGroup,
  val selectModeOnly: Boolean = false
) :
  SitesItem(1) {
  override val ignoreSearchFilter: Boolean
    get() = true

  override fun getItemId(): Long {
    return cameraGroup.hashCode().toLong()
  }

  override fun toString(): String {
    return headerText
  }
}
