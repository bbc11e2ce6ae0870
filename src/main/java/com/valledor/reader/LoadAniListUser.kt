/*
 * Runs once at start from MikoApp's LaunchedEffect. With a saved token, it sends AniList's Viewer
 * query and stores the answer in the shared user state, then ends the first-launch wait.
 */
package com.valledor.reader

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.valledor.reader.model.AniListRequest
import com.valledor.reader.model.AniListUser
import retrofit2.HttpException

/**
 * Loads the signed-in AniList user for a saved token. A token that AniList refuses is removed; a
 * network failure keeps it for the next start.
 */
class LoadAniListUser(
    private val token: String?,
    private val activity: MainActivity,
    private val prefs: SharedPreferences,
    private val user: MutableState<AniListUser?>,
    private val isFirstLaunch: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (token != null) {
            try {
                val request = AniListRequest(query = "query { Viewer { id name } }")
                user.value = activity.aniListApi.getViewer("Bearer $token", request).data.viewer
            } catch (e: HttpException) {
                e.printStackTrace()
                prefs.edit().remove("anilist_token").apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isFirstLaunch.value = false
    }
}
