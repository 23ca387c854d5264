/*
 * Holds feature flags loaded asynchronously through FeatureFlagsUseCase and answers boolean flag
 * queries from them. Until fetchFeatureFlags completes and stores a response, every query returns
 * its default.
 */
package com.meltelin.android.util.feature

import android.util.Log
import com.meltelin.common.AppState
import com.meltelin.core_infra.feature.api.FeatureFlagsResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class FeatureFlagsManager @Inject constructor(
    private val featureFlagsUseCase: FeatureFlagsUseCase,
) {

    private var featureFlagsResponse: FeatureFlagsResponse? = null

    fun fetchFeatureFlags(viewLifecycleScope: CoroutineScope) {
        featureFlagsUseCase.invoke(Unit, viewLifecycleScope) {
            Log.d(LOG_TAG, "fetchFeatureFlags completed")
            featureFlagsResponse = it.data
        }
    }

    fun disableAttributeFilters(): Boolean {
        return booleanValue(DISABLE_PEOPLE_ATTRIBUTES, DISABLE_PEOPLE_ATTRIBUTES_DEFAULT)
    }

    /**
     * The global value replaces the default, then an entry for AppState.currentOrg can only turn
     * the result on. For example, global false with isEnabledUser true gives true, but org entries
     * never turn a global true off. With no response, the default is returned.
     */
    private fun booleanValue(featureFlagKey: String, default: Boolean): Boolean {
        var result = default
        featureFlagsResponse?.let { response ->
            response.global[featureFlagKey]?.let { globalFeatureFlagValue ->
                result = globalFeatureFlagValue
            }

            AppState.currentOrg?.let { currentOrg ->
                response.organizations[currentOrg.id]?.let { orgScopedFF ->
                    orgScopedFF[featureFlagKey]?.let {
                        result = result || it.isEnabledOrganization || it.isEnabledUser
                    }
                }
            }
        }

        return result
    }

    companion object {
        private const val LOG_TAG = "FeatureFlagsManager"

        private const val DISABLE_PEOPLE_ATTRIBUTES =
            "999f3d9c-e31b-4857-860f-1d56d159d64a"
        private const val DISABLE_PEOPLE_ATTRIBUTES_DEFAULT = true
    }
}
