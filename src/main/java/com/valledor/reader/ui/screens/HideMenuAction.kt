/*
 * Closes the dropdown menu by setting the shared showMenu flag to false when invoked.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState

internal class HideMenuAction(
    private val showMenu: MutableState<Boolean>,
) : Function0<Unit> {
  override operator fun invoke() {
    showMenu.value = false
  }
}
