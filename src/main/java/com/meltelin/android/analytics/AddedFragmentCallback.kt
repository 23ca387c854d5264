/*
 * Declares a callback interface with two no-argument methods that an implementer must provide.
 */
package com.meltelin.android.analytics

interface AddedFragmentCallback {

    fun addedFragmentOnDestroyView()

    fun addedFragmentOnViewCreated()
}
