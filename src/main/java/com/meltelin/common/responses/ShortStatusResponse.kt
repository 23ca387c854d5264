/*
 * Sealed base for the success and failure results of a short status request.
 */
package com.meltelin.common.responses

sealed class ShortStatusResponse
