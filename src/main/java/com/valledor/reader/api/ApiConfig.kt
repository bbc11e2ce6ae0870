/*
 * Supplies the service base URLs and builds Retrofit clients from them.
 */
package com.valledor.reader.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base URLs of the services; each can be set by a system property (runs and tests point them at
 * the stand-in server), else it is the real service.
 */
object ApiConfig {
    /**
     * These are getters, so the property is read on every access; a service built by create keeps
     * the value it was given. Retrofit rejects a base URL without a trailing slash, and
     * getCoverUrl appends to coversUrl directly.
     */
    val mangaDexUrl: String get() = System.getProperty("miko.mangadex.url", "https://api.mangadex.org/")
    val coversUrl: String get() = System.getProperty("miko.covers.url", "https://uploads.mangadex.org/")
    val aniListUrl: String get() = System.getProperty("miko.anilist.url", "https://graphql.anilist.co/")

    fun <T> create(baseUrl: String, service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
