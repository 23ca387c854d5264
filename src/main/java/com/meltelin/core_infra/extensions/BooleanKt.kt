/*
 * Maps a Boolean to param when true, and to null otherwise.
 */
package com.meltelin.core_infra.extensions

fun <T> Boolean.then(param: T?): T? = if (this) param else null
