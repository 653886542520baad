/*
 * Builds the header maps for platform calls: the SDK and game versions and the platform type,
 * Accept-Language when a language is given, and Authorization when a token is given.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.util.Utils

/**
 * The headers of the platform's calls, with the bearer token when one is given.
 */
object AuthHeaderProvider {
    fun createHeaders(context: Context, language: String? = null): Map<String, String> {
        val headers = mutableMapOf(
            "SDK-Version" to "2.7.2",
            "Game-Version" to Utils.getAppVersion(context),
            "platform-type" to "MOBILE"
        )
        // A null language leaves Accept-Language out, as on IAP.getDefaultHeader's no-token path.
        language?.let { headers["Accept-Language"] = it }
        return headers
    }

    fun makeHeaders(context: Context, language: String): Map<String, String> = createHeaders(context, language)

    /**
     * The + returns a new map; for the token "abc" the value is "bearer abc".
     */
    fun getAuthHeader(context: Context, token: String, language: String): Map<String, String> =
        createHeaders(context, language) + ("Authorization" to "bearer $token")
}
