/*
 * Gson models for AniList GraphQL: one request type and one response shape used by every query.
 * AniListMediaData maps the capitalised JSON names Media, Page and Viewer, and whichever one the
 * query selected is the one filled.
 */
package com.valledor.reader.model

import com.google.gson.annotations.SerializedName

/** A GraphQL request to AniList: the query text and its variables. */
data class AniListRequest(val query: String, val variables: Map<String, Any?> = emptyMap())

/** Every AniList answer; data holds the field that the query asked for. */
data class AniListResponse(val data: AniListMediaData)

data class AniListMediaData(
    @SerializedName("Media") val media: AniListMedia?,
    @SerializedName("Page") val page: AniListPage,
    @SerializedName("Viewer") val viewer: AniListUser?
)

data class AniListPage(val media: List<AniListMedia>)

data class AniListMedia(
    val id: Int,
    val title: AniListTitle,
    val status: String?,
    val averageScore: Int?,
    val description: String?,
    val coverImage: AniListCoverImage?
)

data class AniListTitle(val romaji: String?, val english: String?, val native: String?) {
    /** The English title where AniList has one, else the romaji, else the native one. */
    fun userPreferred(): String = english ?: romaji ?: native ?: ""
}

data class AniListCoverImage(val large: String?)

data class AniListUser(val id: Int, val name: String)
