package com.fenvozo.auth

import android.content.Context
import com.fenvozo.member.auth.AuthHeaderProvider

/**
 * The headers of GUID mode's platform calls, as [AuthHeaderProvider] builds them.
 */
object HeaderProvider {
    /**
     * Same headers as buildHeaders. Both names call createHeaders with the language.
     */
    fun makeHeaders(context: Context, languageCode: String): Map<String, String> = AuthHeaderProvider.createHeaders(context, languageCode)

    fun buildHeaders(context: Context, language: String): Map<String, String> = AuthHeaderProvider.createHeaders(context, language)
}

/**
 * The headers of a call signed with the member's access token.
 */
object AuthSignatureBuilder {
    /**
     * Base headers without a language, plus a bearer Authorization. A key of the same name from
     * createHeaders is replaced.
     */
    fun buildHeaders(context: Context, authKey: String): Map<String, String> =
        AuthHeaderProvider.createHeaders(context) + ("Authorization" to "bearer $authKey")
}
