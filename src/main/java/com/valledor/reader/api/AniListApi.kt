/*
 * Retrofit interface for AniList. The four methods send the same kind of request and differ only
 * in name and in getViewer's Authorization header, so the query text alone decides what
 * AniListResponse carries.
 */
package com.valledor.reader.api

import com.valledor.reader.model.AniListRequest
import com.valledor.reader.model.AniListResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** AniList's GraphQL endpoint: every call posts a query to the base URL. */
interface AniListApi {
    @POST(".")
    suspend fun post(@Body request: AniListRequest): AniListResponse

    @POST(".")
    suspend fun getMedia(@Body request: AniListRequest): AniListResponse

    @POST(".")
    suspend fun getReleasing(@Body request: AniListRequest): AniListResponse

    @POST(".")
    suspend fun getViewer(@Header("Authorization") authorization: String, @Body request: AniListRequest): AniListResponse
}
