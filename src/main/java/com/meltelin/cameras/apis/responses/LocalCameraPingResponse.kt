/*
 * Sealed root, so a when over local camera ping outcomes can be exhaustive.
 */
package com.meltelin.cameras.apis.responses

sealed class LocalCameraPingResponse
