/*
 * Declares a single-identity hyperzoom view model that adds no behaviour and passes its injected
 * repository and request manager straight to IdentityHyperzoomViewModel.
 */
package com.meltelin.android.identity.viewmodel

import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import javax.inject.Inject

class SingleIdentityHyperZoomViewModel @Inject constructor(
    repository: IdentityRepository,
    requestManager: IdentityHyperzoomRequestManager
) : IdentityHyperzoomViewModel(repository, requestManager)
