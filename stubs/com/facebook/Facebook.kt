// Stand-in for the Facebook SDK's core classes (com.facebook:facebook-core), whose Graph API calls
// go to graph.facebook.com and can't be answered here. Only the members the SDK calls; the Graph
// answers come from the logins this stand-in has answered (see login/LoginManager.kt).
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.login.LoginManager
import org.json.JSONArray
import org.json.JSONObject

/** A user access token of one app. */
class AccessToken(val token: String, val applicationId: String, val userId: String, val permissions: Collection<String>)

class FacebookException(message: String?) : RuntimeException(message)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            // The stand-in's login starts no activity, so no result is ever its own.
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) = false
        }
    }
}

enum class HttpMethod { GET, POST, DELETE }

class GraphResponse(val jsonObject: JSONObject?)

/**
 * Answers `me/ids_for_business` with the token's user's app-scoped ids, one per app that user has
 * logged in to; any other path answers with no JSON.
 */
class GraphRequest(
    private val accessToken: AccessToken?,
    private val graphPath: String?,
    private val parameters: Bundle?,
    private val httpMethod: HttpMethod?,
    private val callback: Callback?
) {
    fun interface Callback {
        fun onCompleted(response: GraphResponse)
    }

    fun executeAsync() {
        // Unlike the real SDK, which sends every request to the Graph API, this stub answers only
        // me/ids_for_business and returns nothing here.
        val json = if (graphPath == "me/ids_for_business" && httpMethod == HttpMethod.GET && accessToken != null) {
            val data = JSONArray()
            LoginManager.getInstance().appScopedIds(accessToken).forEach { (appId, id) ->
                data.put(JSONObject().put("id", id).put("app", JSONObject().put("id", appId)))
            }
            JSONObject().put("data", data)
        } else {
            null
        }
        Handler(Looper.getMainLooper()).post { callback?.onCompleted(GraphResponse(json)) }
    }
}
