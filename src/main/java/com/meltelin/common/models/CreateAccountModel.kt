/*
 * Sealed root for account-creation results; CreateAccountSuccess below extends it.
 */
package com.meltelin.common.models

sealed class CreateAccountModel
