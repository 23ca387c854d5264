/*
 * Use case that runs only the init request through `AbstractUseCase`, returning the repository's
 * wrapped `AppInit`.
 */
package com.meltelin.core_infra.appinit.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.AppInit
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import javax.inject.Inject

class AppInitUseCase @Inject constructor(private val repository: AppInitRepository): AbstractUseCase<LiveDataWrapper<AppInit>, AppInitUseCase.Params>(){
    /**
     * Empty marker type; `run` ignores it.
     */
    class Params

    override suspend fun run(params: Params): LiveDataWrapper<AppInit> {
        return repository.init()
    }

}
