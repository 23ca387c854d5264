/*
 * Holds one camera's image as a string, with index defaulting to zero.
 */
package com.meltelin.cameras.apis

data class ImageSearchUpload(val cameraId: String, val image: String, val index: Int = 0)
