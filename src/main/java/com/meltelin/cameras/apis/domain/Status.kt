/*
 * States a LiveDataWrapper can carry: success, error or loading.
 */
package com.meltelin.cameras.apis.domain

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
