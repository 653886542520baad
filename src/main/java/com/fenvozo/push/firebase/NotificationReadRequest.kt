/*
 * Sends a read receipt for a tapped notification once a token fetch completes. It splits the pid
 * into five fields, builds a JSON body that includes the push token, and sends it with a PUT to
 * the notifications/read endpoint; the response is ignored.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class NotificationReadRequest(private val serverUrl: String,
                              private val pidString: String) : (Result, String?) -> Unit {
    override fun invoke(result: Result, token: String?) {
        // A failed token fetch sends nothing.
        if (!result.isSuccessful)
            return

        val parameters = pidString.split(":")
        // For example "a:b:c:d:e" maps in order to schedule_id, market_game_id, world_id, country
        // and language. Any other field count, such as four, sends nothing.
        if (parameters.size != 5) {
            return
        }

        val data = JSONObject()
        try {
            data.put("schedule_id", parameters[0])
            data.put("market_game_id", parameters[1])
            data.put("world_id", parameters[2])
            data.put("country", parameters[3])
            data.put("language", parameters[4])
            data.put("push_token", token ?: "")
        } catch (e: JSONException) {
            return
        }

        val requestUrl = "$serverUrl/mobile-push/v1.0/notifications/read"
        val request = Request(requestUrl, HttpMethod.PUT, data.toString().toByteArray(), "application/json")
                .setModule(Firebase.ModuleName)
                .setVersion("2.7.0")

        Network.performRequest(request) { _, _ ->
        }
    }
}
