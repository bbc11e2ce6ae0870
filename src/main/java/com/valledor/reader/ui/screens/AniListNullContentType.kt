/*
 * Content-type function that returns null for any input it gets.
 */
package com.valledor.reader.ui.screens

internal object AniListNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
