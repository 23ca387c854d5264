/*
 * Runs a block on a given Boolean value and tests nullable Booleans, treating null as neither true
 * nor false.
 */
package com.meltelin.common.extensions.primitive

fun Boolean.applyTrue(apply: () -> Unit) {
    if (this) {
        apply()
    }
}

fun Boolean.applyFalse(apply: () -> Unit) {
    if (!this) {
        apply()
    }
}

fun Boolean?.isTrue() = this == true

fun Boolean?.isFalse() = this == false

/**
 * JvmName keeps this getter from clashing on the JVM with the isTrue() function above.
 */
@get:JvmName("isTrueValue")
val Boolean?.isTrue: Boolean
    get() = this == true

@get:JvmName("isFalseValue")
val Boolean?.isFalse: Boolean
    get() = this == false
