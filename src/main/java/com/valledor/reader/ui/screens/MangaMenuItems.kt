/*
 * Supplies the dropdown's single entry. Choosing it runs OpenMangaDexAction, which closes the menu
 * and opens the manga's MangaDex page.
 */
package com.valledor.reader.ui.screens

import android.content.Context

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MangaMenuItems(
    private val mangaId: String,
    private val context: Context,
    private val showMenu: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    DropdownMenuItem(
      onClick = OpenMangaDexAction(mangaId, context, showMenu),
      text = { Text("Open in MangaDex") },
    )
  }
}
