/*
 * Draws a back-arrow icon button that runs the supplied onBack callback when clicked. A caller
 * builds it with the callback and calls it inside composition.
 */
package com.valledor.reader.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class BackIconButton(
    private val onBack: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    IconButton(
        onClick = onBack,
        colors =
            IconButtonDefaults.iconButtonColors(
              containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.5f)
            ),
        content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) },
    )
  }
}
