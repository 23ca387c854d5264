/*
 * Holds the base URL of each backend service, with one secure WebSocket among them, and the header
 * and cookie names sent with requests. Endpoint objects build their URLs by appending paths to
 * these bases.
 */
package com.meltelin.core_infra.endpoints

object Servers {
    const val V_PROVISION = "https://vprovision.command.example"
    const val V_AUTH = "https://vauth.command.example"
    const val V_SUBMIT = "https://vsubmit.command.example"
    /**
     * V_PROXY, V_STREAM and V_FILTER already carry a path, so appended paths land beneath it.
     */
    const val V_PROXY = "https://vproxy.command.example/_proxy"
    const val V_STREAM = "https://vstream.command.example/filter"
    const val V_FILTER = "https://vfilter.command.example/filter"
    const val V_SEARCH_API = "https://vsearchapi.command.example"
    const val V_PARROT = "wss://vparrot.command.example"
    const val V_CERBERUS = "https://vcerberus.command.example"
    const val V_SENSOR = "https://vsensor.command.example"
    const val V_LOCAL_DNS = "https://vlocaldns.command.example"
    const val V_NET_SUITE = "https://vnetsuite.command.example"
    const val V_MEDIA = "https://vmedia.command.example"


    /**
     * Request header names, kept apart from the base URLs.
     */
    const val HEADER_AUTH = "x-meltelin-auth"
    const val HEADER_ORG_ID = "x-meltelin-organization-id"
    const val HEADER_USER_ID = "x-meltelin-user-id"

    const val COOKIE_HEADER = "cookie"
}
