/*
 * Shows a media item's average score as a small bold label, for example 85 as "85%". A caller
 * builds the object with the media and calls it inside composition.
 */
package com.valledor.reader.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

import com.valledor.reader.model.AniListMedia

internal class AverageScoreLabel(
    private val media: AniListMedia,
) {
  @Composable
  operator fun invoke() {
    Text(
      text = "${media.averageScore}%",
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.labelSmall,
    )
  }
}
