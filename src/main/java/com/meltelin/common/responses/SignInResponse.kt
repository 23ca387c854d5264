/*
 * Sealed sign-in result whose abstract toString makes each concrete subclass supply its own text.
 */
package com.meltelin.common.responses

sealed class SignInResponse {
    abstract override fun toString(): String
}
