/*
 * Fetches the first ten manga ordered by trending rank and stores them in Compose state. Only
 * page, perPage and sort are bound, so search and status stay unset. On failure the error is
 * printed and the existing list stays as it was. Either way the loading flag is set false
 * afterward.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState
import com.valledor.reader.api.AniListApi
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.AniListRequest

suspend fun loadTrendingMedia(
    api: AniListApi,
    trendingMediaList: MutableState<List<AniListMedia>>,
    isLoadingTrending: MutableState<Boolean>
) {
    try {
        val request = AniListRequest(
            query = """
            query (${'$'}search: String, ${'$'}page: Int, ${'$'}perPage: Int, ${'$'}sort: [MediaSort], ${'$'}status: MediaStatus) {
                Page(page: ${'$'}page, perPage: ${'$'}perPage) {
                    media(search: ${'$'}search, type: MANGA, sort: ${'$'}sort, status: ${'$'}status) {
                        id
                        title {
                            romaji
                            english
                            native
                        }
                        status
                        startDate {
                            year
                            month
                            day
                        }
                        averageScore
                        description
                        coverImage {
                            large
                        }
                    }
                }
            }
        """,
            variables = mapOf(
                "page" to 1,
                "perPage" to 10,
                "sort" to listOf("TRENDING_DESC")
            )
        )
        // Uses the same post call as the search loader, so both read their results from
        // data.page.media.
        val response = api.post(request)

        // Replaces the list wholesale with the media from this page.
        trendingMediaList.value = response.data.page.media
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        isLoadingTrending.value = false
    }
}
