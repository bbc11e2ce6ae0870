/*
 * Chooses a Material 3 colour scheme from the app theme and the dark flag, then wraps the content
 * in MaterialTheme with that scheme. Only the Dynamic choice depends on the device, since it reads
 * wallpaper colours through the context.
 */
package com.valledor.reader.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun MikoTheme(darkTheme: Boolean, appTheme: AppTheme, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colorScheme = when (appTheme) {
        // Wallpaper colours from Android 12 on, the Material defaults before.
        AppTheme.Dynamic -> when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
            darkTheme -> darkColorScheme()
            else -> lightColorScheme()
        }
        // Ocean and Forest override only primary and primaryContainer; every other colour role
        // keeps the Material light or dark default.
        AppTheme.Ocean ->
            if (darkTheme) darkColorScheme(primary = Color(0xFF90CAF9), primaryContainer = Color(0xFF0D47A1))
            else lightColorScheme(primary = Color(0xFF1565C0), primaryContainer = Color(0xFFBBDEFB))
        AppTheme.Forest ->
            if (darkTheme) darkColorScheme(primary = Color(0xFFA5D6A7), primaryContainer = Color(0xFF1B5E20))
            else lightColorScheme(primary = Color(0xFF2E7D32), primaryContainer = Color(0xFFC8E6C9))
    }
    // Everything composed inside content reads these colours through MaterialTheme.colorScheme.
    MaterialTheme(colorScheme = colorScheme, content = content)
}
