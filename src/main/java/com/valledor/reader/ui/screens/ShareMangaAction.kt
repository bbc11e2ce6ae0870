/*
 * Shares a plain-text message with the manga's title and its MangaDex link through the system
 * share sheet.
 */
package com.valledor.reader.ui.screens

import android.content.Context
import android.content.Intent

internal class ShareMangaAction(
    private val context: Context,
    private val title: String,
    private val mangaId: String,
) : Function0<Unit> {
  override operator fun invoke() {
    val sendIntent =
        Intent().apply {
          action = Intent.ACTION_SEND
          putExtra(Intent.EXTRA_TEXT, "Read $title on Miko: https://mangadex.org/title/$mangaId")
          type = "text/plain"
        }
    // createChooser shows the system chooser each time rather than sending to a default app; the
    // null argument means the chooser has no title.
    context.startActivity(Intent.createChooser(sendIntent, null))
  }
}
