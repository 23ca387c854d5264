/*
 * Gives the injector an @Inject constructor for IdentityHyperzoomViewModel, passing both
 * dependencies through unchanged.
 */
package com.meltelin.android.identity.viewmodel

import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import javax.inject.Inject

class MultiIdentityHyperZoomViewModel @Inject constructor(
    repository: IdentityRepository,
    requestManager: IdentityHyperzoomRequestManager,
) : IdentityHyperzoomViewModel(repository, requestManager)
