/*
 * Fetches an online token pair for the signed-in user and delivers it to a caller-supplied
 * listener. A call to OnlineTokenFetcher builds a GET request carrying the current access token as
 * a bearer header and sends it through Network. The reply is handed to OnlineTokenResponseHandler,
 * which passes it to decodeJson with an OnlineTokenResultAdapter as the callback. The adapter then
 * reads the two token strings out of the decoded object and calls the listener.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.member.auth.decodeJson
import org.json.JSONObject

/**
 * Fetches an online token from the gateway.
 */
internal class OnlineTokenFetcher(
        private val context: Context,
        private val listener: (Result, String, String) -> Unit
) : () -> Unit {

    override fun invoke() {
        val gatewayUrl = Constants["gateway_url", "https://api.platform.example"]
        val serviceId = Constants["service_id", ""]
        // With no access token held, the header is still built and the request still goes out,
        // carrying the bearer prefix with nothing after it.
        val accessToken = Auth.accessToken?.token ?: ""
        val callback = OnlineTokenResultAdapter(listener)
        // The service id is placed into the game_id query value as is, without URL encoding.
        val url = "${gatewayUrl}/mauth/v3/online/token?game_id=${serviceId}"
        val headers = mutableMapOf<String, String>().apply {
            put("SDK-Version", "2.7.0")
            put("Game-Version", Utils.getAppVersion(context))
            put("platform-type", "MOBILE")
            put("authorization", "bearer ${accessToken}")
        }
        val request = Request(url, HttpMethod.GET, headers = headers)
                .setModule("View")
                .setVersion("2.7.0")
        Network.performRequest(request, OnlineTokenResponseHandler(callback))
    }

}

/**
 * Hands the online token pair of the reply (`token`, `refresh_token`) to the listener; "" for each
 * when the fetch failed.
 */
internal class OnlineTokenResultAdapter(private val listener: (Result, String, String) -> Unit) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, reply: JSONObject?) {
        // A null reply yields "" for both strings through orEmpty, and optString gives "" for a
        // missing key; a reply of {"token":"a"} calls listener(result, "a", "").
        listener(result, reply?.optString("token").orEmpty(), reply?.optString("refresh_token").orEmpty())
    }
}

/**
 * Decodes the online token reply for the [OnlineTokenResultAdapter].
 */
internal class OnlineTokenResponseHandler(private val callback: (Result, JSONObject?) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response, callback)
    }
}
