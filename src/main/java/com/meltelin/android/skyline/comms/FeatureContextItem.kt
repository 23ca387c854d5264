/*
 * Base type whose subclasses copy their own arguments into a caller-supplied Bundle.
 */
package com.meltelin.android.skyline.comms

import android.os.Bundle

abstract class FeatureContextItem {
  abstract fun provideArgs(copyToArg: Bundle)
}
