/*
 * Kinds of network link a ConnectivityState can report.
 */
package com.meltelin.core_infra.network

enum class NetworkType {
    NONE,
    MOBILE,
    WIFI,
}
