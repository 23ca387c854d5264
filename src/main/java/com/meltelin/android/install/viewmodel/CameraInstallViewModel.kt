/*
 * Holds the editable state of one camera during install or edit, sends each edit to the server
 * through use cases, and reports progress through LiveData. setCurrentCamera must run first,
 * because it fills the lateinit site, location and previousSite fields and the notNull rotation
 * delegates that updateData reads. Name, site and location are sent as soon as they are set, while
 * rotation is only staged by rotateCamera and sent by commit. After a successful server call, the
 * name, site, location, delete and new-site flows poll through
 * appInitRefresherViewModel.refreshSitesUntil until AppState shows the change, then update status,
 * swap in the refreshed Camera and post a sticky UpdateGroupsEvent. Each status setter stores its
 * value and then republishes a CameraInformation snapshot.
 */
package com.meltelin.android.install.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.install.data.CommissionStatus
import com.meltelin.android.install.data.InitializedDevice
import com.meltelin.android.install.domain.AutoFocusCameraUseCase
import com.meltelin.android.install.domain.CameraDeleteUseCase
import com.meltelin.android.install.domain.CameraFocusUseCase
import com.meltelin.android.install.domain.CameraLocationUseCase
import com.meltelin.android.install.domain.CameraMotorStatusUseCase
import com.meltelin.android.install.domain.CameraNameUseCase
import com.meltelin.android.install.domain.CameraRotationUseCase
import com.meltelin.android.install.domain.CameraSiteAddUseCase
import com.meltelin.android.install.domain.CameraSiteRemoveUseCase
import com.meltelin.android.install.domain.CameraZoomUseCase
import com.meltelin.android.install.domain.RebootCameraUseCase
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.domain.CreateSiteUseCase
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.apis.domain.Status.LOADING
import com.meltelin.cameras.apis.domain.Status.SUCCESS
import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.common.AppState
import com.meltelin.common.models.User
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import java.io.EOFException
import javax.inject.Inject
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus

/**
 * appDataUseCase is used only to build the internal refresher below; the camera use cases are
 * created lazily without injection.
 */
class CameraInstallViewModel @Inject constructor(
    private val appDataUseCase: AppDataUseCase
) : ViewModel() {
    companion object {
        private const val LOG_TAG = "CameraInstallViewModel"
        /**
         * Degrees removed from desiredRotation per rotateCamera call; FULL_ROTATION wraps the
         * result into 0 until 360.
         */
        private const val ONE_ROTATION = 90
        const val FULL_ROTATION = 360
    }

    /**
     * Null until setCurrentCamera; every server action first reads camera?.id and does nothing
     * while it is null. Commit flows replace it with the refreshed copy from AppState once the
     * change is confirmed.
     */
    private var camera: Camera? = null
    /**
     * Reading this, site or previousSite before setCurrentCamera throws
     * UninitializedPropertyAccessException, which updateData would hit.
     */
    private lateinit var location: Location
    /**
     * Site the camera was last moved into; commitCameraSite removes the camera from it after
     * adding it to the new site.
     */
    private lateinit var previousSite: CameraGroup
    private lateinit var site: CameraGroup
    private var name: String? = null
    private var capabilities: Capabilities? = null

    private val cameraDeleteUseCase by lazy { CameraDeleteUseCase() }
    private val cameraLocationUseCase by lazy { CameraLocationUseCase() }
    private val cameraRotationUseCase by lazy { CameraRotationUseCase() }
    private val cameraNameUseCase by lazy { CameraNameUseCase() }
    private val cameraSiteAddUseCase by lazy { CameraSiteAddUseCase() }
    private val cameraSiteRemoveUseCase by lazy { CameraSiteRemoveUseCase() }
    private val autoFocusCameraUseCase by lazy { AutoFocusCameraUseCase() }
    private val createSiteUseCase by lazy { CreateSiteUseCase() }
    /**
     * Polls the sites data and calls back each PendingRefreshCallback until isSatisfied returns
     * true; every confirmation flow here depends on it.
     */
    internal val appInitRefresherViewModel by lazy { AppInitRefresherViewModel(appDataUseCase) }
    private val cameraMotorStatusUseCase by lazy { CameraMotorStatusUseCase() }
    private val cameraZoomUseCase by lazy { CameraZoomUseCase() }
    private val cameraFocusUseCase by lazy { CameraFocusUseCase() }
    private val rebootCameraUseCase by lazy { RebootCameraUseCase() }
    /**
     * Staged rotation in degrees, changed by rotateCamera and sent by commitRotation;
     * cameraRotation is the rotation last known on the device. Both are Delegates.notNull, so
     * reading either before setCurrentCamera throws IllegalStateException.
     */
    private var desiredRotation by Delegates.notNull<Float>()
    private var cameraRotation by Delegates.notNull<Float>()
    private val _cameraInformationLiveData: MutableLiveData<LiveDataWrapper<CameraInformation>> =
        MutableLiveData()
    private val autoFocusLiveData = MutableLiveData<LiveDataWrapper<Any?>>()
    private val manualFocusLiveData = MutableLiveData<LiveDataWrapper<Any?>>()
    private val zoomLiveData = MutableLiveData<LiveDataWrapper<Any?>>()
    private val _cameraMotorStatusLiveData = MutableLiveData<LiveDataWrapper<CameraMotorStatus>>()
    private val _sitesLiveData = MutableLiveData<LiveDataWrapper<List<CameraGroup>>>()
    /**
     * A null status means no edit of that field has been tried since the last setCurrentCamera.
     */
    private var setLocationStatus: Status? = null
    private var setSiteStatus: Status? = null
    private var setNameStatus: Status? = null
    private var setRotationStatus: Status? = null
    /**
     * Set by name, site or location changes and by deleteCamera, and cleared by setCurrentCamera;
     * rotation commits leave it unchanged.
     */
    private var processedEditEvent = false

    /**
     * A var because resetCommissionStatus swaps in a new object, so observers must call
     * getCommissionStatus again afterwards.
     */
    private var cameraCommissionLiveData = MutableLiveData<LiveDataWrapper<InitializedDevice>>()

    private fun getCurrentUser(): User {
        return AppState.currentUser ?: Exception("Current User is null")
            .also { CrashLogger.logException(it) }
            .run { throw this }
    }

    private fun getCurrentOrg(): Organization {
        return AppState.currentOrg ?: Exception("Current Org is null")
            .also { CrashLogger.logException(it) }
            .run { throw this }
    }

    /**
     * Each status setter stores the value, then republishes the snapshot so observers see the
     * change.
     */
    internal fun setSetNameStatus(value: Status?) {
        setNameStatus = value
        updateData()
    }

    internal fun setSetSiteStatus(value: Status?) {
        setSiteStatus = value
        updateData()
    }

    internal fun setSetLocationStatus(value: Status?) {
        setLocationStatus = value
        updateData()
    }

    private fun setSetRotationStatus(value: Status?) {
        setRotationStatus = value
        updateData()
    }

    /**
     * Publishes the rotation still to apply rather than the absolute angle. For example,
     * cameraRotation 90 and desiredRotation 0 give -90, and after a successful commit both match
     * and give 0. Synchronized on this instance, so concurrent callers cannot interleave snapshot
     * building.
     */
    @Synchronized
    private fun updateData() {
        val rotation = desiredRotation - cameraRotation
        _cameraInformationLiveData.value = LiveDataWrapper.success(
            CameraInformation(
                name,
                site,
                location,
                rotation,
                setRotationStatus,
                capabilities
            )
        )
    }

    /**
     * Replaces the LiveData object instead of clearing its value; observers of the old instance
     * get no later updates.
     */
    fun resetCommissionStatus() {
        cameraCommissionLiveData = MutableLiveData()
    }

    fun getCameraInformationLiveData(): LiveData<LiveDataWrapper<CameraInformation>> {
        return _cameraInformationLiveData
    }

    fun getSitesLiveData(): LiveData<LiveDataWrapper<List<CameraGroup>>> {
        return _sitesLiveData
    }

    fun getAutoFocusStateLiveData(): LiveData<LiveDataWrapper<Any?>> {
        return autoFocusLiveData
    }

    fun getManualFocusStateLiveData(): LiveData<LiveDataWrapper<Any?>> {
        return manualFocusLiveData
    }

    fun getZoomStateLiveData(): LiveData<LiveDataWrapper<Any?>> {
        return zoomLiveData
    }

    fun getCameraMotorStatusLiveData(): LiveData<LiveDataWrapper<CameraMotorStatus>> {
        return _cameraMotorStatusLiveData
    }

    fun getCommissionStatus(): LiveData<LiveDataWrapper<InitializedDevice>> {
        return cameraCommissionLiveData
    }

    /**
     * Kotlin's % keeps the sign of the dividend, so negatives are corrected. For example, 0 gives
     * (0 - 90) % 360 = -90, then +360 = 270; 270 gives 180. Only the staged value changes; commit
     * sends it.
     */
    fun rotateCamera() {
        val currentRotation = desiredRotation
        var newRotation = (desiredRotation - ONE_ROTATION) % FULL_ROTATION
        if (newRotation < 0) {
            newRotation += FULL_ROTATION
        }
        CrashLogger.log("CameraInstallViewModel - rotateCamera - currentRotation=$currentRotation newRotation=$newRotation")
        desiredRotation = newRotation
        updateData()
    }

    /**
     * Stores the name and sends it at once; commitCameraName compares it against the cached camera
     * name.
     */
    fun setCameraName(name: String?) {
        this.name = name
        commitCameraName()
    }

    fun setLocation(location: Location) {
        this.location = location
        commitCameraLocation()
    }

    fun setSite(newSite: CameraGroup) {
        site = newSite
        commitCameraSite()
    }

    /**
     * Reports loading first; a null or blank org id posts an error.
     */
    fun createNewSite(siteName: String) {
        _sitesLiveData.value = LiveDataWrapper.loading()
        val orgId = AppState.currentOrg?.id
        if (orgId.isNullOrBlank()) {
            _sitesLiveData.value = LiveDataWrapper.error(
                null,
                "Organization cannot be empty",
                Status.ERROR,
                null
            )
        }
        // With a null org id nothing is sent and the error above stays in place.
        orgId?.let {
            val request = CreateSiteUseCase.Params(siteName, orgId)
            createSiteUseCase.invoke(request, viewModelScope) { result ->
                if (result.status == Status.SUCCESS) {
                    // The first group in the response is taken as the new site, and each refresh
                    // looks for its id in AppState.currentCameraGroups. On a match it publishes
                    // the full list, selects the site through setSite (which also starts
                    // commitCameraSite to move the camera there), and posts the groups update.
                    val site = result.data?.cameraGroups?.firstOrNull()
                    appInitRefresherViewModel.refreshSitesUntil(
                        object : AppInitRefresherViewModel.PendingRefreshCallback {
                            override fun isSatisfied(): Boolean {
                                val newSites = AppState.currentCameraGroups
                                newSites.forEach { siteObj ->
                                    if (siteObj.id == site?.id) {
                                        _sitesLiveData.value = LiveDataWrapper.success(newSites)
                                        setSite(siteObj)
                                        updateGroups()
                                        return true
                                    }
                                }

                                return false
                            }
                        }
                    )
                } else {
                    _sitesLiveData.value = LiveDataWrapper.error(
                        null,
                        result.message,
                        result.status,
                        result.throwable
                    )
                }
            }
        }
    }

    /**
     * Resets all editing state for a new camera and must precede any other call that reads site,
     * location or the rotations.
     */
    fun setCurrentCamera(
        camera: Camera,
        site: CameraGroup,
        capabilities: Capabilities,
        rotation: Float
    ) {
        CrashLogger.log(
            "CameraInstallViewModel - setCurrentCamera - " +
                "rotation=$rotation camera=$camera"
        )
        this.camera = camera
        // Both rotations start equal, so the published rotation delta is 0 until rotateCamera
        // runs.
        cameraRotation = rotation
        desiredRotation = rotation

        this.site = site
        previousSite = site
        this.location = camera.location
        this.name = camera.name
        this.capabilities = capabilities

        // The status setters run only after every field is assigned, because each one calls
        // updateData, which reads them all.
        processedEditEvent = false
        setSetLocationStatus(null)
        setSetSiteStatus(null)
        setSetNameStatus(null)
        setSetRotationStatus(null)

        // Starts the commission state as None so a Deleted result from an earlier camera is not
        // observed.
        cameraCommissionLiveData.value = LiveDataWrapper.success(
            InitializedDevice(
                commissionStatus = CommissionStatus(CommissionStatus.CommissionType.None)
            )
        )

        updateData()
        // Publishes the sites already held in AppState; no network call is made here.
        _sitesLiveData.value = LiveDataWrapper.success(AppState.currentCameraGroups)
    }

    /**
     * Posts loading, then forwards the use case result unchanged.
     */
    fun fetchCameraMotorStatus() {
        camera?.id?.let { cameraId ->
            _cameraMotorStatusLiveData.value = LiveDataWrapper.loading()
            cameraMotorStatusUseCase.invoke(CameraMotorStatusUseCase.Params(cameraId), viewModelScope) { result ->
                _cameraMotorStatusLiveData.value = result
            }
        }
    }

    /**
     * Marks an edit, reports loading, then deletes. An error whose throwable is an EOFException is
     * treated like success. Any other status that is neither ERROR nor SUCCESS, such as LOADING,
     * is ignored.
     */
    fun deleteCamera() {
        camera?.id?.let { cameraId ->
            processEditEvent()
            cameraCommissionLiveData.value = LiveDataWrapper.loading()
            cameraDeleteUseCase.invoke(CameraDeleteUseCase.Params(cameraId), viewModelScope) { result ->
                if (result.status == Status.ERROR && result.throwable !is EOFException) {
                    cameraCommissionLiveData.value = LiveDataWrapper.error(
                        data = null,
                        msg = result.message,
                        status = result.status,
                        throwable = result.throwable
                    )
                } else if (result.status == Status.SUCCESS || result.throwable is EOFException) {
                    appInitRefresherViewModel.refreshSitesUntil(
                        object : AppInitRefresherViewModel.PendingRefreshCallback {
                            // Confirms the delete only once AppState no longer returns a camera
                            // for this id, then reports Deleted and posts the groups update.
                            override fun isSatisfied(): Boolean {
                                val deletedCamera = AppState.getCameraById(cameraId)
                                if (deletedCamera == null) {
                                    cameraCommissionLiveData.value = LiveDataWrapper.success(
                                        InitializedDevice(
                                            commissionStatus = CommissionStatus(
                                                CommissionStatus.CommissionType.Deleted
                                            )
                                        )
                                    )
                                    updateGroups()
                                    return true
                                }
                                return false
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Autofocus, zoom and focus all follow one pattern: post loading, then pass the use case
     * result straight to their own LiveData.
     */
    fun autoFocusCamera() {
        camera?.id?.let { cameraId ->
            autoFocusLiveData.value = LiveDataWrapper.loading()
            autoFocusCameraUseCase.invoke(AutoFocusCameraUseCase.Params(cameraId), viewModelScope) { result ->
                autoFocusLiveData.value = result
            }
        }
    }

    /**
     * position is passed to the use case unchecked; any range limit is left to the use case or
     * server.
     */
    fun commitCameraZoom(position: Int) {
        camera?.id?.let { cameraId ->
            zoomLiveData.value = LiveDataWrapper.loading()
            cameraZoomUseCase.invoke(
                CameraZoomUseCase.Params(cameraId, position),
                viewModelScope
            ) { result ->
                zoomLiveData.value = result
            }
        }
    }

    fun commitCameraFocus(position: Int) {
        camera?.id?.let { cameraId ->
            manualFocusLiveData.value = LiveDataWrapper.loading()
            cameraFocusUseCase.invoke(
                CameraFocusUseCase.Params(cameraId, position),
                viewModelScope
            ) { result ->
                manualFocusLiveData.value = result
            }
        }
    }

    /**
     * An unchanged name reports SUCCESS without a server call. A null desired name reports LOADING
     * then ERROR and sends nothing. After a successful call, the status stays LOADING until a
     * refresh shows the camera with the new name.
     */
    private fun commitCameraName() {
        camera?.id?.let { cameraId ->
            val originalCameraName = camera?.name
            val desiredCameraName = name
            val changed = originalCameraName != desiredCameraName

            CrashLogger.log(
                "CameraInstallViewModel - commitCameraName - " +
                    "changed=$changed originalCameraName=$originalCameraName desiredCameraName=$desiredCameraName"
            )

            if (changed) {
                processEditEvent()
                setSetNameStatus(LOADING)
                if (desiredCameraName == null) {
                    setSetNameStatus(Status.ERROR)
                }
                desiredCameraName?.let { name ->
                    cameraNameUseCase.invoke(
                        CameraNameUseCase.Params(cameraId, name),
                        viewModelScope
                    ) { result ->
                        if (result.status == SUCCESS) {
                            appInitRefresherViewModel.refreshSitesUntil(
                                object : AppInitRefresherViewModel.PendingRefreshCallback {
                                    override fun isSatisfied(): Boolean {
                                        val refreshedCamera = AppState.getCameraById(cameraId)
                                        if (refreshedCamera?.name == desiredCameraName) {
                                            setSetNameStatus(result.status)
                                            camera = refreshedCamera
                                            updateGroups()
                                            return true
                                        }
                                        return false
                                    }
                                }
                            )
                        } else {
                            // A failed call reports its own status directly, with no refresh.
                            setSetNameStatus(result.status)
                        }
                    }
                }
            } else {
                setSetNameStatus(SUCCESS)
            }
        }
    }

    /**
     * Moves the camera by adding it to the new site first and only then removing it from
     * previousSite. The change check uses the cached camera's groupId, and desiredSiteId is
     * captured now, so later setSite calls do not change what this flow waits for.
     */
    private fun commitCameraSite() {
        camera?.id?.let { cameraId ->
            val originalSiteId = camera?.groupId
            val desiredSiteId = site.id
            val changed = originalSiteId != desiredSiteId
            CrashLogger.log(
                "CameraInstallViewModel - commitCameraSite - " +
                    "changed=$changed originalSiteId=$originalSiteId desiredSiteId=$desiredSiteId"
            )
            if (changed) {
                processEditEvent()
                val desiredSite = site
                setSetSiteStatus(LOADING)
                cameraSiteAddUseCase.invoke(
                    CameraSiteAddUseCase.Params(cameraId, desiredSite.id),
                    viewModelScope
                ) { addToSiteResult ->
                    if (addToSiteResult.status == SUCCESS && desiredSite.id != previousSite.id) {
                        cameraSiteRemoveUseCase.invoke(
                            CameraSiteRemoveUseCase.Params(
                                cameraId,
                                previousSite.id
                            ),
                            viewModelScope
                        ) { result ->
                            if (addToSiteResult.status == SUCCESS) {
                                // previousSite moves to the new site before the refresh confirms
                                // it, so the next move removes the camera from this site.
                                previousSite = desiredSite
                                appInitRefresherViewModel.refreshSitesUntil(
                                    object : AppInitRefresherViewModel.PendingRefreshCallback {
                                        override fun isSatisfied(): Boolean {
                                            val cameraBySite = AppState.getCameraById(cameraId)
                                            // Confirms only when the refreshed camera's groupId
                                            // equals the id captured at the start of the commit.
                                            if (cameraBySite != null && cameraBySite.groupId == desiredSiteId) {
                                                camera = cameraBySite
                                                setSetSiteStatus(addToSiteResult.status)
                                                updateGroups()
                                                return true
                                            }

                                            return false
                                        }
                                    }
                                )
                            } else {
                                setSetSiteStatus(addToSiteResult.status)
                            }
                        }
                    } else {
                        setSetSiteStatus(addToSiteResult.status)
                    }
                }
            } else {
                setSetSiteStatus(SUCCESS)
            }
        }
    }

    /**
     * Change detection uses Location equality, but the refresh confirmation compares only labels.
     * A location edit that keeps the same label is therefore confirmed by the first refresh that
     * finds the camera.
     */
    private fun commitCameraLocation() {
        camera?.id?.let { cameraId ->
            val originalLocation = camera?.location
            val desiredLocation = location
            val changed = originalLocation != desiredLocation
            CrashLogger.log(
                "CameraInstallViewModel - commitCameraLocation - " +
                    "changed=$changed originalLocation=$originalLocation desiredLocation=$desiredLocation"
            )
            if (changed) {
                processEditEvent()
                setSetLocationStatus(LOADING)
                cameraLocationUseCase.invoke(
                    CameraLocationUseCase.Params(cameraId, desiredLocation),
                    viewModelScope
                ) { result ->
                    if (result.status == SUCCESS) {
                        appInitRefresherViewModel.refreshSitesUntil(
                            object : AppInitRefresherViewModel.PendingRefreshCallback {
                                override fun isSatisfied(): Boolean {
                                    val cameraByLocation = AppState.getCameraById(cameraId)
                                    if (cameraByLocation != null &&
                                        cameraByLocation.location.label == desiredLocation.label
                                    ) {
                                        camera = cameraByLocation
                                        setSetLocationStatus(result.status)
                                        updateGroups()
                                        return true
                                    }
                                    return false
                                }
                            }
                        )
                    } else {
                        setSetLocationStatus(result.status)
                    }
                }
            } else {
                setSetLocationStatus(SUCCESS)
            }
        }
    }

    /**
     * Sticky, so a subscriber registered after the post still receives the last event; it carries
     * this class's tag and true.
     */
    internal fun updateGroups() {
        EventBus
            .getDefault()
            .postSticky(UpdateGroupsEvent(LOG_TAG, true))
    }

    private fun processEditEvent() {
        processedEditEvent = true
    }

    /**
     * Unlike the other commits, this one does not mark processedEditEvent and does not wait for
     * AppState to match. Sites are refreshed once, without a callback, whether the call succeeds
     * or fails.
     */
    private fun commitRotation() {
        camera?.id?.let { cameraId ->
            val desiredRotation = desiredRotation
            val originalRotation = cameraRotation
            val changed = desiredRotation != originalRotation
            CrashLogger.log(
                "CameraInstallViewModel - commitRotation - " +
                    "changed=$changed originalRotation=$originalRotation desiredRotation=$desiredRotation"
            )
            if (changed) {
                setSetRotationStatus(LOADING)
                cameraRotationUseCase.invoke(
                    CameraRotationUseCase.Params(cameraId, desiredRotation.toInt()),
                    viewModelScope
                ) { result ->
                    if (result.status == SUCCESS) {
                        // On success, both rotations take the sent value, so the published delta
                        // becomes 0.
                        cameraRotation = desiredRotation
                        this.desiredRotation = desiredRotation
                        updateData()
                    }
                    setSetRotationStatus(result.status)
                    appInitRefresherViewModel.refreshSitesUntil()
                }
            } else {
                setSetRotationStatus(SUCCESS)
                appInitRefresherViewModel.refreshSitesUntil()
            }
        }
    }

    /**
     * Sends the reboot with no result callback, so no status is published for it.
     */
    fun rebootCamera() {
        camera?.id?.let { cameraId ->
            rebootCameraUseCase.invoke(RebootCameraUseCase.Params(cameraId), viewModelScope)
        }
    }

    /**
     * Tells the caller whether a name, site, location or delete edit was started since the last
     * setCurrentCamera.
     */
    fun getProcessedEditEvent(): Boolean {
        return processedEditEvent
    }

    fun getCamera(): Camera? {
        return camera
    }

    /**
     * Sends only the staged rotation; name, site and location were already sent when they were
     * set.
     */
    fun commit() {
        commitRotation()
    }
}
