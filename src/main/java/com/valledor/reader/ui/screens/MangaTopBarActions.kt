/*
 * Builds the top bar's action icons: a share button and an overflow button that opens a dropdown
 * menu. ShowMenuAction, HideMenuAction and the menu item all share one showMenu state, and that
 * state drives the menu's expanded value.
 */
package com.valledor.reader.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.valledor.reader.model.MangaData

internal class MangaTopBarActions(
    private val manga: MutableState<MangaData?>,
    private val context: Context,
    private val mangaId: String,
    private val showMenu: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    // While manga.value is null, the text Manga is shared in place of the title.
    val title = manga.value?.title ?: "Manga"
    IconButton(
      onClick = ShareMangaAction(context, title, mangaId),
      content = { Icon(Icons.Filled.Share, contentDescription = null) },
    )
    // Placing the overflow button and the menu in one Box anchors the menu's position to that
    // button.
    Box(
      contentAlignment = Alignment.TopStart,
      content = {
        IconButton(
          onClick = remember { ShowMenuAction(showMenu) },
          content = { Icon(Icons.Filled.MoreVert, contentDescription = null) },
        )
        DropdownMenu(
          expanded = showMenu.value,
          onDismissRequest = remember { HideMenuAction(showMenu) },
          content = { MangaMenuItems(mangaId, context, showMenu)() },
        )
      },
    )
  }
}
