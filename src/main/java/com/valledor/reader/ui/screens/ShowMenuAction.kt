/*
 * Opens the dropdown menu by setting the shared showMenu flag to true when invoked.
 */
package com.valledor.reader.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowMenuAction(
    private val showMenu: MutableState<Boolean>,
) : Function0<Unit> {
  override operator fun invoke() {
    showMenu.value = true
  }
}
