/*
 * Groups the update and create use cases so that one injection supplies both.
 */
package com.meltelin.android.identity.domain

import javax.inject.Inject

class IdentityUseCases @Inject constructor(
  val updateIdentityUseCase: UpdateIdentityUseCase,
  val createIdentityUseCase: CreateIdentityUseCase
)
