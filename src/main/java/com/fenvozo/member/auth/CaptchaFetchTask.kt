package com.fenvozo.member.auth

import android.util.Base64
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.result.Result
import java.io.File
import org.json.JSONObject

/**
 * Fetches a captcha and stores its image as a file; the listener gets its key and the file's path.
 */
internal open class CaptchaFetchTask(private val listener: (Result, key: String?, imagePath: String?) -> Unit) : () -> Unit {
    protected open val path = "/mauth/v3/captcha"

    protected open fun body() = JSONObject()

    override fun invoke() {
        val url = Constants.get("gateway_url", "https://api.platform.example") + path
        // Sent with no headers at all, so no token is needed.
        sendJsonRequest(url, HttpMethod.POST, mapOf(), body()) { result, reply ->
            if (reply == null) {
                listener(result, null, null)
                return@sendJsonRequest
            }
            // The shared key is replaced before the image is written, so a later reload asks for
            // this captcha.
            key = reply.optString("key")
            // Each fetch writes to a new temp file, and its path goes to the listener.
            val image = File.createTempFile("captcha", ".png")
            image.writeBytes(Base64.decode(reply.optString("image"), Base64.DEFAULT))
            listener(result, key, image.path)
        }
    }

    companion object {
        /** The key of the captcha last fetched, which a reload renews. */
        internal var key: String? = null
    }
}

/**
 * Fetches a new image for the captcha last fetched.
 */
internal class CaptchaReloadTask(listener: (Result, key: String?, imagePath: String?) -> Unit) : CaptchaFetchTask(listener) {
    override val path = "/mauth/v3/captcha/reload"

    /**
     * This reads the shared key. Before any fetch it is null, and putting null leaves the body
     * empty.
     */
    override fun body(): JSONObject = JSONObject().put("key", key)
}

/**
 * Defers a captcha listener call with its result so it can be posted to the UI thread.
 */
internal class CaptchaFetchUiRunnable(
    private val listener: (Result, String?, String?) -> Unit,
    private val result: Result,
    private val key: String?,
    private val imagePath: String?
) : () -> Unit {
    override fun invoke() {
        listener(result, key, imagePath)
    }
}

internal typealias CaptchaReloadUiRunnable = CaptchaFetchUiRunnable
