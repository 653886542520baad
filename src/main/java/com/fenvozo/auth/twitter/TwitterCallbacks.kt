package com.fenvozo.auth.twitter

import android.net.Uri
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

/** Twitter's form-encoded reply as a map. */
private fun formFields(response: Response?): Map<String, String> {
    // The "?" prefix lets Uri parse the form body as a query. A null response gives no fields.
    val uri = Uri.parse("?" + String(response?.body ?: ByteArray(0)))
    // A parameter without a value maps to an empty string.
    return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}

/**
 * Reads `oauth_token` of the request-token reply.
 */
class RequestTokenCallback(private val listener: (Result, token: String?) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        // On failure the body is not read and the token is null.
        listener(result, if (result.isSuccessful) formFields(response)["oauth_token"] else null)
    }
}

/**
 * Reads the access-token reply (`oauth_token`, `oauth_token_secret`, `user_id`, ...).
 */
class AccessTokenCallback(private val listener: (Result, Map<String, String>) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        // On failure the listener gets an empty map whatever the body holds.
        listener(result, if (result.isSuccessful) formFields(response) else emptyMap())
    }
}

/**
 * Keeps the login's final map on the provider, so a later login answers at once.
 */
class OAuthVerifierCallback(private val provider: TwitterProvider) : (Map<String, String>) -> Unit {
    override fun invoke(map: Map<String, String>) {
        // Replaces any earlier map on the provider.
        provider.map = map
    }
}
