/*
 * Requests one random manga with cover_art included and passes it to onMangaClick; on any
 * Exception it prints the trace and the callback is not called.
 */
package com.valledor.reader.ui.screens

import com.valledor.reader.api.MangaDexApi
import com.valledor.reader.model.MangaData

suspend fun randomMangaCoroutine(
    api: MangaDexApi,
    onMangaClick: (MangaData) -> Unit
) {
    try {
        val response = api.getRandomManga(listOf("cover_art"))
        onMangaClick(response.data)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
