// A small working replacement for the market API server (Configuration.API_BASE_URL), which can't
// be had here. It serves the four endpoints of MarketClient from market-data.json beside it: the
// prices, market caps and volumes there are in usd, and "rates" turns them into other currencies.
// It listens on 127.0.0.1 on a free port; startForApp() points the app at it through the
// "api.base.url" setting that ServiceContainer reads. A test may give it another data file, or take
// it down (it then answers 503), to see the app's empty and failure paths.
package stubs.marketapi

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.Executors

class MarketApiServer(dataFile: File) {

    private class Data(val rates: Map<String, Double>, val coins: List<StubCoin>)

    private class StubCoin(
        val id: String, val symbol: String, val name: String, val price: Double, val market_cap: Double,
        val volume: Double, val change_24h: Double, val change_1h: Double, val trending_rank: Int,
        val sparkline: List<Double>)

    private val gson = Gson()
    @Volatile private var data = load(dataFile)
    private val ranked get() = data.coins.sortedByDescending { it.market_cap }

    @Volatile var unavailable = false

    private fun load(dataFile: File) = gson.fromJson(dataFile.readText(), Data::class.java)

    fun use(dataFile: File) {
        data = load(dataFile)
    }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/api/v3/"

    fun start(): MarketApiServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.substringAfter("/api/v3/", "")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val (status, body) = when {
            unavailable -> 503 to mapOf("error" to "service unavailable")
            path == "coins/markets" -> markets(query)
            path == "search" -> 200 to search(query["query"].orEmpty())
            path == "search/trending" -> 200 to trending()
            path.startsWith("coins/") -> details(path.removePrefix("coins/"))
            else -> 404 to mapOf("error" to "not found")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun rank(coin: StubCoin) = ranked.indexOf(coin) + 1

    // Coin logos are not served: their URLs answer 404, and the app shows its own icon instead.
    private fun image(coin: StubCoin, size: String) = "${baseUrl}images/$size/${coin.id}.png"

    private fun markets(query: Map<String, String>): Pair<Int, Any> {
        val currency = query["vs_currency"].orEmpty().lowercase(Locale.ROOT)
        val rate = data.rates[currency] ?: return 400 to mapOf("error" to "invalid vs_currency")
        val ids = query["ids"].orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val selected = if (ids.isEmpty()) data.coins else data.coins.filter { it.id in ids }
        val ordered = when (query["order"] ?: "market_cap_desc") {
            "market_cap_desc" -> selected.sortedByDescending { it.market_cap }
            "market_cap_asc" -> selected.sortedBy { it.market_cap }
            "volume_desc" -> selected.sortedByDescending { it.volume }
            "volume_asc" -> selected.sortedBy { it.volume }
            "id_asc" -> selected.sortedBy { it.id }
            "id_desc" -> selected.sortedByDescending { it.id }
            else -> return 400 to mapOf("error" to "invalid order")
        }
        val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val perPage = (query["per_page"]?.toIntOrNull() ?: 100).coerceIn(1, 250)
        val sparkline = query["sparkline"] == "true"
        return 200 to ordered.drop((page - 1) * perPage).take(perPage).map { coin ->
            linkedMapOf<String, Any>(
                "id" to coin.id, "symbol" to coin.symbol, "name" to coin.name, "image" to image(coin, "large"),
                "current_price" to coin.price * rate, "market_cap" to coin.market_cap * rate,
                "market_cap_rank" to rank(coin), "total_volume" to coin.volume * rate,
                "price_change_percentage_24h" to coin.change_24h
            ).apply {
                if (sparkline) put("sparkline_in_7d", mapOf("price" to coin.sparkline.map { it * rate }))
            }
        }
    }

    private fun details(id: String): Pair<Int, Any> {
        val coin = data.coins.firstOrNull { it.id == id } ?: return 404 to mapOf("error" to "coin not found")
        val perCurrency = { value: Double -> data.rates.mapValues { (_, rate) -> value * rate } }
        // Here every currency gets the same 1h and 24h change. The live market API computes these
        // percentages in each currency, so they differ wherever exchange rates moved.
        val sameInEach = { value: Double -> data.rates.mapValues { value } }
        return 200 to mapOf(
            "id" to coin.id, "symbol" to coin.symbol, "name" to coin.name,
            "image" to mapOf("thumb" to image(coin, "thumb"), "small" to image(coin, "small"), "large" to image(coin, "large")),
            "market_data" to mapOf(
                "current_price" to perCurrency(coin.price),
                "market_cap" to perCurrency(coin.market_cap),
                "total_volume" to perCurrency(coin.volume),
                "price_change_percentage_1h_in_currency" to sameInEach(coin.change_1h),
                "price_change_percentage_24h_in_currency" to sameInEach(coin.change_24h)
            )
        )
    }

    private fun searchItem(coin: StubCoin) = mapOf(
        "id" to coin.id, "name" to coin.name, "symbol" to coin.symbol.uppercase(Locale.ROOT),
        "market_cap_rank" to rank(coin), "thumb" to image(coin, "thumb"), "large" to image(coin, "large"))

    private fun search(text: String): Map<String, Any> {
        val needle = text.trim().lowercase(Locale.ROOT)
        val matches = if (needle.isEmpty()) emptyList() else ranked.filter {
            it.name.lowercase(Locale.ROOT).contains(needle) || it.symbol.lowercase(Locale.ROOT).contains(needle)
        }
        return mapOf("coins" to matches.map(::searchItem))
    }

    private fun trending() = mapOf("coins" to data.coins.sortedBy { it.trending_rank }
        .map { mapOf("item" to searchItem(it) + ("score" to it.trending_rank - 1)) })

    companion object {
        val dataFile = File(System.getProperty("basedir", "."), "stubs/server/market-data.json")

        /**
         * The server that startForApp started in this JVM.
         */
        @Volatile var instance: MarketApiServer? = null

        /**
         * Starts one server for this JVM and points the app at it; returns the address.
         */
        @JvmStatic
        @Synchronized
        fun startForApp(): String = (instance ?: MarketApiServer(dataFile).start().also { instance = it })
            .baseUrl.also { System.setProperty("api.base.url", it) }
    }
}
