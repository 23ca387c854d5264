/*
 * Request body with one integer field, a, which defaults to 1.
 */
package com.meltelin.common.apis

data class PreferenceGetBody (
    val a: Int = 1
)
