/*
 * Shows a "Continue reading" floating action button on the home route only. It collects the
 * history DAO's flow as Compose state and shows the button only once that list holds an entry. The
 * same state is passed to FabClick, which resumes from the first entry.
 */
package com.valledor.reader

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class FabContent(private var currentRoute: String?, private var activity: MainActivity, private var navController: NavHostController, private var optInAds: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Any other route, null included, renders nothing.
        if (currentRoute == "home") {
            // The initial value is an empty list, so the button stays hidden until the database
            // emits a non-empty list.
            val historyList = activity.db.historyDao().getAllHistory().collectAsState(emptyList())
            // Only offered when there is something to resume
            if (!historyList.value.isEmpty()) {
                // FabClick holds the State rather than a snapshot of the list.
                ExtendedFloatingActionButton(text = { Text("Continue reading") }, icon = { Icon(Icons.Filled.PlayArrow, contentDescription = null) }, onClick = FabClick(historyList, activity, navController, optInAds), shape = RoundedCornerShape(16.dp), containerColor = MaterialTheme.colorScheme.primaryContainer, contentColor = MaterialTheme.colorScheme.onPrimaryContainer)
            }
        }
    }
}
