/*
 * Checks the factory's lookup: an exact class key is used first, then a registered class the
 * requested one is a supertype of, and a class matching neither throws IllegalArgumentException.
 */
package com.meltelin.android.di

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import javax.inject.Provider

class ViewModelFactoryTest {
    open class BaseModel : ViewModel()
    class SiteModel : BaseModel()
    class OtherModel : ViewModel()

    @Test
    fun findsTheExactClassThenARegisteredSubclassAndRefusesAnUnknownOne() {
        val site = SiteModel()
        val factory = ViewModelFactory(mapOf(SiteModel::class.java to Provider<ViewModel> { site }))

        assertSame(site, factory.create(SiteModel::class.java))
        /**
         * BaseModel has no entry of its own, so this passes only because SiteModel is assignable
         * to it, and the same provided instance comes back.
         */
        assertSame(site, factory.create(BaseModel::class.java))
        try {
            factory.create(OtherModel::class.java)
            // Reached only if create returned, and an AssertionError escapes the catch below, so
            // the test fails.
            throw AssertionError("an unregistered model was created")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
