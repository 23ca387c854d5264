/*
 * Pairs a width and height with their float quotient, width divided by height.
 */
package com.meltelin.cameras.util

data class AspectRatio(
    val width: Int,
    val height: Int,
) {
    val ratio = width.toFloat() / height
}
