/*
 * Joins the local Room cache with network calls for camera motor status, favorites and preferred
 * stream quality. Reads hand back Room LiveData straight away, and a one-shot observer decides
 * whether to refresh from the network. Network results are written into Room, and the LiveData
 * already handed out then emits the new row. Changes to favorites go to the server first, and only
 * the id list the server returns is stored locally. Stream quality is kept on the device only.
 */
package com.meltelin.cameras.persist

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.meltelin.cameras.apis.data.GetFavoritesBody
import com.meltelin.cameras.apis.data.ModifyFavoritesBody
import com.meltelin.cameras.apis.domain.GetFavoritesUseCase
import com.meltelin.cameras.apis.domain.ModifyFavoritesUseCase
import com.meltelin.cameras.apis.responses.CameraMotorStatusFailed
import com.meltelin.cameras.apis.responses.CameraMotorStatusSuccess
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.cameras.model.Favorites
import com.meltelin.cameras.model.PreferredStreamQuality
import com.meltelin.common.CalendarConsts
import com.meltelin.common.extensions.lifecycle.getDistinct
import com.meltelin.common.models.cameras.Camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.jetbrains.anko.doAsync

class CameraFeatureRepository(
    internal val cameraFeatureDao: CameraFeatureDao,
    private val getFavoritesUseCase: GetFavoritesUseCase,
    private val modifyFavoritesUseCase: ModifyFavoritesUseCase
) {
    /**
     * A cached motor status goes stale after 30 minutes, 1,800,000 ms.
     */
    private val staleTime = 30 * CalendarConsts.ONE_MINUTE
    /**
     * Background scope shared by both favorites use cases; its Job is not tied to any caller's
     * lifecycle.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * Set networkRequest to false to read only the cache.
     */
    fun getCameraMotorStatus(
        lifecycleOwner: LifecycleOwner,
        cameraId: String,
        networkRequest: Boolean = true
    ): LiveData<CameraMotorStatus?> {
        val cameraMotorStatusLiveData = cameraFeatureDao.getCameraMotorStatus(cameraId)
        // One-shot observer: refresh from the network when the cached status is missing or stale.
        val cameraMotorStatusObserver = object : Observer<CameraMotorStatus?> {
            override fun onChanged(cameraMotorStatus: CameraMotorStatus?) {
                // The observer removes itself first, so only the first emission (the cached row or
                // null) is checked. Later writes from the fetch cannot start another request.
                cameraMotorStatusLiveData.removeObserver(this)
                if (networkRequest &&
                    System.currentTimeMillis() - (cameraMotorStatus?.creationTime ?: -1) > staleTime
                ) {
                    fetchCameraMotorStatus(cameraId)
                }
            }
        }
        cameraMotorStatusLiveData.observe(lifecycleOwner, cameraMotorStatusObserver)
        // The caller gets the result of getDistinct, while the one-shot observer stays attached to
        // the raw Room LiveData.
        return getDistinct(cameraMotorStatusLiveData)
    }

    fun getFavorites(
        lifecycleOwner: LifecycleOwner,
        orgId: String,
        networkRequest: Boolean = true
    ): LiveData<Favorites?> {
        val favoritesLiveData = cameraFeatureDao.getFavorites(orgId = orgId)
        val favoritesObserver = object : Observer<Favorites?> {
            override fun onChanged(favorites: Favorites?) {
                favoritesLiveData.removeObserver(this)
                // Unlike motor status, favorites are fetched again on every first emission,
                // whatever their age.
                if (networkRequest) {
                    fetchFavorites(orgId)
                }
            }
        }
        favoritesLiveData.observe(lifecycleOwner, favoritesObserver)
        return getDistinct(favoritesLiveData)
    }

    fun addFavorite(camera: Camera) {
        modifyFavorites(orgId = camera.organization.id, toAdd = arrayOf(camera.id))
    }

    fun removeFavorite(camera: Camera) {
        modifyFavorites(orgId = camera.organization.id, toRemove = arrayOf(camera.id))
    }

    fun reorderFavorites(orgId: String, newOrder: Array<String>) {
        // Sends the full new order as both toAdd and toRemove in a single request.
        modifyFavorites(orgId = orgId, toAdd = newOrder, toRemove = newOrder)
    }

    /**
     * Reads the cache only and never calls the network.
     */
    fun getPreferredStreamQuality(cameraId: String): LiveData<PreferredStreamQuality?> {
        return cameraFeatureDao.getPreferredStreamQuality(cameraId)
    }

    fun setPreferredStreamQuality(cameraId: String, streamQuality: StreamQuality) {
        val preferredStreamQuality = PreferredStreamQuality(
            cameraId,
            streamQuality
        )
        // Runs the blocking insert off the calling thread; observers of getPreferredStreamQuality
        // then receive the new value.
        doAsync {
            cameraFeatureDao.insertPreferredStreamQuality(preferredStreamQuality)
        }
    }

    private fun modifyFavorites(
        orgId: String,
        toAdd: Array<String> = arrayOf(),
        toRemove: Array<String> = arrayOf()
    ) {
        modifyFavoritesUseCase
            .invoke(
                ModifyFavoritesUseCase.Params(
                    modifyFavoritesBody = ModifyFavoritesBody(
                        organizationId = orgId,
                        toAdd = toAdd,
                        toRemove = toRemove
                    )
                ),
                coroutineScope = scope
            ) {
                val favoritesIds = it.data
                // A null result, such as a failed request, leaves the stored favorites untouched.
                // Otherwise the returned ids replace the whole row for the organization.
                if (favoritesIds != null) {
                    val favorites = Favorites(
                        orgId,
                        favoritesIds.asList()
                    )
                    doAsync {
                        cameraFeatureDao.insertFavorites(favorites)
                    }
                }
            }
    }

    private fun fetchCameraMotorStatus(cameraId: String) {
        CameraHelper.getCameraMotorStatus(cameraId) { cameraMotorStatusResponse ->
            when (cameraMotorStatusResponse) {
                is CameraMotorStatusSuccess -> {
                    // The response is stamped with the camera id and the fetch time before it is
                    // saved. creationTime is the value that getCameraMotorStatus compares against
                    // staleTime.
                    cameraMotorStatusResponse.result.cameraId = cameraId
                    cameraMotorStatusResponse.result.creationTime = System.currentTimeMillis()

                    // Asynchronously insert motor status object to Room db.
                    doAsync {
                        cameraFeatureDao.insertCameraMotorStatus(cameraMotorStatusResponse.result)
                    }
                }
                is CameraMotorStatusFailed -> {
                    // A failure is only logged; the old cached row, if any, stays in place and is
                    // not fetched again until the next stale check.
                    Log.e("fetchCameraMotorStatus", "Failed to get!", cameraMotorStatusResponse.error)
                }
            }
        }
    }

    private fun fetchFavorites(orgId: String) {
        getFavoritesUseCase
            .invoke(
                GetFavoritesUseCase.Params(
                    getFavoritesBody = GetFavoritesBody(
                        organizationId = orgId
                    )
                ),
                coroutineScope = scope
            ) {
                val favoritesIds = it.data
                // Same storage rule as in modifyFavorites: only a non-null id list replaces the
                // cached favorites.
                if (favoritesIds != null) {
                    val favorites = Favorites(
                        orgId,
                        favoritesIds.asList()
                    )
                    doAsync {
                        cameraFeatureDao.insertFavorites(favorites)
                    }
                }
            }
    }
}
