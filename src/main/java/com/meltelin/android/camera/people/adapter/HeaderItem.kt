/*
 * Wraps header text as a FaceSearchItem, passing 1 and the text up.
 */
package com.meltelin.android.camera.people.adapter

internal data class HeaderItem(val text: String) : FaceSearchItem(1, text)
