/*
 * When invoked as a plain function, this opens the AniList token-response authorization page
 * through an ACTION_VIEW intent.
 */
package com.valledor.reader

import android.content.Intent
import android.net.Uri

class OpenAniListAuthAction(
    private val activity: MainActivity
) : () -> Unit {
    override operator fun invoke() {
        val url =
            "https://anilist.co/api/v2/oauth/authorize?client_id=YOUR_ANILIST_CLIENT_ID&response_type=token"
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        )
    }
}
