/*
 * A contract for a response object that converts itself into a model of type T.
 */
package com.meltelin.common.util

interface ResponseToModelConvertible<T> {
    fun toModel(): T
}
