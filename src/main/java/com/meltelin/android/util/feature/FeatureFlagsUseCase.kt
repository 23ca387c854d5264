/*
 * Adapts FeatureFlagsRepository to AbstractUseCase so flags load with no parameters. run returns
 * the repository's wrapped response unchanged, and FeatureFlagsManager drives it through invoke
 * with a coroutine scope.
 */
package com.meltelin.android.util.feature

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.feature.api.FeatureFlagsResponse
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository
import javax.inject.Inject

class FeatureFlagsUseCase @Inject constructor(
    private val repository: FeatureFlagsRepository
) : AbstractUseCase<LiveDataWrapper<FeatureFlagsResponse>, Unit>() {
    override suspend fun run(params: Unit) : LiveDataWrapper<FeatureFlagsResponse> {
        return repository.getFeatureFlags()
    }
}
