/*
 * Adds a check for whether an Identity carries a usable last-seen time.
 */
@file:JvmName("IdentityKt")

package com.meltelin.core_infra.identity.model

/**
 * Only -1 counts as no last-seen time; any other value, 0 included, returns true.
 */
fun Identity.hasValidLastSeenSec(): Boolean {
    return this.lastSeenSec != -1L
}
