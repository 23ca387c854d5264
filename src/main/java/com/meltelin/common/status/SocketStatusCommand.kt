/*
 * Holds one subscribe or unsubscribe request and serializes it to JSON once, at construction, with
 * a lazily built Moshi adapter that all instances share.
 */
package com.meltelin.common.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class SocketStatusCommand private constructor(
    val action: String,
    val type: String,
    val events: List<String>,
    val entityIds: List<String>
) {

    /**
     * Stores the enum's action string in the private constructor's action field.
     */
    constructor(
        action: StatusSocketAction,
        type: String,
        events: List<String>,
        entityIds: List<String>
    ) : this(action.action, type, events, entityIds)

    @Transient
    val json: String = jsonAdapter.toJson(this)

    companion object {
        private val jsonAdapter: JsonAdapter<SocketStatusCommand> by lazy {
            Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build()
                .adapter(SocketStatusCommand::class.java)
        }
    }

}
