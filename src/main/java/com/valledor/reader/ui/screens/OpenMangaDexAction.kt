/*
 * Closes the menu, then opens the manga's MangaDex title page with a view intent.
 */
package com.valledor.reader.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState

internal class OpenMangaDexAction(
    private val mangaId: String,
    private val context: Context,
    private val showMenu: MutableState<Boolean>,
) : Function0<Unit> {
  override operator fun invoke() {
    // showMenu is cleared first, so the menu closes even if startActivity throws.
    showMenu.value = false
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mangadex.org/title/$mangaId"))
    context.startActivity(intent)
  }
}
