package com.fenvozo.auth.twitter

import android.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Builds the OAuth 1.0a `Authorization` header of a POST with no body parameters, signed with
 * HMAC-SHA1 by the consumer secret (RFC 5849 3.4). The nonce and timestamp come from [nonce] and
 * [timestamp].
 */
class OAuthHeaderBuilder(
    private val nonce: () -> String = { UUID.randomUUID().toString().replace("-", "") },
    private val timestamp: () -> Long = { System.currentTimeMillis() / 1000 }
) {
    fun buildAuthorizationHeader(
        url: String,
        callbackUrl: String,
        consumerKey: String,
        consumerSecret: String,
        oauthToken: String? = null
    ): String {
        // The sorted map keeps the parameters in key order, which the base string needs.
        // oauth_token, when given, falls into its sorted place.
        val params = sortedMapOf(
            "oauth_callback" to callbackUrl,
            "oauth_consumer_key" to consumerKey,
            "oauth_nonce" to nonce(),
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp().toString(),
            "oauth_version" to "1.0"
        )
        oauthToken?.let { params["oauth_token"] = it }
        val parameterString = params.entries.joinToString("&") { "${encode(it.key)}=${encode(it.value)}" }
        // The parameter string is encoded again as a whole, for example a=b&c=d becomes
        // a%3Db%26c%3Dd.
        val baseString = "POST&${encode(url)}&${encode(parameterString)}"
        // The key is the encoded consumer secret plus "&", with an empty token secret after it.
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("${encode(consumerSecret)}&".toByteArray(), "HmacSHA1")) }
        // The signature is added only after signing, so it stays out of the base string. NO_WRAP
        // keeps the header on one line.
        params["oauth_signature"] = Base64.encodeToString(mac.doFinal(baseString.toByteArray()), Base64.NO_WRAP)
        return "OAuth " + params.entries.joinToString(", ") { "${encode(it.key)}=\"${encode(it.value)}\"" }
    }

    /** RFC 3986 percent-encoding: everything but unreserved characters. */
    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}
