/*
 * Network helper that creates the organization Retrofit API from the inherited client setup and
 * adds a two-minute read timeout on top of the base builder configuration.
 */
package com.meltelin.core_infra.organization.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.organization.api.OrganizationApi
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Singleton
class OrganizationNetworkHelper : AbstractNetworkHelper() {
  val api = retrofit.create(OrganizationApi::class.java)

  override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
    return super.onBuildHttpClient(builder).readTimeout(2, TimeUnit.MINUTES)
  }
}
