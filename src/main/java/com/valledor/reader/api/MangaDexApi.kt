/*
 * Retrofit interface for the MangaDex REST API, plus the response wrappers Gson fills. List calls
 * return MangaListResponse, single-manga calls return MangaDataResponse, and a chapter's page URLs
 * come from getAtHomeServer.
 */
package com.valledor.reader.api

import com.valledor.reader.model.ChapterData
import com.valledor.reader.model.MangaData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MangaDexApi {
    @GET("manga")
    suspend fun getMangaList(
        @Query("includes[]") includes: List<String>,
        @Query("limit") limit: Int
    ): MangaListResponse

    @GET("manga")
    suspend fun searchManga(
        @Query("title") query: String,
        @Query("includes[]") includes: List<String>,
        @Query("limit") limit: Int
    ): MangaListResponse

    @GET("manga/random")
    suspend fun getRandomManga(@Query("includes[]") includes: List<String>): MangaDataResponse

    @GET("manga/{id}")
    suspend fun getManga(@Path("id") id: String, @Query("includes[]") includes: List<String>): MangaDataResponse

    /** The manga's English chapters in chapter order. */
    @GET("manga/{id}/feed?translatedLanguage[]=en&order[chapter]=asc&limit=500")
    suspend fun getChapters(@Path("id") mangaId: String): ChapterListResponse

    @GET("at-home/server/{chapterId}")
    suspend fun getAtHomeServer(@Path("chapterId") chapterId: String): AtHomeResponse
}

data class MangaDataResponse(val data: MangaData)

data class MangaListResponse(val data: List<MangaData>)

data class ChapterListResponse(val data: List<ChapterData>)

/** The pages of a chapter are at baseUrl/data/hash/fileName. */
data class AtHomeResponse(val baseUrl: String, val chapter: AtHomeChapter) {
    /**
     * Example: baseUrl B, hash H and data ["p1.png", "p2.png"] give B/data/H/p1.png, then
     * B/data/H/p2.png, in the order the server lists them.
     */
    fun pageUrls(): List<String> = chapter.data.map { "$baseUrl/data/${chapter.hash}/$it" }
}

data class AtHomeChapter(val hash: String, val data: List<String>)
