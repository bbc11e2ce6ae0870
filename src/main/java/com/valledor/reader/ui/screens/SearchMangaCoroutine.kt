package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState
import com.valledor.reader.api.MangaDexApi
import com.valledor.reader.model.MangaData

suspend fun searchMangaCoroutine(
    api: MangaDexApi,
    query: String,
    searchMangaList: MutableState<List<MangaData>>,
    isLoadingSearch: MutableState<Boolean>
) {
    try {
        val response = api.searchManga(query, listOf("cover_art"), 20)
        searchMangaList.value = response.data
    } catch (e: Exception) {
        e.printStackTrace()
        // Results of an earlier query are not left on screen as if they answered this one.
        searchMangaList.value = emptyList()
    } finally {
        // Runs on success and on failure, so the loading flag never stays true after the call.
        isLoadingSearch.value = false
    }
}
