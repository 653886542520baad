package com.fenvozo.auth.googleplaygames

import android.content.Context
import com.fenvozo.member.auth.AuthHeaderProvider

/**
 * The platform headers, as [AuthHeaderProvider] builds them, with the bearer token when one is given.
 */
object RequestHeaders {
    /**
     * The bearer entry is added last, so it replaces any Authorization header the platform headers
     * hold.
     */
    fun getHeaders(context: Context, token: String? = null, language: String? = null): Map<String, String> =
        AuthHeaderProvider.createHeaders(context, language) + (token?.let { mapOf("Authorization" to "bearer $it") } ?: emptyMap())
}
