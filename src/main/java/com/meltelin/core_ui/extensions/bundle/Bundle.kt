/*
 * Helpers for Fragment arguments. put stores a value with the Bundle putter that matches its
 * runtime type. argument and argumentNullable return property delegates that read and write a
 * fragment's arguments by property name.
 */
package com.meltelin.core_ui.extensions.bundle

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty

/**
 * Puts a value into the bundle according to its type; unsupported types throw.
 */
fun <T> Bundle.put(key: String, value: T) {
    // The first matching branch wins, so String is caught before CharSequence and Bundle before
    // Parcelable. Null, Double and other unlisted types reach else and throw.
    when (value) {
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Short -> putShort(key, value)
        is Long -> putLong(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is Char -> putChar(key, value)
        is CharArray -> putCharArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalStateException("Type of property $key is not supported")
    }
}

/**
 * Fragment Extensions
 */
fun <T : Any> argument(): ReadWriteProperty<Fragment, T> = FragmentArgumentDelegate()

@Suppress("UNCHECKED_CAST")
fun <T> argumentNullable(): ReadWriteProperty<Fragment, T?> = FragmentNullableArgumentDelegate()
