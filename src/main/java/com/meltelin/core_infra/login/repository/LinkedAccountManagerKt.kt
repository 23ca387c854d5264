/*
 * Defines the log tag that LinkedAccountManager uses for its log lines.
 */
@file:JvmName("LinkedAccountManagerKt")

package com.meltelin.core_infra.login.repository

internal const val LOG_TAG = "LinkedAccountManager"
