/*
 * Property delegate that keeps a fragment property in the fragment's arguments Bundle under the
 * property's name.
 */
package com.meltelin.core_ui.extensions.bundle

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any> : ReadWriteProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val key = property.name
        // Missing arguments or a missing key throw with the fragment's class name and the property
        // name.
        return thisRef.arguments?.get(key) as? T
                ?: throw IllegalStateException("${thisRef.javaClass.simpleName} - Property ${property.name} could not be read")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates and attaches a Bundle when the fragment has none, then writes the value through
        // put.
        val args = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        args.put(property.name, value)
    }
}
