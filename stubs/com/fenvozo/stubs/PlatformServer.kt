package com.fenvozo.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject

/**
 * Stand-in for the platform server, which can't be reached from here: a small HTTP server on
 * loopback (an ephemeral port) that answers the endpoints the SDK calls from the requests it gets
 * and the state it keeps. Its constants answer points every host back at itself. Errors come as
 * `{code, message}` JSON with an HTTP error status.
 */
class PlatformServer : AutoCloseable {
    /** A request as the server received it. */
    class Received(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    val accounts = Accounts { url }
    val push = Push(accounts)
    val billing = BillingGateway(accounts)
    val views = Views()
    val recalls = Recalls(accounts)
    val emailAccounts = EmailAccounts(accounts)
    val received = CopyOnWriteArrayList<Received>()
    /** The log envelopes uploaded, in the order they came. */
    val logs = CopyOnWriteArrayList<JSONObject>()
    var serviceId = "100001"
    var enableGuid = false
    var heartbeatSec = 300
    /** The constants' enable_loading_resources: View loads its strings after initialize. */
    var loadResources = false
    /** The notice blocks of the constants answer, when set. */
    var gameUpdate: JSONObject? = null
    var gameNotice: JSONObject? = null

    /** Strings by module and language; each change of a module raises its build number. */
    private val strings = ConcurrentHashMap<String, MutableMap<String, Map<String, String>>>()
    private val builds = ConcurrentHashMap<String, Int>()

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun putStrings(module: String, language: String, values: Map<String, String>) {
        strings.getOrPut(module) { ConcurrentHashMap() }[language] = values
        builds.merge(module, 1, Int::plus)
    }

    override fun close() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val headers = exchange.requestHeaders.mapValues { it.value.joinToString(",") }
        received.add(Received(exchange.requestMethod, path, headers, body))
        try {
            val answer = route(exchange, path.trimEnd('/').split("/").drop(1), query, body)
                ?: billing.route(exchange.requestMethod, path.trimEnd('/').split("/").drop(1), headers, JSONObject(body.ifEmpty { "{}" }))
                ?: recalls.route(exchange.requestMethod, path, headers, JSONObject(body.ifEmpty { "{}" }))
                ?: accounts.route(exchange.requestMethod, path, query, headers, JSONObject(body.ifEmpty { "{}" }))
                ?: push.route(exchange.requestMethod, path, headers, JSONObject(body.ifEmpty { "{}" }))
                ?: views.route(exchange.requestMethod, path, query, JSONObject(body.ifEmpty { "{}" }))
                ?: emailAccounts.route(exchange.requestMethod, path, headers, JSONObject(body.ifEmpty { "{}" }))
                ?: throw Failure(404, 404, "No such endpoint: ${exchange.requestMethod} $path")
            respond(exchange, 200, if (answer is JSONObject) answer.toString().toByteArray() else answer as ByteArray)
        } catch (failure: Failure) {
            val error = JSONObject().put("code", failure.code).put("message", failure.message)
            respond(exchange, failure.status, error.toString().toByteArray())
        } catch (malformed: Exception) {
            respond(exchange, 400, JSONObject().put("code", 400).put("message", malformed.message).toString().toByteArray())
        }
    }

    private fun route(exchange: HttpExchange, parts: List<String>, query: Map<String, String>, body: String): Any? {
        val method = exchange.requestMethod
        return when {
            method == "GET" && parts.take(4) == listOf("ssg", "access", "clients", "sdk") && parts.size == 6 ->
                constants(exchange, parts[5], query)
            method == "GET" && parts.take(2) == listOf("sdk-resource", "v1.0") && parts.size == 5 ->
                resource(parts[2], parts[3], parts[4])
            method == "POST" && parts == listOf("sdk-log", "v1.0", "logs") -> {
                logs.add(JSONObject(body))
                ok()
            }
            method == "GET" && parts == listOf("game", "v4.0", "mo", "notice") ->
                JSONObject().putOpt("game_update", gameUpdate).putOpt("game_notice", gameNotice)
            else -> null
        }
    }

    private fun constants(exchange: HttpExchange, packageName: String, query: Map<String, String>): JSONObject {
        val hosts = JSONObject()
        for (key in listOf("gateway_url", "auth_sign_url", "mega_gateway_url", "eshop_url", "coupon_url", "community_url", "inquiry_url", "terms_url")) {
            hosts.put(key, url)
        }
        val config = JSONObject()
            .put("service_id", serviceId)
            .put("market_game_id", packageName)
            .put("enable_guid", enableGuid)
            .put("heartbeat_sec", heartbeatSec)
            .put("community_id", "community-$serviceId")
            .put("enable_loading_resources", loadResources)
            .put("nation", query["device_nation"].orEmpty())
        val gds = JSONObject()
            .put("nation", query["device_nation"].orEmpty())
            .put("lang", query["client_lang"].orEmpty())
        val value = JSONObject()
            .put("categories", JSONObject().put("hosts", hosts).put("config", config))
            .put("gds", gds)
            .put("ip", exchange.remoteAddress.address.hostAddress)
        val notice = JSONObject().putOpt("game_update", gameUpdate).putOpt("game_notice", gameNotice)
        return JSONObject().put("value", value)
            .put("exchanges", JSONObject().put("game_notice_info", JSONObject().put("value", notice)))
    }

    private fun resource(module: String, version: String, file: String): Any {
        val languages = strings[module] ?: throw Failure(404, 404, "No resources for $module")
        return when (file) {
            "build_info" -> JSONObject().put("module", module).put("version", version).put("build", builds[module])
            "strings.zip" -> {
                val bytes = ByteArrayOutputStream()
                ZipOutputStream(bytes).use { zip ->
                    for ((language, values) in languages) {
                        zip.putNextEntry(ZipEntry("values-$language/strings.xml"))
                        zip.write(stringsXml(values).toByteArray())
                        zip.closeEntry()
                    }
                }
                bytes.toByteArray()
            }
            else -> throw Failure(404, 404, "No such file: $file")
        }
    }

    private fun stringsXml(values: Map<String, String>): String {
        fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        return values.entries.joinToString("", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n", "</resources>\n") {
            "    <string name=\"${escape(it.key)}\">${escape(it.value)}</string>\n"
        }
    }

    private fun ok() = JSONObject().put("code", 0).put("message", "OK")

    private fun respond(exchange: HttpExchange, status: Int, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
