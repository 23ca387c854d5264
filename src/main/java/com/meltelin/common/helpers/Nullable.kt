/*
 * A marker annotation kept at runtime, used on Moshi adapter parameters.
 */
package com.meltelin.common.helpers

@Retention(AnnotationRetention.RUNTIME)
annotation class Nullable
