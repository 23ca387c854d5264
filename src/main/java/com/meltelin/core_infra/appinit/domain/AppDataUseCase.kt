/*
 * Runs the repository's combined load of init data and sensors through the `AbstractUseCase`
 * machinery, which returns one wrapped `AppData` result.
 */
package com.meltelin.core_infra.appinit.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.appinit.repository.AppData
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Loads [AppData] (the AppInit together with the sensors) from the repository
 * as a single result.
 */
class AppDataUseCase @Inject constructor(private val repository: AppInitRepository): AbstractUseCase<LiveDataWrapper<AppData>, AppDataUseCase.Params>(){
  class Params

  /**
   * Builds an empty Params and forwards scope, optional parent scope, the `cancelPrevious` flag
   * (true by default) and the callback (a no-op by default) to the base `invoke`.
   */
  operator fun invoke(
    scope: CoroutineScope,
    parentScope: CoroutineScope? = null,
    cancelPrevious: Boolean = true,
    cb: (LiveDataWrapper<AppData>) -> Unit = {}
  ) = super.invoke(Params(), scope, parentScope, cancelPrevious, cb)

  /**
   * Params carries nothing, so the result depends only on the repository and on `AppState`.
   */
  override suspend fun run(params: Params): LiveDataWrapper<AppData> {
    return repository.appData()
  }

}
