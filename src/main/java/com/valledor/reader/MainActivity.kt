/*
 * Hosts the whole app. It saves an AniList token that arrives in the launch intent, then composes
 * MikoApp. Screens reach the two Retrofit services and the Room database through this activity,
 * and each is built lazily.
 */
package com.valledor.reader

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.room.Room
import com.valledor.reader.api.AniListApi
import com.valledor.reader.api.ApiConfig
import com.valledor.reader.api.MangaDexApi
import com.valledor.reader.model.MikoDatabase

class MainActivity : ComponentActivity() {
    /**
     * Each lazy value is built on first use, and that same instance is returned for the rest of
     * the activity's life.
     */
    val api: MangaDexApi by lazy { ApiConfig.create(ApiConfig.mangaDexUrl, MangaDexApi::class.java) }
    val aniListApi: AniListApi by lazy { ApiConfig.create(ApiConfig.aniListUrl, AniListApi::class.java) }
    val db: MikoDatabase by lazy {
        Room.databaseBuilder(applicationContext, MikoDatabase::class.java, "miko.db").build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("miko_prefs", Context.MODE_PRIVATE)
        // The AniList sign-in redirect, miko://auth#access_token=...&token_type=Bearer, carries the
        // token; it is saved before the content reads it.
        val token = intent?.data?.fragment?.substringAfter("access_token=", "")?.substringBefore('&')
        // Example: the fragment access_token=abc&token_type=Bearer gives abc. A fragment without
        // access_token= gives an empty string, so nothing is saved and any earlier token stays.
        if (!token.isNullOrEmpty()) {
            prefs.edit().putString("anilist_token", token).apply()
        }
        setContent { MikoApp(prefs, this)() }
    }

    fun aniListLogin(activity: MainActivity) {
        OpenAniListAuthAction(activity)()
    }
}
