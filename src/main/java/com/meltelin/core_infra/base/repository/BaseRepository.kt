/*
 * Generic contract for a repository that turns a request of type K into a wrapped result of T or a
 * subtype of T.
 */
package com.meltelin.core_infra.base.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper

abstract class BaseRepository<K, T> {

  abstract suspend fun getResult(
    requestBody: K
  ): LiveDataWrapper<out T>
}
