/*
 * Builds the full URL for every backend call as a constant, each joining a base host from Servers
 * with a path. Most calls go to the provisioning host, while auth, search, submit, license and
 * local DNS calls use their own hosts. Because the Servers values are const, each string here is
 * also const and fixed at compile time. The four functions at the end build URLs that need a value
 * known only at runtime. Two of the constants hold placeholders that callers fill in themselves.
 */
package com.meltelin.common

object Endpoints {
    /**
     * Each entry is a host plus a path, and the host part comes from Servers, so changing a host
     * there moves every path that uses it.
     */
    const val APP_INIT = "${Servers.V_PROVISION}/app/init"
    const val GET_USER_SETTINGS = "${Servers.V_PROVISION}/user/settings/get"
    const val SET_USER_SETTINGS = "${Servers.V_PROVISION}/user/settings/set"
    const val REPLACE_APP_NOTIFICATION_TOKEN = "${Servers.V_PROVISION}/user/replace_app_token"
    const val SIGN_IN = "${Servers.V_PROVISION}/user/login"
    const val SIGN_OUT = "${Servers.V_PROVISION}/user/logout"
    const val CREATE_ACCOUNT = "${Servers.V_PROVISION}/user/create"
    const val BECOME = "${Servers.V_PROVISION}/user/become"
    const val SHORT_STATUS = "${Servers.V_PROVISION}/camera/short_status"
    const val CAMERA_STATS_SUM = "${Servers.V_PROVISION}/camera/stats/get_sum"
    const val ROTATE_CAMERA = "${Servers.V_PROVISION}/camera/rotate"
    const val BATCH_INIT = "${Servers.V_PROVISION}/camera/init/batch"
    const val REBOOT_CAMERA = "${Servers.V_PROVISION}/camera/reboot"
    const val MANUAL_FOCUS = "${Servers.V_PROVISION}/camera/manual_focus"
    const val MANUAL_ZOOM = "${Servers.V_PROVISION}/camera/manual_zoom"
    const val AUTO_FOCUS_CAMERA = "${Servers.V_PROVISION}/camera/autofocus"
    const val SET_CAMERA_NAME = "${Servers.V_PROVISION}/camera/name/set"
    const val SET_CAMERA_LOCATION = "${Servers.V_PROVISION}/camera/location/set"
    const val BATCH_EDIT = "${Servers.V_PROVISION}/camera/edit/batch"
    const val DECOMMISSION_CAMERA = "${Servers.V_PROVISION}/camera/decommission"
    const val CREATE_NEW_SITE = "${Servers.V_PROVISION}/org/camera_group/create"
    const val ADD_CAMERA_TO_SITE = "${Servers.V_PROVISION}/org/camera_group/add_camera"
    const val REMOVE_CAMERA_FROM_SITE = "${Servers.V_PROVISION}/org/camera_group/remove_camera"
    const val ORG_MODIFY = "${Servers.V_PROVISION}/org/modify"
    const val SITE_MODIFY = "${Servers.V_PROVISION}/org/camera_group/modify"
    const val ORG_USERS = "${Servers.V_PROVISION}/org/users"
    const val ORG_EVENTS = "${Servers.V_PROVISION}/org/events"
    const val SITE_CAMERA_REORDER = "${Servers.V_PROVISION}/org/camera_group/reorder_cameras"
    const val SET_NOTIFICATION_PREFERENCES = "${Servers.V_PROVISION}/notifications/preferences/set"
    const val GET_NOTIFICATION_PREFERENCES = "${Servers.V_PROVISION}/notifications/preferences/get"
    const val INITIALIZE_DEVICE = "${Servers.V_PROVISION}/device/initialize"
    const val GET_FLOOR_PLAN_ZIP_AND_BOUND = "${Servers.V_PROVISION}/floor_plan/mobile_get_zip_and_bounds"
    const val GET_FAVORITES = "${Servers.V_PROVISION}/camera/favorites/get"
    const val MODIFY_FAVORITES = "${Servers.V_PROVISION}/camera/favorites/modify"
    const val SHARE_LINK_CREATE = "${Servers.V_PROVISION}/app/live_link/create"
    const val LIVE_LINK = "${Servers.V_AUTH}/live_link/create"
    /**
     * This is the same string as LIVE_LINK, on the auth host. SHARE_LINK_CREATE above is a
     * different path on the provisioning host, so the two cannot be swapped.
     */
    const val LIVE_LINK_CREATE = LIVE_LINK
    const val SHARE_LINK_CONTACT = "${Servers.V_PROVISION}/app/live_link/contacts/share_link"
    const val REQUEST_SMS = "${Servers.V_AUTH}/auth/twofactor/sms/new"
    /**
     * Saved searches and search history live on the search API host under user_preference.
     */
    const val ADD_SAVED_SEARCH = "${Servers.V_SEARCH_API}/user_preference/add_saved_search"
    const val UPDATE_SAVED_SEARCH = "${Servers.V_SEARCH_API}/user_preference/update_saved_search"
    const val GET_SAVED_SEARCH = "${Servers.V_SEARCH_API}/user_preference/get_saved_searches"
    const val ADD_SEARCH_HISTORY = "${Servers.V_SEARCH_API}/user_preference/add_search_history"
    const val GET_SEARCH_HISTORY = "${Servers.V_SEARCH_API}/user_preference/get"
    const val GET_ENABLED_CV_FEATURES = "${Servers.V_PROVISION}/camera/cv/get_enabled_features"
    const val SET_ENABLED_CV_FEATURES = "${Servers.V_PROVISION}/camera/cv/set_enabled_features"
    const val LOCAL_LAN_TOKEN = "${Servers.V_PROVISION}/camera/lan_token"
    const val EXEMPLARS_UPLOAD = "${Servers.V_SEARCH_API}/exemplars/upload"
    const val PERSON_ATTRIBUTES = "${Servers.V_SEARCH_API}/person_attributes/org"
    const val VEHICLE_ATTRIBUTES = "${Servers.V_SEARCH_API}/vehicle_attributes/org"
    const val TOKEN_STATUS = "${Servers.V_AUTH}/auth/tokeninfo"
    const val VIDEO_ARCHIVE_URL = "${Servers.V_SUBMIT}/library/export/download"
    const val MOTION_SEARCH = "${Servers.V_SUBMIT}/library/motion_search"
    const val OBJECT_SEARCH = "${Servers.V_SUBMIT}/library/object_search"
    const val OBJECT_STATS = "${Servers.V_SUBMIT}/library/object_stats"
    const val MOTION_THUMBNAIL = "${Servers.V_SUBMIT}/library/thumb.jpg"
    const val ARCHIVE_THUMBNAIL = "${Servers.V_SUBMIT}/library/export/thumb.jpg"
    const val EXACT_THUMBNAIL = "${Servers.V_SUBMIT}/library/exact_thumb.jpg"
    const val LATEST_JPEG = "${Servers.V_SUBMIT}/library/latest.jpg"
    const val FACES_TIMELINE_SUMMARY = "${Servers.V_SUBMIT}/faces/timeline_summary"
    const val AVAILABLE_VIDEO = "${Servers.V_SUBMIT}/library/available"
    const val USER_ARCHIVE_LIST = "${Servers.V_SUBMIT}/library/export/list/user"
    const val ORG_ARCHIVE_LIST = "${Servers.V_SUBMIT}/library/export/list/organization"
    const val ARCHIVE_STATUS = "${Servers.V_SUBMIT}/library/export/status"
    /**
     * Creating the export resource uses the provisioning host, while start, stop and the other
     * archive calls use the submit host.
     */
    const val ARCHIVE_CREATE_RESOURCE = "${Servers.V_PROVISION}/resource/create"
    const val ARCHIVE_EXPORT_START = "${Servers.V_SUBMIT}/library/export/start"
    const val ARCHIVE_EXPORT_STOP = "${Servers.V_SUBMIT}/library/export/stop"
    const val ARCHIVE_DELETE = "${Servers.V_SUBMIT}/library/export/delete"
    const val ARCHIVE_SET_PUBLIC = "${Servers.V_SUBMIT}/library/export/public/set"
    const val ARCHIVE_SET_LABEL = "${Servers.V_SUBMIT}/library/export/label/set"
    const val ARCHIVE_VIDEO_SIZE = "${Servers.V_SUBMIT}/library/video/size"
    const val CLAIM_LICENSE = "${Servers.V_NET_SUITE}/license/claim"
    /**
     * The {cameraId} part has no dollar sign, so it stays literal text, and callers must replace
     * it with the camera id before sending the request.
     */
    const val LOCAL_DNS_URL = "${Servers.V_LOCAL_DNS}/v1/{cameraId}/url"
    const val RESET_PASSWORD = "${Servers.V_AUTH}/auth/reset"
    const val CONTACT_LIST = "${Servers.V_PROVISION}/app/live_link/contacts/list"
    /**
     * This is the only path here with a /v1 segment on the provisioning host.
     */
    const val DEVICE_INFORMATION = "${Servers.V_PROVISION}/v1/device/information"
    const val SAML_ACCESS_TOKEN = "${Servers.V_AUTH}/saml/access_token"
    /**
     * The %s slot is filled through String.format, so formatting with "abc" gives
     * .../saml/login/abc.
     */
    const val SAML_LOGIN_TEMPLATE = "${Servers.V_AUTH}/saml/login/%s"
    const val AUTH_ASSERT = "${Servers.V_AUTH}/auth/assert"
    const val AUTH_ASSERT_ANY = "${Servers.V_AUTH}/auth/assert/any"
    /**
     * Identity, person and hyperzoom calls all go to the submit host.
     */
    const val IDENTITY_BULK_GET = "${Servers.V_SUBMIT}/identity/bulk/get"
    const val IDENTITY_LIST = "${Servers.V_SUBMIT}/identity/list"
    const val IDENTITY_CREATE = "${Servers.V_SUBMIT}/identity/create"
    const val IDENTITY_UPDATE = "${Servers.V_SUBMIT}/identity/update"
    const val IDENTITY_HYPERZOOM_SEARCH = "${Servers.V_SUBMIT}/hyperzoom/person/search"
    const val IDENTITY_SEARCH_BY_IMAGE = "${Servers.V_SUBMIT}/identity/search_by_image"
    const val PEOPLE_CROSS_CAMERA_SEARCH = "${Servers.V_SUBMIT}/person/cross_camera_search"
    /**
     * orderCode is appended to the query string exactly as given, with no encoding, so a code of
     * "A1" yields .../order/details?orderCode=A1.
     */
    fun orderInformation(orderCode: String) = "${Servers.V_NET_SUITE}/order/details?orderCode=$orderCode"
    /**
     * This uses the proxy host, whose base already ends in /_proxy, so the result reads
     * .../_proxy/hls/<cameraId>/motor_status?raw=true.
     */
    fun cameraMotorStatus(cameraId: String) = "${Servers.V_PROXY}/hls/$cameraId/motor_status?raw=true"
    /**
     * baseUrl comes from the caller rather than Servers. It should have no trailing slash, because
     * one is added here before cookie.
     */
    fun localCameraAuthUrl(baseUrl: String) = "$baseUrl/cookie"
    /**
     * The same trailing-slash rule applies to the ping path.
     */
    fun localCameraPingUrl(baseUrl: String) = "$baseUrl/ping"
}
