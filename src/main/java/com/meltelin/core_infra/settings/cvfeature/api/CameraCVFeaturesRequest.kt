/*
 * Sealed base that GetCameraCVFeaturesRequest extends; it declares no members.
 */
package com.meltelin.core_infra.settings.cvfeature.api

sealed class CameraCVFeaturesRequest
