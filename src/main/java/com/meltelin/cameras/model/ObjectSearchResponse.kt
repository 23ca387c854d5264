/*
 * Sealed parent of the object search outcomes, so a when expression over it can be exhaustive.
 */
package com.meltelin.cameras.model

sealed class ObjectSearchResponse
