/*
 * Sealed base for available video results, so a when over it needs no else branch.
 */
package com.meltelin.common.responses

sealed class AvailableVideoResponse
