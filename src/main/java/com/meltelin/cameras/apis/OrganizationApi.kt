/*
 * A Retrofit interface with two suspend calls. Each posts a favorites body with headers supplied
 * by the caller and returns an array of strings.
 */
package com.meltelin.cameras.apis

import com.meltelin.cameras.apis.data.GetFavoritesBody
import com.meltelin.cameras.apis.data.ModifyFavoritesBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface OrganizationApi {
    @POST("https://provision.example/camera/favorites/get")
    suspend fun callGetFavoritesEndpoint(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: GetFavoritesBody
    ): Array<String>


    /**
     * Takes the same header map, but with a modify body.
     */
    @POST("https://provision.example/camera/favorites/modify")
    suspend fun callModifyFavoritesEndpoint(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: ModifyFavoritesBody
    ): Array<String>

}
