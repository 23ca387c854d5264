package com.meltelin.android.install.data

data class CommissionStatus(val status: CommissionType? = null,
                            val serialNumber: String = "") {
  /**
   * This nested CommissionType is a separate type from the top-level
   * com.meltelin.android.install.data.CommissionType. The two share constant names, but a value of
   * one cannot be assigned to the other.
   */
  enum class CommissionType {
    Activated,
    Deleted,
    InvalidQR,
    NotInstallableOnMobile,
    AlreadyInitialized,
    None
  }
}
