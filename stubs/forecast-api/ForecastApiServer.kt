/*
 * Stand-in for the forecast API server, which cannot be had here: a JDK HTTP server that answers
 * the four paths of Constants (and the images the data names) from data.json and images/ beside
 * this file. The app reaches it through the JVM's http.proxyHost/http.proxyPort, so the request
 * line carries the full Constants URL and is answered by its path.
 */
package forecastapi

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ForecastApiServer(private val dataDir: File = File("stubs/forecast-api")) {
    private val data: JsonObject = JsonParser.parseString(File(dataDir, "data.json").readText()).asJsonObject
    private val forecasts = data["forecasts"].asJsonArray.map { it.asJsonObject }
    private val gson = Gson()
    private var server: HttpServer? = null

    val port: Int
        get() = server!!.address.port

    /** Starts on the given port, or on a free one for 0. */
    fun start(port: Int = 0): ForecastApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            path == "/api/forecast-categories" -> json(exchange, data["categories"])
            path == "/api/forecasts" -> json(exchange, forecastPage(query))
            path.startsWith("/api/forecasts/") -> {
                val forecast = path.removePrefix("/api/forecasts/").toIntOrNull()?.let { forecastById(it) }
                if (forecast == null) send(exchange, 404, "application/json", "{\"message\":\"Not found\"}".toByteArray())
                else json(exchange, forecast)
            }
            path == "/api/rating" -> json(exchange, JsonArray().apply {
                data["rating"].asJsonArray.sortedBy { it.asJsonObject["position"].asInt }.forEach { add(it) }
            })
            path.startsWith("/images/") -> {
                val file = File(File(dataDir, "images"), path.removePrefix("/images/"))
                if (file.isFile && file.parentFile.name == "images") send(exchange, 200, "image/png", file.readBytes())
                else send(exchange, 404, "text/plain", "Not found".toByteArray())
            }
            else -> send(exchange, 404, "text/plain", "Not found".toByteArray())
        }
    }

    /** Forecasts of category_id (0 means every category), newest first, as page `page` (from 1) of `per-page`. */
    private fun forecastPage(query: Map<String, String>): JsonArray {
        val category = query["category_id"]?.toIntOrNull() ?: 0
        val page = query["page"]?.toIntOrNull() ?: 1
        val perPage = query["per-page"]?.toIntOrNull() ?: 20
        val pageItems = forecasts
            .filter { category == 0 || it["category_id"].asInt == category }
            .sortedByDescending { it["item_created_at"].asLong }
            .drop((page - 1).coerceAtLeast(0) * perPage).take(perPage)
        return JsonArray().apply {
            pageItems.forEach { item -> add(item.deepCopy().apply { remove("full_text") }) }
        }
    }

    private fun forecastById(id: Int): JsonObject? = forecasts.firstOrNull { it["id"].asInt == id }

    private fun json(exchange: HttpExchange, body: Any) =
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        // One answer a connection: with connections kept alive, a reply was seen left unread by the app.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
