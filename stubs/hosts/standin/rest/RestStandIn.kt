// Stand-in for the REST service the app reaches through network/api/ApiService.kt: an HTTP server
// on 127.0.0.1 (free port) serving every ApiService path under "api/", keeping users, devices and
// phones in memory, answering errors as {"error":{"message","status"}} the way apiCall reads them,
// and serving the firmware files it is given. Start: RestStandIn.shared (also sets telvotro.api.url).
package standin.rest

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class RestStandIn(port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val ids = AtomicInteger()
    val users = ConcurrentHashMap<String, JsonObject>()
    val devices = ConcurrentHashMap<String, JsonObject>()
    val phones = ConcurrentHashMap<String, JsonObject>()
    /** The logs sent (create-log) from users it knows: their multipart parts by name (email, reason, ..., log_file). */
    val logs = CopyOnWriteArrayList<Map<String, ByteArray>>()
    private val firmwares = ConcurrentHashMap<String, Pair<JsonObject, File>>()
    /** The loyalty offer (coupon_id, coupon_code, image_url, message, button_text, button_url); null: none. */
    var offer: JsonObject? = null
    val root get() = "http://127.0.0.1:${server.address.port}"
    /** The base URL to give the app (BuildConfig.API_URL), ending in "/". */
    val url get() = "$root/api/"

    init {
        server.createContext("/api/") { ex -> answer(ex) { api(ex, ex.requestURI.path.removePrefix("/api/")) } }
        server.createContext("/files/") { ex ->
            val file = firmwares.values.map { it.second }.firstOrNull { "/files/" + it.name == ex.requestURI.path }
            if (file == null) answer(ex) { error(404, "File not found.") } else {
                ex.sendResponseHeaders(200, file.length()); ex.responseBody.use { file.inputStream().copyTo(it) }
            }
        }
    }

    fun start() = apply { server.start() }
    override fun close() = server.stop(0)

    /** Serves [file] as the newest firmware for [deviceType], at firmware_path "/files/<name>" under [root]. */
    fun firmware(deviceType: String, version: String, number: Int, file: File, desc: String = "") {
        firmwares[deviceType] = stamp(obj("device_type" to deviceType, "firmware_version" to version,
            "firmware_number" to number, "firmware_desc" to desc, "firmware_path" to "/files/" + file.name)) to file
    }

    /** Serves no firmware for [deviceType] any more (firmware/check answers "Firmware not found."). */
    fun removeFirmware(deviceType: String) { firmwares.remove(deviceType) }

    private class Reply(val status: Int, val body: JsonObject)
    private fun ok(o: JsonObject) = Reply(200, o)
    private fun error(status: Int, message: String) =
        Reply(status, obj("error" to obj("message" to message, "status" to status)))

    private fun api(ex: HttpExchange, path: String): Reply {
        val raw = ex.requestBody.readBytes()
        if (path == "device/flex/create-log") {
            val parts = parts(ex, raw)
            if (!users.containsKey(String(parts["email"] ?: byteArrayOf()))) return error(404, "User not found.")
            logs.add(parts); return ok(JsonObject())
        }
        if (path.startsWith("firmware/check/")) {
            val type = path.removePrefix("firmware/check/") // requestURI.path is decoded already ("Smart+" stays)
            return firmwares[type]?.let { ok(it.first) } ?: error(404, "Firmware not found.")
        }
        val body = if (raw.isEmpty()) JsonObject() else JsonParser.parseString(String(raw)).asJsonObject
        fun s(key: String) = body.get(key)?.asString ?: ""
        return when (path) {
            "customer/register" -> if (users.containsKey(s("email"))) error(409, "The email has already been taken.") else {
                users[s("email")] = body
                ok(copy(body, "name", "surname", "email", "country", "language"))
            }
            "customer/login" -> if (users[s("email")]?.get("password")?.asString != s("password"))
                error(401, "Invalid email or password.") else ok(obj("status" to true, "message" to "Logged in."))
            "device/check" -> devices[s("device_id")]?.let { ok(it) } ?: error(404, "Device not found.")
            "device/register" -> {
                val device = stamp(copy(body, "device_id", "device_type", "firmware", "email", "event", "request_channel"))
                device.addProperty("is_registered", true)
                devices[s("device_id")] = device
                ok(device)
            }
            "device/set-user" -> { phones[s("email")] = body; ok(body) }
            "loyalty/check" -> ok(obj("has_offer" to (offer != null)))
            "loyalty/get-offer" -> offer?.let { o ->
                ok(stamp(copy(body, "os", "email", "device_type", "device_id", "country").also { r -> o.entrySet().forEach { r.add(it.key, it.value) } }))
            } ?: error(404, "No offer.")
            else -> error(404, "Not found.")
        }
    }

    /** The parts of a multipart/form-data body by name (bytes kept as sent). */
    private fun parts(ex: HttpExchange, raw: ByteArray): Map<String, ByteArray> {
        val boundary = "--" + ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        return String(raw, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).associate { part ->
            Regex("name=\"([^\"]*)\"").find(part)!!.groupValues[1] to
                part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    private fun answer(ex: HttpExchange, reply: () -> Reply) {
        val r = try { reply() } catch (e: Exception) { error(400, e.toString()) }
        val bytes = r.body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(r.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun stamp(o: JsonObject) = o.apply {
        val now = Instant.now().toString()
        addProperty("id", ids.incrementAndGet()); addProperty("created_at", now); addProperty("updated_at", now)
    }
    private fun copy(from: JsonObject, vararg keys: String) =
        JsonObject().apply { keys.forEach { k -> from.get(k)?.let { add(k, it) } } }
    private fun obj(vararg pairs: Pair<String, Any>) = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) { is JsonObject -> add(k, v); is Number -> addProperty(k, v); is Boolean -> addProperty(k, v); else -> addProperty(k, v.toString()) }
        }
    }

    companion object {
        /** One stand-in per JVM, its url put in telvotro.api.url: BuildConfig reads that property once. */
        /** One per Robolectric sandbox, on the port of telvotro.api.url (a free one when another sandbox's stand-in holds it). */
        val shared: RestStandIn by lazy { runCatching { RestStandIn(settingPort("telvotro.api.url")) }.getOrElse { RestStandIn() }.start().also { System.setProperty("telvotro.api.url", it.url); System.setProperty("telvotro.firmware.url", it.root) } }

        /** The port of the address the setting [name] holds (the build reserves one), 0 (a free one) when unset. */
        fun settingPort(name: String) = System.getProperty(name)?.let { Regex(":(\\d+)").find(it)?.groupValues?.get(1)?.toInt() } ?: 0

        /** For a run by hand: port as the first argument (default: a free one). */
        @JvmStatic fun main(args: Array<String>) = println(RestStandIn(args.firstOrNull()?.toInt() ?: 0).start().url)
    }
}
