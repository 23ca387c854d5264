/*
 * Property delegate that keeps a nullable value in a fragment's arguments Bundle under the
 * property's name. Reading gives null when the fragment has no arguments or no value under that
 * name.
 */
package com.meltelin.core_ui.extensions.bundle

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Like [FragmentArgumentDelegate], but a missing argument reads as null and setting null removes
 * it.
 */
class FragmentNullableArgumentDelegate<T> : ReadWriteProperty<Fragment, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? =
        thisRef.arguments?.get(property.name) as? T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        // A fragment without arguments gets a new Bundle set as its arguments before the write.
        // Assigning null only removes the key.
        val args = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        if (value == null) args.remove(property.name) else args.put(property.name, value)
    }
}
