/*
 * Creates ViewModels from a Dagger-provided map of class-to-provider entries. An exact class match
 * is used first; otherwise a subclass is looked up, and an unknown class throws.
 */
package com.meltelin.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Reusable

import javax.inject.Inject
import javax.inject.Provider

@Reusable
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // For example, asking for a base class that has no entry returns the provider of the first
        // registered subclass, in map iteration order.
        val creator = creators[modelClass] ?: creators.entries.firstOrNull { (key, _) ->
            modelClass.isAssignableFrom(key)
        }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure inside the provider comes back as an unchecked RuntimeException.
            throw RuntimeException(e)
        }
    }
}
