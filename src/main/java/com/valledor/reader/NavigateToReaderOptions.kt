/*
 * Navigation options that pop the back stack up to and including the reader route for the given
 * manga, chapter and page.
 */
package com.valledor.reader

import androidx.navigation.NavOptionsBuilder

internal class NavigateToReaderOptions(private var mangaId: String, private var chapterId: String, private var page: Int) : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("reader/" + mangaId + "/" + chapterId + "?page=" + page, PopUpToInclusive)
    }
}
