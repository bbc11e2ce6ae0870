package com.valledor.reader

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valledor.reader.model.AniListMedia
import kotlinx.coroutines.CancellationException

suspend fun openAniListMedia(
    activity: MainActivity,
    media: AniListMedia,
    navController: NavHostController,
    optInAds: MutableState<Boolean>
) {
    try {
        val mangaDexResult = activity.api.searchManga(
            query = media.title.userPreferred(),
            includes = listOf("cover_art"),
            limit = 1
        )
        // Only the single top search hit is used, and its title is not compared with the AniList
        // title.
        val manga = mangaDexResult.data.firstOrNull()
        if (manga != null) {
            navigateWithAds(activity, navController, optInAds, "detail/${manga.id}")
            return
        }
        
        // Fallback to browser if MangaDex can't find it
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://anilist.co/manga/${media.id}")
        )
        // NEW_TASK opens the browser in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        
        // Show a Toast explaining why
        Toast.makeText(activity, "Not found on MangaDex, opening browser", Toast.LENGTH_SHORT).show()

    } catch (e: Exception) {
        // Any failure, including the search call, is printed and told in a Toast; a cancelled
        // search is no failure.
        e.printStackTrace()
        if (e !is CancellationException) Toast.makeText(activity, "Could not reach MangaDex", Toast.LENGTH_SHORT).show()
    }
}
