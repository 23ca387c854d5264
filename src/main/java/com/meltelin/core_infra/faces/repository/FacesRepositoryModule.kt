/*
 * Dagger module for the faces data layer. The network helper and the repository built from its api
 * are created once per component, while each injection gets a new timeline request manager built
 * from Context resources.
 */
package com.meltelin.core_infra.faces.repository

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FacesRepositoryModule {
    @Singleton
    @Provides
    fun provideFacesNetworkHelper(): FacesNetworkHelper = FacesNetworkHelper()

    @Singleton
    @Provides
    fun provideFacesRepository(facesNetworkHelper: FacesNetworkHelper): FacesRepository =
        FacesRepository(facesNetworkHelper.api)

    @Provides
    fun provideFacesTimelineRequestManager(context: Context): FacesTimelineRequestManager =
        FacesTimelineRequestManager(context.resources)
}
