/*
 * Gson models for MangaDex manga and chapter JSON. Helpers pick a display title and build a cover
 * URL from the relationships.
 */
package com.valledor.reader.model

import com.valledor.reader.api.ApiConfig

/**
 * A manga as the MangaDex API gives it; with includes[]=cover_art its cover is one of the
 * relationships.
 */
data class MangaData(
    val id: String,
    val attributes: MangaAttributes,
    val relationships: List<Relationship> = emptyList()
) {
    /** The English title, else the first one given. */
    val title: String
        get() = attributes.title["en"] ?: attributes.title.values.firstOrNull() ?: ""

    /** The 256 px thumbnail of the cover, or "" when the manga came without its cover. */
    fun getCoverUrl(): String {
        // A relationship carries attributes only when the manga was fetched with
        // includes[]=cover_art. Without them, this returns "" early.
        val fileName = relationships.firstOrNull { it.type == "cover_art" }?.attributes?.fileName ?: return ""
        // Example: id M and fileName F give coversUrl + "covers/M/F.256.jpg".
        return "${ApiConfig.coversUrl}covers/$id/$fileName.256.jpg"
    }
}

data class MangaAttributes(
    val title: Map<String, String> = emptyMap(),
    val description: Map<String, String> = emptyMap(),
    val status: String? = null
)

data class Relationship(val id: String, val type: String, val attributes: RelationshipAttributes? = null)

data class RelationshipAttributes(val fileName: String? = null)

data class ChapterData(val id: String, val attributes: ChapterAttributes)

/**
 * Either field may be null; ChapterItemMinimal shows "?" for a missing chapter number.
 */
data class ChapterAttributes(val chapter: String?, val title: String?)
