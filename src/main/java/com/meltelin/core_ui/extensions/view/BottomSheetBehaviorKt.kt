/*
 * Stops the sheet's corner shape from animating as its state changes.
 */
package com.meltelin.core_ui.extensions.view

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.disableCornerAnimations()  = disableShapeAnimations()
