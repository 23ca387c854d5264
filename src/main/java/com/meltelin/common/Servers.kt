/*
 * Holds the header names and base host URLs shared by request code. Endpoints builds every one of
 * its fixed paths from these hosts.
 */
package com.meltelin.common

/**
 * Because this is marked deprecated, every use, including all of Endpoints, produces a compiler
 * warning.
 */
@Deprecated("see core_infra/endpoints/Servers.kt")
object Servers {
    const val COOKIE_HEADER = "cookie"
    const val AUTH_HEADER = "x-meltelin-auth"
    const val HEADER_USER_ID = "x-meltelin-user-id"
    const val HEADER_ORG_ID = "x-meltelin-organization-id"
    const val V_FILTER = "https://vfilter.service.example/filter"
    const val V_STREAM = "https://vstream.service.example/filter"
    const val V_AUTH = "https://vauth.service.example"
    /**
     * This is the only host using the wss scheme, which is meant for WebSocket connections.
     */
    const val V_PARROT = "wss://vparrot.service.example"
    const val V_PROVISION = "https://vprovision.service.example"
    const val V_PROXY = "https://vproxy.service.example/_proxy"
    const val V_SEARCH_API = "https://vsearchapi.service.example"
    const val V_NET_SUITE = "https://vnetsuite.service.example"
    const val V_SUBMIT = "https://vsubmit.service.example"
    const val V_LOCAL_DNS = "https://vlocaldns.service.example"
}
