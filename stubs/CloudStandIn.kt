// Stand-in for the cloud service, which can't be had here: a small HTTP server on 127.0.0.1 (the
// JDK's com.sun.net.httpserver) that does what CloudUploader and ConfigCloudSync ask of it. It
// checks the key, stores crashes (a seq it already holds counts as a duplicate, one without a
// reason is rejected) and bench samples, and keeps the config document with its revision.
package com.solsaren.imusim.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class CloudStandIn(val key: String = "imu-demo-key") : AutoCloseable {
    val crashes = ConcurrentHashMap<String, JSONObject>()
    val benchSamples = ConcurrentHashMap<String, JSONObject>()

    @Volatile
    var configRevision = -1

    @Volatile
    var config: JSONObject? = null

    /** When set, every request is answered with this HTTP status. */
    @Volatile
    var failWith = 0

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    val url get() = "http://127.0.0.1:${server.address.port}"

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.bufferedReader().readText()
        val path = exchange.requestURI.path
        val (code, reply) = when {
            failWith != 0 -> failWith to JSONObject()
            exchange.requestHeaders.getFirst("X-Api-Key") != key -> 401 to JSONObject()
            path == "/crashes" -> 200 to store(crashes, JSONObject(body), "crashes")
            path == "/bench" -> 200 to store(benchSamples, JSONObject(body), "bench")
            path == "/config" && exchange.requestMethod == "GET" ->
                if (config == null) 404 to JSONObject() else 200 to JSONObject().put("revision", configRevision).put("config", config)
            path == "/config" && exchange.requestMethod == "PUT" -> {
                val doc = JSONObject(body)
                config = doc.getJSONObject("config")
                configRevision = doc.getInt("revision")
                200 to JSONObject().put("revision", configRevision)
            }
            else -> 404 to JSONObject()
        }
        val bytes = reply.toString().toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun store(into: MutableMap<String, JSONObject>, doc: JSONObject, kind: String): JSONObject {
        val items = doc.getJSONArray(kind)
        var accepted = 0
        var duplicates = 0
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            // A crash report without a reason is rejected: neither accepted nor a duplicate.
            if (kind == "crashes" && item.optString("reason").isEmpty()) continue
            val id = if (item.has("sid")) "${item.get("sid")}:${item.get("seq")}" else "${item.get("seq")}"
            if (into.putIfAbsent(id, item) == null) accepted++ else duplicates++
        }
        return JSONObject().put("accepted", accepted).put("duplicates", duplicates)
    }

    override fun close() = server.stop(0)
}
