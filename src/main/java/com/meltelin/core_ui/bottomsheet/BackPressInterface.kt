/*
 * Lets a sheet's owner handle back presses, where returning true consumes them.
 */
package com.meltelin.core_ui.bottomsheet

interface BackPressInterface {
    fun onBackPressed(): Boolean
}
