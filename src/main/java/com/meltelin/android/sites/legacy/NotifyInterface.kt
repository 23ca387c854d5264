/*
 * Callback for reporting that the site item at a position changed.
 */
package com.meltelin.android.sites.legacy

interface NotifyInterface {
  fun notifyItemChanged(position: Int, item: SitesItem)
}
