/*
 * Writes a boolean as the single byte 1 or 0; reading treats any nonzero byte as true.
 */
package com.meltelin.common.extensions

import android.os.Parcel

fun Parcel.writeBoolean(b: Boolean) = writeByte((if (b) 0x01 else 0x00).toByte())

fun Parcel.readBoolean() = readByte() != 0x00.toByte()
