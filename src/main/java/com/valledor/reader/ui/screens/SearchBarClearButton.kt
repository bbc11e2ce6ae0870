/*
 * Shows a Clear icon button whose tap calls onClear. The composable takes an
 * AnimatedVisibilityScope parameter, so it can only be called where such a scope is at hand; the
 * button itself draws nothing beyond the icon.
 */
package com.valledor.reader.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class SearchBarClearButton(private val onClear: () -> Unit) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedVisibilityScope) {
        IconButton(onClick = onClear) {
            Icon(imageVector = Icons.Default.Clear, contentDescription = null)
        }
    }
}
