/*
 * Builds the SearchApi service from the inherited retrofit instance once, when the helper is
 * constructed.
 */
package com.meltelin.core_infra.search.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.search.api.SearchApi
import javax.inject.Singleton

@Singleton
class SearchNetworkHelper : AbstractNetworkHelper() {

    val api: SearchApi = retrofit.create(SearchApi::class.java)
}
