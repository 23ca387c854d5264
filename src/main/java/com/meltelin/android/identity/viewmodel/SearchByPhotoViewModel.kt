/*
 * Uploads an exemplar image and runs identity searches for the faces found in a photo, scoped to
 * an organization, and publishes each outcome through its own LiveData. Uploading hands the
 * request to a use case running in viewModelScope, and the wrapper it returns is posted. Searching
 * starts one repository call per detected face on the IO dispatcher, waits for all of them, then
 * posts a single map keyed by face. The two LiveData fields are independent, and this code
 * enforces no order between the two calls.
 */
package com.meltelin.android.identity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.identity.domain.ExemplarUploadUseCase
import com.meltelin.android.identity.domain.IdentitySearchByImageUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.api.ExemplarUploadRequest
import com.meltelin.core_infra.identity.api.IdentitySearchByImageRequest
import com.meltelin.core_infra.identity.api.IdentitySearchByImageResponse
import com.meltelin.core_infra.identity.api.UploadExemplarResponse
import com.meltelin.core_infra.identity.model.DetectedFace
import com.meltelin.core_infra.identity.repository.IdentityRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class SearchByPhotoViewModel @Inject constructor(
    private val exemplarUploadUseCase: ExemplarUploadUseCase,
    private val identitySearchByImageUseCase: IdentitySearchByImageUseCase,
    private val identityRepository: IdentityRepository
) : ViewModel() {

    /**
     * Filled with postValue, so observers may see only the latest result if several uploads finish
     * before the main thread delivers them.
     */
    var photoUploadLiveData = MutableLiveData<LiveDataWrapper<UploadExemplarResponse>>()

    /**
     * Each search call replaces the whole map rather than merging into the previous one.
     */
    var searchResultLiveData = MutableLiveData<Map<DetectedFace, LiveDataWrapper<IdentitySearchByImageResponse>>>()

    fun uploadExemplar(orgId: String, encodedImage: String) {
        val params = ExemplarUploadUseCase.Params(ExemplarUploadRequest(orgId, encodedImage))
        exemplarUploadUseCase.invoke(
            params,
            viewModelScope
        ) {
            // postValue works from whichever thread the use case runs this callback on.
            photoUploadLiveData.postValue(it)
        }
    }

    fun searchByDetectedFaces(orgId: String, detectedFaces: List<DetectedFace>) {
        viewModelScope.launch {
            // One parallel search per face; results come back in the same order as the faces
            val wrappers = detectedFaces.map { detectedFace ->
                async(Dispatchers.IO) {
                    // Each search sends the face's own imageLocation, not the whole photo.
                    identityRepository.searchIdentityByImage(
                        IdentitySearchByImageRequest(
                            orgId,
                            detectedFace.imageLocation
                        )
                    )
                }
            }.awaitAll()

            // Faces that compare equal share a key, so the later result overwrites the earlier
            // one.
            val resultMap = mutableMapOf<DetectedFace, LiveDataWrapper<IdentitySearchByImageResponse>>()
            // Pairing by index works because awaitAll keeps input order: faces [A, B] give results
            // [rA, rB], so the map is {A: rA, B: rB}.
            wrappers.forEachIndexed { index, result ->
                resultMap[detectedFaces[index]] = result
            }

            // An empty face list still posts an empty map. If any search throws, awaitAll rethrows
            // and nothing is posted for that call.
            searchResultLiveData.postValue(resultMap)
        }
    }
}
