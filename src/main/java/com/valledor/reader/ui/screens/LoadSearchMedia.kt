/*
 * Runs a manga search for the given text and publishes up to twenty results from the first page
 * into Compose state. Only search, page and perPage are bound, so sort and status stay unset in
 * the query. It must be called from a coroutine, and the caller owns both state holders.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState
import com.valledor.reader.api.AniListApi
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.AniListRequest

suspend fun loadSearchMedia(
    api: AniListApi,
    query: String,
    searchMediaList: MutableState<List<AniListMedia>>,
    isLoadingSearch: MutableState<Boolean>
) {
    try {
        // The query text is the same one the trending and releasing loaders send; only the
        // variables map differs here.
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
                "search" to query,
                "page" to 1,
                "perPage" to 20
            )
        )
        val response = api.post(request)
        // Replaces the whole list rather than appending. On any exception the list is emptied
        // and the error is printed.
        searchMediaList.value = response.data.page.media
    } catch (e: Exception) {
        e.printStackTrace()
        searchMediaList.value = emptyList()
    } finally {
        // Cleared in finally, so both the success path and the emptied-on-error path end with
        // loading off.
        isLoadingSearch.value = false
    }
}
