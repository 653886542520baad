/*
 * Makes one POST for each login. The reply goes to AccessToken.fromResponse whatever the result,
 * and the listener gets both.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

/**
 * Sends the provider-login body to the sign-in path and builds the token from the reply.
 */
object LoginRequestSender {
    fun requestLogin(
        context: Context,
        url: String,
        json: JSONObject,
        language: String,
        headers: Map<String, String>,
        listener: (Result, AccessToken?) -> Unit
    ) {
        // Adding the pair with + makes this language replace any Accept-Language already in the
        // given headers.
        val request = Request(
            "$url/sign/v2.0/mobile/signin",
            HttpMethod.POST,
            json.toString().toByteArray(),
            "application/json",
            headers + ("Accept-Language" to language)
        ).setModule("MemberAuth").setVersion("2.7.2")
        Network.performRequest(request) { result, response ->
            listener(result, AccessToken.fromResponse(response))
        }
    }
}
