/*
 * Looks up a manga on AniList by its title and writes the returned media record into the given
 * Compose state, so any composable reading that state recomposes. The manga title is sent as the
 * GraphQL search variable, not spliced into the query text. On any exception the state is left
 * unchanged and the stack trace is only printed.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState

import com.valledor.reader.api.AniListApi
import com.valledor.reader.api.MangaDataResponse
import com.valledor.reader.model.AniListMedia
import com.valledor.reader.model.AniListMediaData
import com.valledor.reader.model.AniListRequest
import com.valledor.reader.model.AniListResponse

/*
 * Fetches AniList media metadata by searching by the manga title
 */
internal suspend fun fetchAniListMedia(
    aniListApi: AniListApi,
    mangaRes: MangaDataResponse,
    aniListMedia: MutableState<AniListMedia?>,
) {
  try {
    val query =
        """
            query (${'$'}search: String) {
                Media(search: ${'$'}search, type: MANGA) {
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
        """

    val request =
        AniListRequest(query = query, variables = mapOf("search" to mangaRes.data.title))

    val res = aniListApi.getMedia(request)
    aniListMedia.value = res.data.media
  } catch (e: Exception) {
    e.printStackTrace()
  }
}
