package com.meltelin.common.extensions

/**
 * If the specified [key] is not already associated with a value, associates it with the value
 * returned by calling [default].
 *
 * @return the value associated with the key, or the newly associated default value.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> MutableMap<K, V>.getOrPut(key: K, `default`: () -> V): V {
    var value: V? = this[key]
    // A key mapped to null counts as absent, so default runs and replaces it.
    if (value == null) {
        value = `default`()
        this[key] = value
    }

    return value as V
}
