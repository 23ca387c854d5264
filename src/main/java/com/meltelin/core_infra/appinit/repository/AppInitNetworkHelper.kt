/*
 * Network helper for the init API. It extends the shared network base with an extra Moshi adapter
 * and a long read timeout, then creates the Retrofit API from the base class's `retrofit`.
 */
package com.meltelin.core_infra.appinit.repository

import com.squareup.moshi.Moshi
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.common.models.cameras.CapabilitiesAdapter
import com.meltelin.core_infra.appinit.api.AppInitApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class AppInitNetworkHelper : AbstractNetworkHelper() {
  /**
   * Created once per helper instance. Because the module scopes the helper as a singleton, there
   * is one shared API object.
   */
  val api: AppInitApi = retrofit.create(AppInitApi::class.java)

  /**
   * Keeps the base Moshi setup and adds `CapabilitiesAdapter` on top of it.
   */
  override fun onBuildMoshi(builder: Moshi.Builder): Moshi.Builder =
    super.onBuildMoshi(builder)
      .add(CapabilitiesAdapter)

  /**
   * Read timeout of 4 minutes on top of the base client settings, so slow init responses are not
   * cut off early.
   */
  override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder =
    super.onBuildHttpClient(builder).readTimeout(4, TimeUnit.MINUTES)

}
