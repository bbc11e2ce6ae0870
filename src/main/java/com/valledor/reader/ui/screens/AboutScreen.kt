/*
 * Stateless settings screen: it draws the values it is given and reports each choice through its
 * callbacks, leaving storage and state to the caller. The ads row and each radio row take the tap
 * on the whole row and pass null to the inner control. That gives one click target, which carries
 * the toggle or selection role for accessibility.
 */
package com.valledor.reader.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.valledor.reader.R
import com.valledor.reader.ui.theme.AppTheme

/** Theme modes in the order of their saved values: 0 system, 1 light, 2 dark. */
private val themeModes = listOf("System", "Light", "Dark")

@Composable
fun AboutScreen(
    optInAds: Boolean,
    onOptInAdsChange: (Boolean) -> Unit,
    themeMode: Int,
    onThemeModeChange: (Int) -> Unit,
    selectedTheme: AppTheme,
    onThemeSelect: (AppTheme) -> Unit
) {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        Text("A manga reader for MangaDex and AniList")
        Row(
            Modifier.fillMaxWidth().toggleable(optInAds, role = Role.Switch, onValueChange = onOptInAdsChange).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Opt-in ads", Modifier.weight(1f))
            Switch(checked = optInAds, onCheckedChange = null)
        }
        Text("Theme mode", style = MaterialTheme.typography.titleMedium)
        // The index is the mode that gets reported. For example, tapping "Dark" calls
        // onThemeModeChange(2), which matches how MikoApp reads theme_mode.
        themeModes.forEachIndexed { mode, label -> ChoiceRow(label, themeMode == mode) { onThemeModeChange(mode) } }
        Text("Theme", style = MaterialTheme.typography.titleMedium)
        // Lists every AppTheme constant in declaration order. The label is the constant's name,
        // the same text MikoApp passes to valueOf.
        AppTheme.entries.forEach { theme -> ChoiceRow(theme.name, selectedTheme == theme) { onThemeSelect(theme) } }
    }
}

/**
 * A radio option row. selected only draws the state, so onClick must update it for the mark to
 * move.
 */
@Composable
private fun ChoiceRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(label)
    }
}
