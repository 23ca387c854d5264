/*
 * Dagger module that wires the camera feature's persistence and favorites code. One
 * OrganizationHelper feeds both favorites use cases, and those use cases plus the DAO are injected
 * into CameraFeatureRepository. Dagger fills each provider's parameters from the others here, plus
 * a Context supplied elsewhere in the graph.
 */
package com.meltelin.cameras.di.modules

import android.content.Context
import com.meltelin.cameras.apis.domain.GetFavoritesUseCase
import com.meltelin.cameras.apis.domain.ModifyFavoritesUseCase
import com.meltelin.cameras.helpers.OrganizationHelper
import com.meltelin.cameras.persist.CameraFeatureDao
import com.meltelin.cameras.persist.CameraFeatureDatabase
import com.meltelin.cameras.persist.CameraFeatureRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CamerasModule {

    @Provides
    fun providesOrganizationHelper(): OrganizationHelper {
        return OrganizationHelper()
    }

    @Provides
    fun providesCameraFeatureDao(context: Context): CameraFeatureDao {
        return CameraFeatureDatabase.getDatabase(context).cameraFeatureDao()
    }

    /**
     * Scoped as a singleton, so the component builds the repository once and reuses it. The other
     * providers here carry no scope and run again on every request.
     */
    @Singleton
    @Provides
    fun provideCameraFeaturesRepository(
            cameraFeatureDao: CameraFeatureDao,
            getFavoritesUseCase: GetFavoritesUseCase,
            modifyFavoritesUseCase: ModifyFavoritesUseCase): CameraFeatureRepository {
        return CameraFeatureRepository(cameraFeatureDao, getFavoritesUseCase, modifyFavoritesUseCase)
    }

    @Provides
    fun providesGetFavoritesUseCase(repository: OrganizationHelper): GetFavoritesUseCase {
        return GetFavoritesUseCase(repository)
    }

    @Provides
    fun providesModifyFavoritesUseCase(repository: OrganizationHelper): ModifyFavoritesUseCase {
        return ModifyFavoritesUseCase(repository)
    }

}
