/*
 * Process-wide session state and cache: the current auth, user, organization, their ids and
 * AppInit as LiveData, plus in-memory id maps of users, organizations, cameras, camera groups,
 * models, capabilities, buildings, floors and floor plans. init must run first; it wires the
 * preference stores and repository, restores the saved auth and replays a cached AppInit that has
 * users through initApp. initApp fills or merges the maps, picks user and organization, and calls
 * setCurrentAccount, which persists the choice, rebuilds the site tree and posts to observers.
 * setAuth moves between the real session and a become session, parking the real auth, user and
 * organization for restoring later.
 */
package com.meltelin.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.sync
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.Building
import com.meltelin.common.models.Floor
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.User
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.accounts.VLinkedUser
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.Model
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.persist.AppInitRepository
import com.meltelin.common.persist.UserPrefs
import com.meltelin.common.util.AuthPreferences
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.SynchronousLiveData
import org.jetbrains.anko.doAsync

object AppState {

    /*
    This file contains accessors to the global state.

    This class is mostly synchronized as we may have multiple threads accessing the shared state at the same time.
     */

    private fun clearUserData() {
        // Reached through cleanup(): drops the init flag and the camera, group, organization and
        // model caches, and sets the persisted last user and org to null; LiveData values and the
        // other maps keep what they hold.
        appInitialized = false
        cameraGroupMap = mapOf()
        cameraMap = mapOf()
        orgMap = mapOf()
        modelMap = mapOf()
        availableOrganizations = listOf()

        userPrefs.lastUser = null
        userPrefs.lastOrg = null
    }

    /**
     * Each piece of session state lives in a SynchronousLiveData holder: the current* getters
     * below read the holder's value, while observers subscribe to its liveData view.
     */
    private val orgSynchronousLiveData = SynchronousLiveData<Organization>()
    val currentOrgLiveData: LiveData<Organization> = orgSynchronousLiveData.liveData

    private val orgIdSynchronousLiveData = SynchronousLiveData<String>()
    val currentOrgIdLiveData: LiveData<String> = orgIdSynchronousLiveData.liveData

    private val authSynchronousLiveData = SynchronousLiveData<Auth>()
    val currentAuthLiveData: LiveData<Auth> = authSynchronousLiveData.liveData

    private val userSynchronousLiveData = SynchronousLiveData<User>()
    val currentUserLiveData = userSynchronousLiveData.liveData

    private val userIdSynchronousLiveData = SynchronousLiveData<String>()
    val currentUserIdLiveData: LiveData<String> = userIdSynchronousLiveData.liveData

    private val appInitSynchronousLiveData = SynchronousLiveData<AppInit>()
    val appInitLiveData: LiveData<AppInit> = appInitSynchronousLiveData.liveData

    /**
     * During a become session this returns the become auth, because setAuth posts it here;
     * realAuth keeps the signed-in one.
     */
    val currentAuth: Auth?
        get() = authSynchronousLiveData.value

    val currentUser: User?
        get() = userSynchronousLiveData.value

    val currentUserId: String?
        get() = userIdSynchronousLiveData.value

    val currentOrg: Organization?
        get() = orgSynchronousLiveData.value

    val currentOrgId: String?
        get() = orgIdSynchronousLiveData.value

    /**
     * Filled by initApp sorted by name; when merging, distinctBy keeps the first copy of each id,
     * which is the cached one.
     */
    private var availableOrganizations: List<Organization> = listOf()
    val allOrgs: List<Organization>
        get() = availableOrganizations

    /**
     * Groups of the current organization, rebuilt by updateCurrentSites under Locks.Groups; the
     * getter hands out this same list, so its contents change on every rebuild.
     */
    private val currentGroups = ArrayList<CameraGroup>()
    val currentCameraGroups: List<CameraGroup>
        get() = currentGroups

    /**
     * Top-level groups of the current organization, those with an empty parent id, guarded by
     * Locks.Sites.
     */
    private val currentSites = ArrayList<CameraGroup>()

    /**
     * These map objects are never edited in place: initApp, addCamera and clearUserData reassign
     * them as a whole with new maps.
     */
    private var userMap: Map<String, User> = mapOf()
    private var cameraGroupMap: Map<String, CameraGroup> = mapOf()
    private var cameraMap: Map<String, Camera> = mapOf()
    private var orgMap: Map<String, Organization> = mapOf()
    private var modelMap: Map<Int, Model> = mapOf()
    private var capabilities: Map<String, Capabilities> = mapOf()

    /**
     * Per-organization lists; initApp replaces an organization's whole list when the payload
     * contains that organization.
     */
    private var camerasByOrg: Map<String, List<Camera>> = mapOf()
    private var cameraGroupsByOrg: Map<String, List<CameraGroup>> = mapOf()

    /**
     * Observed through observeBuildings; initApp posts only the latest payload's buildings here,
     * not the merged map.
     */
    private val buildingsLiveData = MutableLiveData<Collection<Building>>()
    private var buildingById = mapOf<String, Building>()
    private var buildingsByOrgId = mapOf<String, List<Building>>()

    /**
     * Same pattern as buildings: initApp posts only the payload's floors.
     */
    private val floorsLiveData = MutableLiveData<Collection<Floor>>()
    private var floorById = mapOf<String, Floor>()
    private var floorsByBuildingId = mapOf<String, List<Floor>>()

    /**
     * Both getters build a fresh Set from the id map on every access.
     */
    val allFloors : Set<Floor> get() = floorById.values.toSet()

    val allBuildings : Set<Building> get() =  buildingById.values.toSet()

    /**
     * One plan per floor id; if a payload holds two plans for the same floor, associateBy keeps
     * the later one.
     */
    private var floorPlanByFloorId = mapOf<String, FloorPlan>()
    private var camerasByFloorId = mapOf<String, List<Camera>>()


    // becoming
    private var becomeUser: User? = null // user being become
    private var becomeAuth: Auth? = null // session token beign become
    private var becomeRealOrg: Organization? = null // real organization shown before becoming
    /**
     * Set by setAuth on entering become and cleared by initApp right after it picks the
     * organization.
     */
    private var justBecome = false // keep track to set org to default org

    // real user stuffs
    var realUser: User? = null // actual user signed in
        private set
    var realAuth: Auth? = null // actual session token signed in
        private set
    /**
     * Read by setUser to decide whether an update reaches observers; only setAuth and clearBecome
     * change it.
     */
    var isBecome: Boolean = false // becoming status
        private set

    @Synchronized
    fun getUserIdOrEmpty(): String {
        // Falls back to an empty string plus a CrashLogger note when no user id has been posted,
        // such as after sign-out posts a null id.
        return currentUserId ?: {
            CrashLogger.log("getUserIdOrEmpty - userId was null!")
            ""
        }()
    }

    @Synchronized
    fun getCurrentOrgIdOrEmpty(): String {
        // Same fallback as getUserIdOrEmpty, for the organization id.
        return currentOrgId ?: {
            CrashLogger.log("getCurrentOrgIdOrEmpty - orgId was null!")
            ""
        }()
    }

    @Synchronized
    fun setCurrentAccount(user: VLinkedUser, org: VLinkedOrganization) {
        // Linked-account variant: only the ids are handed to userPrefs and posted; the user and
        // organization LiveData and the site lists are left as they are.
        CrashLogger.log("setCurrentAccount - vUser: ${user.userId}, vOrg: ${org.organizationId}")
        userPrefs.setLastUser(user.userId)
        userIdSynchronousLiveData.setAndPostValue(user.userId)

        userPrefs.setLastOrg(org.organizationId)
        orgIdSynchronousLiveData.setAndPostValue(org.organizationId)
    }

    @Synchronized
    fun setCurrentAccount(user: User?, organization: Organization?, oldOrg: Organization?) {
        // setUser gets the current isBecome as its becoming flag, so it always posts whichever
        // session is active; oldOrg lets setCurrentOrg skip an unchanged org.
        CrashLogger.log("setCurrentAccount - user: ${user?.id}, org: ${organization?.id}")
        // we let user setting be always set
        setUser(user, isBecome)
        setCurrentOrg(organization, oldOrg)
    }

    @Synchronized
    fun setCurrentOrg(newOrg: Organization?, oldOrg: Organization? = null) {
        // The org is persisted and the site tree rebuilt even when nothing changed; only the posts
        // are skipped when oldOrg is non-null and equals newOrg, so observers do not refire on a
        // reload of the same organization. A null newOrg posts null org and org id.
        userPrefs.lastOrg = newOrg
        updateCurrentSites(newOrg)
        when {
            oldOrg != null && oldOrg == newOrg -> CrashLogger.log("initApp - same org - ignoring org live data update")
            else -> {
                orgSynchronousLiveData.setAndPostValue(newOrg)
                orgIdSynchronousLiveData.setAndPostValue(newOrg?.id)
            }
        }
    }

    /**
     * Adds one camera to the caches and persists it with its status and groups through the
     * repository.
     */
    internal fun addCamera(
        camera: Camera,
        orgId: String,
        cameraGroups: List<CameraGroup>,
        cameraStatus: CameraStatus
    ) {
        cameraMap += camera.id to camera
        // Appends without checking the id, so adding the same camera twice lists it twice for that
        // organization.
        camerasByOrg += orgId to (camerasByOrg[orgId] ?: listOf()) + camera

        // associateBy indexes the given groups by id and, as a side effect, points the camera at
        // each group listing it; with several such groups the last one in the list wins.
        val groups = cameraGroups.associateBy { cameraGroup ->
            if (cameraGroup.cameraIds.contains(camera.id)) {
                cameraMap + (camera.id to camera)
                // cameraMap[camera.id] is the camera stored above, so this sets cameraGroupId on
                // the passed camera object itself.
                cameraMap[camera.id]?.cameraGroupId = cameraGroup.id
            }
            cameraGroup.id
        }

        cameraGroupMap += groups
        // Unlike the merge into cameraGroupMap, the organization's group list is replaced by
        // exactly the groups passed in.
        cameraGroupsByOrg += mapOf(orgId to cameraGroups)

        // Anko's doAsync runs the repository write off the calling thread, so it may finish after
        // this method returns.
        doAsync {
            this@AppState.appInitRepository.addCamera(camera, cameraStatus, cameraGroups)
        }
    }

    object Locks {
        object Groups
        object Sites
    }

    @Synchronized
    private fun updateCurrentSites(newOrg: Organization?) {
        // Rebuilds the current org's groups from cameraGroupMap; each nested id is resolved
        // against the whole map, the child group object is stamped with this group's id and name
        // (empty when the name is null) as parent, and children are sorted by name with null names
        // last.
        val currentGroups = synchronized(Locks.Groups) {
            currentGroups.clear()
            currentGroups.addAll(cameraGroupMap.values.filter { it.orgId == newOrg?.id })
            currentGroups.forEach { group: CameraGroup ->
                group.nestedCameraGroupList = group.nestedCameraGroupId.mapNotNull { id ->
                    (getCameraGroupById(id))?.apply {
                        parentGroupId = group.id
                        parentGroupName = group.name ?: ""
                    }
                }.sortedWith(compareBy<CameraGroup, String?>(nullsLast()) { it.name })
            }
            // The local currentGroups is the same list as the field, returned from the lock so the
            // site pass below can read it.
            currentGroups.sortWith(CameraGroup.comparator)
            currentGroups
        }
        synchronized(Locks.Sites) {
            currentSites.clear()

            // A group counts as a site when its parentGroupId is empty; with A nesting B, the loop
            // above gives B parent A, so only A can be a site.
            currentGroups.filterTo(currentSites) { group: CameraGroup ->
                group.parentGroupId.isEmpty()
            }
            currentSites.sortWith(compareBy<CameraGroup, String?>(nullsLast()) { it.name })
        }
    }

    fun getCurrentSites(includeEmptySites: Boolean = true): List<CameraGroup> {
        synchronized(Locks.Sites) {
            // includeEmptySites = false drops groups whose size is 0; filter returns a new list,
            // so later rebuilds do not change what the caller holds.
            return currentSites.filter { includeEmptySites || it.size != 0 }
        }
    }


    fun getUserById(id: String): User? {
        // Returns the lookup either way; a miss logs the whole user map and passes an
        // IllegalStateException to CrashLogger.logException instead of throwing it.
        return userMap[id].apply {
            this ?: {
                CrashLogger.log("About to log exception: $id\nMap: $userMap")
                CrashLogger.logException(IllegalStateException("User was null!"))
            }()
        }
    }

    /**
     * Throws when the id is missing, with the full organization map in the message; getOrgById
     * below logs and returns null instead.
     */
    fun getOrgByIdOrThrow(id: String): Organization = orgMap[id] ?: run {
        throw IllegalStateException("Org not found: $id\n${orgMap.toString()}")
    }

    fun getOrgById(id: String): Organization? {
        return orgMap[id].apply {
            this ?: {
                CrashLogger.log("About to log exception: $id\nMap: $orgMap")
                CrashLogger.logException(IllegalStateException("Org was null!"))
            }()
        }
    }

    fun getCameraGroupById(id: String): CameraGroup? = cameraGroupMap[id]

    fun getCameraGroupsByOrgId(orgId: String): List<CameraGroup> = cameraGroupsByOrg[orgId] ?: listOf()

    /**
     * A miss only logs the model map and the real user; no exception is reported.
     */
    fun getModelById(id: Int): Model? {
        return modelMap[id].apply {
            this ?: {
                CrashLogger.log("getModelById - Model is null, printing models: ${modelMap}. Active User: ${realUser}")
            }()
        }
    }

    fun getCameraById(id: String): Camera? = cameraMap[id]

    fun cameraIdExists(id: String) = cameraMap.containsKey(id)

    fun debugCameraMapString(): String = cameraMap.toString()

    /**
     * Get cameras from the current org only
     */
    fun getCurrentCameras(): List<Camera> {
        // Empty list when there is no current organization or it has no cameras.
        return currentOrg?.let {
            camerasByOrg[it.id]
        } ?: listOf()
    }

    fun getCamerasByOrgId(orgId: String): List<Camera> = camerasByOrg[orgId] ?: listOf()

    fun getCapabilities(
        camera: Camera,
        status: CameraStatus
    ): Capabilities {
        // Capabilities are keyed by model number plus fisheye mode, with "default" used when the
        // status has no mode; a missing key yields Capabilities.getEmptyCapabilities, which
        // receives the raw mode, possibly null.
        val key = Capabilities.getKey(camera.modelNum, status.fisheyeMode ?: "default")

        return capabilities[key]
            ?: Capabilities.getEmptyCapabilities(
                camera.modelNum,
                status.fisheyeMode
            )
    }

    /**
     * Assigned in init; any use before init throws UninitializedPropertyAccessException.
     */
    private lateinit var userPrefs: UserPrefs
    private lateinit var appInitRepository: AppInitRepository
    private lateinit var authPreferences: AuthPreferences

    @UiThread
    fun cleanup()  = clearUserData()

    lateinit var meltelinCtx: MeltelinContext
        private set

    /**
     * Set once initApp has chosen the account, cleared by cleanup().
     */
    var appInitialized = false
        private set

    /**
     * Assigns the dependencies first, since setAuth, setUser and initApp use them; the stored auth
     * is then restored as a real session, and a cached AppInit is replayed without re-caching or
     * merging, or discarded when it has no users.
     */
    fun init(ctx: Context, meltelinCtx: MeltelinContext) {
        this.meltelinCtx = meltelinCtx
        appInitRepository = AppInitRepository.get(ctx.applicationContext)
        authPreferences = AuthPreferences(ctx)
        userPrefs = UserPrefs.with(ctx)

        setAuth(authPreferences.getAuth(), isBecome = false)

        val appInit = appInitRepository.getAppInit()
        // Without a cached AppInit the state stays uninitialized until initApp runs with fresh
        // data.
        if (appInit == null) return

        if (appInit.users.isNotEmpty()) {
            CrashLogger.log("initCache - users was not empty: ${appInit.users.size}, org: ${appInit.organizations.size}")
            initApp(appInit, cacheAppInit = false, addToExistingCache = false)
        } else {
            CrashLogger.log("initCache - users was empty: ${appInit.users}, org: ${appInit.organizations.size}")
            appInitRepository.clearAppInit()
        }
    }

    /**
     *
     * @param isBecome if True, the auth belongs to a become session and is not stored in preferences
     * @param clearDatabaseCallback if nonnull, will be called after clearing the stored auth
     */
    @UiThread
    fun setAuth(auth: Auth?, isBecome: Boolean = this.isBecome, clearDatabaseCallback: (() -> Unit)? = null) {
        // Become branch keeps the auth beside the real one; real branch replaces realAuth, saves
        // it to or clears it from authPreferences, and posts it with its user id and, when its
        // settings carry one, the organization id.
        if (isBecome) {
            becomeAuth = auth
            val nextBecomeUser = auth?.userId

            // set null user so that when next become user
            if (nextBecomeUser != becomeUser?.id) {
                // When the become target changes or become ends, the previous become user is
                // cleared, which also nulls the stored last user so initApp falls back to the
                // payload's first user.
                setUser(null, becoming = true)
            }

            if (auth == null) {
                this.isBecome = false
                // Ending become hands over to clearBecome, which restores the real auth, user and
                // organization.
                clearBecome(updateData = true)
            } else {
                // The real organization is captured only on the first become, so switching between
                // become users still returns to the original one.
                if (!this.isBecome) becomeRealOrg = currentOrg
                this.isBecome = true
                // justBecome makes the next initApp pick this user's default organization instead
                // of the stored last one.
                justBecome = true
                authSynchronousLiveData.setAndPostValue(auth)
                userIdSynchronousLiveData.setAndPostValue(auth.userId)
                auth.settings?.organizationId?.apply {
                    orgIdSynchronousLiveData.setAndPostValue(this)
                }
            }

        } else {
            // A real sign-in or sign-out ends any become session first, without restoring the
            // parked state.
            clearBecome(updateData = false)
            realAuth = auth
            if (auth == null) {
                authPreferences.clear()
                // The callback runs only on sign-out, after the stored auth is cleared.
                clearDatabaseCallback?.invoke()
            } else {
                authPreferences.setAuth(auth)
            }
            // Posted for null too, so observers see sign-out; the org id is posted only when the
            // auth's settings carry one, otherwise the previous org id stays.
            authSynchronousLiveData.setAndPostValue(auth)
            userIdSynchronousLiveData.setAndPostValue(auth?.userId)
            auth?.settings?.organizationId?.apply {
                orgIdSynchronousLiveData.setAndPostValue(this)
            }
        }
    }

    /**
     * With updateData the parked real state is re-posted in order: the real auth through setAuth
     * (or a null auth post), the real user through setUser, then the parked organization, which is
     * then dropped.
     */
    private fun clearBecome(updateData: Boolean) {
        // clear become values
        isBecome = false
        becomeAuth = null
        becomeUser = null

        if (updateData) {
            realAuth?.let {
                // This nested setAuth calls clearBecome(updateData = false), which only resets the
                // fields already reset above, so it does not recurse further.
                setAuth(it, isBecome = false)
            } ?: {
                authSynchronousLiveData.setAndPostValue(null)
            }()
            realUser?.let {
                setUser(it, becoming = false)
            } ?: {
                userSynchronousLiveData.setAndPostValue(null)
            }()
            becomeRealOrg?.let {
                setCurrentOrg(it)
            }
            becomeRealOrg = null
        }
    }

    /**
     * Writes the user to userPrefs.lastUser, files it as real or become user by the becoming flag,
     * and posts user and user id only when that flag matches the active session, so updating the
     * real user during become leaves the shown become user in place.
     */
    private fun setUser(user: User?, becoming: Boolean) {
        //update userPrefs with user
        userPrefs.lastUser = user

        // update state
        if (!becoming) realUser = user
        if (isBecome == becoming) {
            userSynchronousLiveData.setAndPostValue(user)
            userIdSynchronousLiveData.setAndPostValue(user?.id)
        }

        // update become state if we are updating from appState
        if (becoming) {
            // becoming user
            becomeUser = user
        } else {
            // ensure that the previous user is real user, will be null if we init user in set auth
            // real user
            realUser = user
        }

        // if becoming and we are updating to become, then post (vise versa)
        if (isBecome == becoming) {
            userSynchronousLiveData.setAndPostValue(user)
        }
    }

    /**
     * With addToExistingCache each map is merged with map +, payload entries replacing cached ones
     * with the same key; otherwise each map becomes the payload's contents. Maps read by
     * setCurrentAccount and updateCurrentSites are filled before the account is chosen.
     */
    fun initApp(appInit: AppInit, cacheAppInit: Boolean = true, addToExistingCache: Boolean = true) {
        CrashLogger.log("initApp - users: ${appInit.users.size}, org: ${appInit.organizations}")
        userMap = appInit.users.associateBy { it.id }.let {
            when {
                addToExistingCache -> userMap + it
                else -> it
            }
        }

        // The stored last user wins over the payload's first user; null when neither exists.
        val user = userPrefs.lastUser ?: appInit.users.firstOrNull()
        appInitSynchronousLiveData.setAndPostValue(appInit)
        // Capabilities
        capabilities = appInit.capabilities.associateBy { it.key }.let {
            when {
                addToExistingCache -> capabilities + it
                else -> it
            }
        }

        // Camera Stuffs

        // cameras
        val newCamerasByOrg = appInit.cameras.groupBy { it.orgId }
        // For each organization that already had a non-empty camera list, collects cameras whose
        // id is in only one of the old and new lists: old [a, b] and new [b, c] give a and c.
        val changedCameras = newCamerasByOrg.keys.flatMapTo(mutableListOf()) { orgId ->
            camerasByOrg[orgId]?.let { oldCameras ->
                if (oldCameras.isEmpty()) return@flatMapTo mutableListOf()
                val newCameras = newCamerasByOrg[orgId] ?: listOf()

                // cameras present in only one of the old and new lists
                (oldCameras + newCameras).groupBy { it.id }.filterValues { it.size == 1 }.flatMapTo(mutableListOf()) { entry ->
                    entry.value
                }
            } ?: mutableListOf()
        }

        camerasByOrg = when {
            addToExistingCache -> camerasByOrg + newCamerasByOrg
            else -> newCamerasByOrg
        }

        // camera groups
        cameraGroupsByOrg = appInit.cameraGroups.groupBy { it.orgId }.let {
            when {
                addToExistingCache -> cameraGroupsByOrg + it
                else -> it
            }
        }

        val associatedCameraMap = appInit.cameras.associateBy { it.id }
        cameraMap = when {
            // Those ids are removed before the payload is added, so a camera dropped from its
            // organization (a) leaves cameraMap while new ones (c) return from the payload.
            addToExistingCache -> cameraMap - changedCameras.associateBy { it.id }.keys + associatedCameraMap
            else -> associatedCameraMap
        }

        // camera groups
        for (group in appInit.cameraGroups) {
            // Runs after cameraMap is rebuilt so the group id lands on the current camera objects,
            // including cached ones that a payload group lists.
            for (cameraId in group.cameraIds) {
                cameraMap[cameraId]?.apply {
                    cameraGroupId = group.id
                }
            }
        }

        cameraGroupMap = appInit.cameraGroups.associateBy { it.id }.let {
            when {
                addToExistingCache -> cameraGroupMap + it
                else -> it
            }
        }

        modelMap = appInit.models.associateBy { it.id }.let {
            when {
                addToExistingCache -> modelMap + it
                else -> it
            }
        }
        orgMap = appInit.organizations.associateBy { it.id }.let {
            when {
                addToExistingCache -> orgMap + it
                else -> it
            }
        }

        availableOrganizations = appInit.organizations.sortedBy { it.name }.let {
            when {
                addToExistingCache -> (availableOrganizations + it).distinctBy { it.id }
                else -> it
            }
        }
        val oldOrg = orgSynchronousLiveData.liveData.value

        // Right after a become, the become user's default org or else the first available org is
        // used, skipping the stored last org; otherwise stored last org, then the user's default,
        // then the first available org.
        val org = when {
            isBecome && justBecome -> user?.settings?.defaultOrg ?: availableOrganizations.firstOrNull() // select default org when becoming user
            else -> userPrefs.lastOrg
                ?: user?.settings?.defaultOrg
                ?: availableOrganizations.firstOrNull()
        }.also {
            justBecome = false // set directly after checked for the first time
        }

        // oldOrg is the org before this call, so an unchanged organization is not re-posted.
        setCurrentAccount(user, org, oldOrg)
        // This flag is set before the building and floor maps below are filled.
        appInitialized = true

        // cache if we are getting from server
        if (user?.isBecome.isFalse() && cacheAppInit) {
            // Only fresh data is cached: init passes cacheAppInit = false, and the write also
            // needs isFalse() to hold for the chosen user's isBecome flag.
            this.cacheAppInit(appInit = appInit)
        }

        // Sites
        buildingsByOrgId = appInit.buildings.groupBy { it.orgId }.let {
            when {
                addToExistingCache -> buildingsByOrgId + it
                else -> it
            }
        }

        buildingById = appInit.buildings.associateBy { it.id }.let {
            when {
                addToExistingCache -> buildingById + it
                else -> it
            }
        }
        // Posts the payload's buildings only, even when merging.
        buildingsLiveData.postValue(appInit.buildings)

        floorsByBuildingId = appInit.floors.groupBy { it.buildingId }.let {
            when {
                addToExistingCache -> floorsByBuildingId + it
                else -> it
            }
        }

        floorById = appInit.floors.associateBy { it.id }.let {
            when {
                addToExistingCache -> floorById + it
                else -> it
            }
        }
        floorsLiveData.postValue(appInit.floors)

        floorPlanByFloorId = appInit.floorPlans.associateBy { it.floorId }.let {
            when {
                addToExistingCache -> floorPlanByFloorId + it
                else -> it
            }
        }

        // cameras grouped by floor, cameras without a floor under an empty key
        camerasByFloorId = appInit.cameras.groupBy { it.floorId ?: "" }.let {
            when {
                addToExistingCache -> camerasByFloorId + it
                else -> it
            }
        }

        // Rebuilds the sites for whichever organization is current after the account choice above.
        updateCurrentSites(currentOrg)
    }

    fun floorById(floorId: String): Floor? = floorById[floorId]

    fun floorsByBuildingId(buildingId: String): Collection<Floor> =
        floorsByBuildingId[buildingId] ?: emptySet()

    fun floorPlanByFloorId(floorID: String): FloorPlan? = floorPlanByFloorId[floorID]

    fun camerasByFloorId(floorId: String): List<Camera> = camerasByFloorId[floorId] ?: emptyList()

    /**
     * Keeps only plans whose bounds exist with all four edges set; floors without a plan are
     * skipped.
     */
    fun getFloorPlansForBuilding(building: Building): List<FloorPlan> {
        return building.floorIds.mapNotNull { floorId ->
            floorPlanByFloorId(floorId)?.takeIf {
                val bound = it.bounds
                if (bound == null) {
                    false
                } else {
                    bound.east != null && bound.north != null && bound.south != null && bound.west != null
                }
            }
        }
    }

    /**
     * Same bounds test as getFloorPlansForBuilding, but returns the Floor, which is also dropped
     * when floorById has no entry for the id.
     */
    fun getFloorsForBuilding(building: Building): List<Floor> {
        return building.floorIds.mapNotNull { floorId ->
            when (val floorPlan = floorPlanByFloorId(floorId)) {
                null -> null
                else -> {
                    val bound = floorPlan.bounds
                    when {
                        // check valid bounds
                        bound == null || bound.south == null || bound.north == null || bound.east == null || bound.west == null -> {
                            null
                        }
                        else -> floorById(floorId)
                    }

                }
            }
        }
    }

    /**
     * Maps out buildings with valid floor plans
     */
    fun getValidBuildings(org: Organization): List<Building> {
        // A building counts when at least one of its floors has a plan with full bounds; the plans
        // are only compared against an empty list.
        return buildingsByOrgId(org.id).flatMap {
            when (val floorPlans = getFloorPlansForBuilding(it)) {
                emptyList<FloorPlan>() -> emptyList()
                else -> listOf(it)
            }
        }.let { buildings ->
            when {
                // Sorted by name only when there is more than one building.
                buildings.size > 1 -> buildings.sortedBy { building -> building.name }
                else -> buildings
            }
        }
    }

    /**
     * A null LiveData value reaches the callback as an empty set.
     */
    fun observeFloors(owner: LifecycleOwner, callback: (Collection<Floor>) -> Unit) =
        floorsLiveData.observe(owner, Observer { callback(it ?: emptySet()) })

    fun buildingById(buildingId: String) = buildingById[buildingId]

    fun buildingsByOrgId(orgId: String) = buildingsByOrgId[orgId] ?: emptySet()

    fun observeBuildings(owner: LifecycleOwner, callback: (Collection<Building>) -> Unit) =
        buildingsLiveData.observe(owner, Observer { callback(it ?: emptySet()) })

    /**
     * Each access asks the repository for its LiveData.
     */
    val allCameraStatus: LiveData<List<CameraStatusEntity>>
        get() = appInitRepository.getAllCameraStatus()

    fun getCameraStatus(cameraId: String) = appInitRepository.getCameraStatus(cameraId)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posts func to the main looper and returns Handler.post's result; func runs later, not
     * inline, even when called on the main thread.
     */
    fun uiThread(func: () -> Unit) = mainHandler.post { func() }

    private fun cacheAppInit(appInit: AppInit) {
        appInitRepository.putAppInit(appInit)
    }
}

/**
 * True whenever an auth is held, a become auth included.
 */
val AppState.isUserSignedIn: Boolean
    get() = currentAuth != null

val AppState.currentCameras: List<Camera>
    get() = getCurrentCameras()

val AppState.userIdOrEmpty: String
    get() = getUserIdOrEmpty()

/**
 * Reads currentOrg, not the posted org id, so it returns default when no org object is set even if
 * setCurrentAccount(VLinkedUser, ...) posted an id.
 */
fun AppState.getCurrentOrgIdOrDefault(default: String = ""): String {
    var id: String = default
    currentOrg?.id?.let { orgId -> id = orgId }
    return id
}

/**
 * Posts func to the main thread from inside sync(AppState).
 */
private fun AppState.syncUiThread(func: () -> Unit) {
    sync(AppState) {
        uiThread(func)
    }
}
