/*
 * Possible commission outcomes; a different type from the same-named enum nested inside
 * CommissionStatus.
 */
package com.meltelin.android.install.data

enum class CommissionType {
  Activated, Deleted, InvalidQR, NotInstallableOnMobile, AlreadyInitialized, None
}
