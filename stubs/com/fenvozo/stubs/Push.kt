package com.fenvozo.stubs

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

/**
 * The platform server stand-in's push gateway: the members' recipients (each device's push token
 * and language, as the SDK registered them), their push settings and the notifications read; and
 * the images a push names, drawn at the size the image's name asks for.
 */
class Push(private val accounts: Accounts) {
    /** Each member's registrations by push token. */
    val recipients = ConcurrentHashMap<Long, MutableMap<String, JSONObject>>()
    private val settings = ConcurrentHashMap<Long, JSONObject>()
    /** The notifications read, as the SDK reported them. */
    val reads = CopyOnWriteArrayList<JSONObject>()

    fun route(method: String, path: String, headers: Map<String, String>, body: JSONObject): Any? {
        return when ("$method $path") {
            "GET /mobile-push/v1.0/recipients" ->
                JSONObject().put("recipients", JSONArray(recipientsOf(accounts.bearer(headers).memberNumber).values))
            "POST /mobile-push/v1.0/recipients" -> register(accounts.bearer(headers).memberNumber, body)
            "GET /mobile-push/v1.0/settings" -> settingsOf(accounts.bearer(headers).memberNumber)
            "PUT /mobile-push/v1.0/settings" -> settingsOf(accounts.bearer(headers).memberNumber).apply {
                for (key in listOf("allow", "allow_night")) if (body.has(key)) put(key, body.getBoolean(key))
            }
            "PUT /mobile-push/v1.0/notifications/read" -> {
                if (body.optString("schedule_id").isEmpty()) throw Failure(400, 400, "schedule_id is required")
                reads.add(body)
                JSONObject().put("code", 0).put("message", "OK")
            }
            else -> if (method == "GET" && path.startsWith("/mobile-push/images/")) image(path.substringAfterLast("/")) else null
        }
    }

    fun recipientsOf(memberNumber: Long): MutableMap<String, JSONObject> = recipients.getOrPut(memberNumber) { ConcurrentHashMap() }

    /** A token belongs to one device, so it leaves whichever member had it before. */
    private fun register(memberNumber: Long, body: JSONObject): JSONObject {
        val token = body.optString("push_token").ifEmpty { throw Failure(400, 400, "push_token is required") }
        recipients.values.forEach { it.remove(token) }
        recipientsOf(memberNumber)[token] = body
        return body
    }

    /** Pushes are allowed until the member says otherwise; night pushes only once agreed to. */
    private fun settingsOf(memberNumber: Long) =
        settings.getOrPut(memberNumber) { JSONObject().put("allow", true).put("allow_night", false) }

    /** `<width>x<height>.png`: a solid image of that size. */
    private fun image(name: String): ByteArray {
        val (width, height) = name.removeSuffix(".png").split("x").map { it.toIntOrNull() ?: throw Failure(404, 404, "No such image: $name") }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color.ORANGE; fillRect(0, 0, width, height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
