package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

/**
 * Stand-in for the MangaDex API (with its cover and at-home page servers) and AniList's GraphQL
 * endpoint, which can't be reached here: one JDK HttpServer on 127.0.0.1 answering from
 * stubs/data.json, with real filtering, sorting and look-ups. Images are solid-colour PNGs.
 */
class StandInServer(dataFile: File = File("stubs/data.json")) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val manga = data["manga"].asJsonArray.map { it.asJsonObject }
    private val media = data["media"].asJsonArray.map { it.asJsonObject }
    private val users = data["users"].asJsonArray.map { it.asJsonObject }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = Gson()
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StandInServer {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: IOException) {
                // The app went away mid-answer, as a cancelled image load does.
            } catch (e: Exception) {
                e.printStackTrace()
                send(ex, 500, mapOf("result" to "error"))
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Points the app's base-URL settings (system properties) at this server. */
    fun pointAppHere(): StandInServer {
        System.setProperty("miko.mangadex.url", url)
        System.setProperty("miko.covers.url", url)
        System.setProperty("miko.anilist.url", url + "graphql/")
        return this
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val params = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.groupBy(
            { URLDecoder.decode(it.substringBefore('='), "UTF-8") },
            { URLDecoder.decode(it.substringAfter('='), "UTF-8") })
        // Only limit is read; the offset parameter, which the MangaDex API uses for paging, is
        // ignored here, so every list starts from the first match.
        val limit = params["limit"]?.first()?.toInt() ?: 10
        val withCover = "cover_art" in params["includes[]"].orEmpty()
        val feed = Regex("/manga/([^/]+)/feed").matchEntire(path)
        when {
            path.startsWith("/covers/") || path.startsWith("/data/") -> sendPng(ex, path)
            path == "/graphql/" -> graphQl(ex)
            path == "/manga" -> {
                val title = params["title"]?.first()
                val found = manga.filter { title == null || it.str("title").contains(title, ignoreCase = true) }
                // Real MangaDex list answers also carry limit, offset and total beside data; this
                // stub sends only result and data.
                send(ex, 200, mapOf("result" to "ok", "data" to found.take(limit).map { mangaDex(it, withCover) }))
            }
            path == "/manga/random" -> send(ex, 200, mapOf("result" to "ok", "data" to mangaDex(manga.random(), withCover)))
            feed != null -> {
                val one = manga.find { it.str("id") == feed.groupValues[1] } ?: return send(ex, 404, notFound)
                val languages = params["translatedLanguage[]"]
                var chapters = one["chapters"].asJsonArray.map { it.asJsonObject }
                    .filter { languages == null || it.str("lang") in languages }
                    .sortedBy { it.str("chapter").toDouble() }
                if (params["order[chapter]"]?.first() == "desc") chapters = chapters.reversed()
                send(ex, 200, mapOf("result" to "ok", "data" to chapters.take(limit).map {
                    mapOf("id" to it.str("id"), "type" to "chapter", "attributes" to mapOf(
                        "chapter" to it.str("chapter"), "title" to it.str("title"),
                        "translatedLanguage" to it.str("lang"), "pages" to it["pages"].asInt))
                }))
            }
            path.startsWith("/manga/") -> {
                val one = manga.find { it.str("id") == path.removePrefix("/manga/") } ?: return send(ex, 404, notFound)
                send(ex, 200, mapOf("result" to "ok", "data" to mangaDex(one, withCover)))
            }
            path.startsWith("/at-home/server/") -> {
                val id = path.removePrefix("/at-home/server/")
                val chapter = manga.flatMap { it["chapters"].asJsonArray.map { c -> c.asJsonObject } }
                    .find { it.str("id") == id } ?: return send(ex, 404, notFound)
                send(ex, 200, mapOf("result" to "ok", "baseUrl" to url.removeSuffix("/"), "chapter" to mapOf(
                    "hash" to "hash-$id", "data" to (1..chapter["pages"].asInt).map { "$it.png" })))
            }
            else -> send(ex, 404, notFound)
        }
    }

    private fun mangaDex(m: JsonObject, withCover: Boolean) = mapOf(
        "id" to m.str("id"), "type" to "manga",
        "attributes" to mapOf(
            "title" to mapOf("en" to m.str("title")),
            "description" to mapOf("en" to m.str("description")),
            "status" to m.str("status")),
        "relationships" to if (withCover) listOf(mapOf(
            "id" to "cover-" + m.str("id"), "type" to "cover_art", "attributes" to mapOf("fileName" to m.str("cover")))) else emptyList())

    /** AniList's GraphQL: the Viewer for a bearer token, one Media by search, a Page of media. */
    private fun graphQl(ex: HttpExchange) {
        val body = JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
        // A GraphQL server parses the query and answers with only the selected fields; here the
        // branch is picked by substrings of the query text, and whole records come back whatever
        // fields were asked for.
        val query = body["query"].asString
        val variables = body["variables"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val search = variables.opt("search")
        val matches = media.filter { m ->
            search == null || m["title"].asJsonObject.entrySet().any { !it.value.isJsonNull && it.value.asString.contains(search, ignoreCase = true) }
        }
        when {
            "Viewer" in query -> {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val user = users.find { it.str("token") == token }
                    ?: return send(ex, 401, mapOf("data" to null, "errors" to listOf(mapOf("message" to "Invalid token", "status" to 401))))
                send(ex, 200, mapOf("data" to mapOf("Viewer" to mapOf("id" to user["id"].asInt, "name" to user.str("name")))))
            }
            "Page(" in query -> {
                val status = variables.opt("status")
                // Only the first sort value counts and only three are known; AniList takes a list
                // of sorts and many more values, while any other value here keeps the data file's
                // order.
                val sort = variables["sort"]?.asJsonArray?.firstOrNull()?.asString
                var page = matches.filter { status == null || it.str("status") == status }
                page = when (sort) {
                    "TRENDING_DESC" -> page.sortedByDescending { it["trending"].asInt }
                    "UPDATED_AT_DESC" -> page.sortedByDescending { it["updatedAt"].asInt }
                    "SCORE_DESC" -> page.sortedByDescending { it["averageScore"].asInt }
                    else -> page
                }
                val perPage = variables.opt("perPage")?.toInt() ?: 50
                val number = variables.opt("page")?.toInt() ?: 1
                send(ex, 200, mapOf("data" to mapOf("Page" to mapOf(
                    "media" to page.drop((number - 1) * perPage).take(perPage).map { aniList(it) }))))
            }
            "Media(" in query -> {
                val first = matches.firstOrNull()
                    ?: return send(ex, 404, mapOf("data" to mapOf("Media" to null), "errors" to listOf(mapOf("message" to "Not Found.", "status" to 404))))
                send(ex, 200, mapOf("data" to mapOf("Media" to aniList(first))))
            }
            else -> send(ex, 400, mapOf("errors" to listOf(mapOf("message" to "Unsupported query"))))
        }
    }

    private fun aniList(m: JsonObject): JsonObject = m.deepCopy().apply {
        remove("trending")
        remove("updatedAt")
        add("coverImage", JsonObject().apply { addProperty("large", "${url}covers/anilist/${m["id"].asInt}.png") })
    }

    /** A 60x84 PNG of one colour, worked out from the path, so that each image differs. */
    private fun sendPng(ex: HttpExchange, path: String) {
        val image = BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = java.awt.Color(path.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, 60, 84)
        graphics.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun send(ex: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private val notFound = mapOf("result" to "error", "errors" to listOf(mapOf("status" to 404, "title" to "Not found")))

    private fun JsonObject.str(key: String): String = this[key].asString

    private fun JsonObject.opt(key: String): String? = this[key]?.takeUnless { it.isJsonNull }?.asString
}
