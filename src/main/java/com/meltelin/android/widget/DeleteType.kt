/*
 * Categories of deletable items carried by Deletable.
 */
package com.meltelin.android.widget

enum class DeleteType { CAMERA, PROFILE, SENSOR }
