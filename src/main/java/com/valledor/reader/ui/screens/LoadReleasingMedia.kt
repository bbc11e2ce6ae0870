/*
 * Fetches the first page of up to ten releasing manga, newest update first, and publishes it into
 * Compose state. The caller owns both MutableState holders and must call this from a coroutine.
 * The list is written only when the request succeeds, and the loading flag is cleared however the
 * request ends.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState
import com.valledor.reader.api.AniListApi
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.AniListRequest

suspend fun loadReleasingMedia(
    api: AniListApi,
    releasingMediaList: MutableState<List<AniListMedia>>,
    isLoadingReleasing: MutableState<Boolean>
) {
    // A failed request leaves the previous list untouched, so the screen keeps whatever it already
    // showed.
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
                "status" to "RELEASING",
                "sort" to listOf("UPDATED_AT_DESC")
            )
        )
        val response = api.getReleasing(request)

        releasingMediaList.value = response.data.page.media
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs on success and on failure alike, so the flag always ends false once the call
        // returns or throws.
        isLoadingReleasing.value = false
    }
}
