/*
 * Treats a stream as valid once streamPlayMs no longer holds its -1 default.
 */
@file:JvmName("StreamInfoKt")

package com.meltelin.cameras.media

fun StreamInfo.isValid(): Boolean = streamPlayMs != -1L
