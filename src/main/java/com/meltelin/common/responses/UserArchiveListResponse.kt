/*
 * Sealed base for the success and failure results of the user archive list.
 */
package com.meltelin.common.responses

sealed class UserArchiveListResponse
