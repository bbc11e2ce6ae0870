/*
 * Opens the AniList page for the given media id in whichever app handles web links.
 */
package com.valledor.reader.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.valledor.reader.model.AniListMedia

internal class OpenAniListAction(
    private val media: AniListMedia,
    private val context: Context,
) : Function0<Unit> {
  override operator fun invoke() {
    try {
      val intent =
          Intent(Intent.ACTION_VIEW, Uri.parse("https://anilist.co/manga/${media.id}")).apply {
            // NEW_TASK lets startActivity run from a non-Activity context. Any failure, such as
            // having no app that can open the link, is caught and printed.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }
      context.startActivity(intent)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
