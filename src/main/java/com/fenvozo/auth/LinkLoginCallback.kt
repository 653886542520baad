package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.sendJsonRequest
import org.json.JSONObject

/**
 * The provider's login for a GUID link: with the public key, the provider's account is linked to
 * the user. The callback gets the result and the login environment.
 */
open class LinkLoginCallbackSimple(
    private val provider: Provider,
    private val user: User,
    private val activity: Activity,
    private val callback: (Result, String?, String?) -> Unit
) : (Result, Map<String, String>) -> Unit {
    /**
     * A failed provider login ends here with the login environment. The third argument is null on
     * every path of this class.
     */
    override fun invoke(result: Result, map: Map<String, String>) {
        if (!result.isSuccessful) {
            callback(result, map["loginEnvironment"], null)
            return
        }
        link(map)
    }

    /**
     * Protected so the terms-saving subclass can link after its save.
     */
    protected fun link(map: Map<String, String>) {
        val context = activity.applicationContext
        Auth.fetchPublicKey(context) { keyResult, publicKey ->
            if (!keyResult.isSuccessful) {
                callback(keyResult, map["loginEnvironment"], null)
                return@fetchPublicKey
            }
            // A reply that Result.from cannot read as a Result counts as success.
            User.requestAuthentication(user, context, publicKey, provider, map) { reply ->
                callback(Result.from(reply.toString()) ?: Result.successResult, map["loginEnvironment"], null)
            }
        }
    }
}

/**
 * As [LinkLoginCallbackSimple], saving the agreed terms before the link.
 */
class LinkLoginCallback(
    provider: Provider,
    user: User,
    activity: Activity,
    private val callback: (Result, String?, String?) -> Unit,
    private val list: List<TermsOfServiceData>
) : LinkLoginCallbackSimple(provider, user, activity, callback) {
    /**
     * Failures are reported the same way as by the parent.
     */
    override fun invoke(result: Result, map: Map<String, String>) {
        if (!result.isSuccessful) {
            super.invoke(result, map)
            return
        }
        // Terms are saved first, and the link runs only after a successful save. A failed save is
        // reported and nothing is linked.
        SaveTermsTask(list) { saveResult ->
            if (saveResult.isSuccessful) link(map) else callback(saveResult, map["loginEnvironment"], null)
        }()
    }
}

/**
 * Sends the link body; the new token JSON goes to the user, which takes it over, and then to the
 * callback. A failure reaches the callback as the Result's JSON.
 */
class AuthSignCallback(
    private val context: Context,
    private val url: String,
    private val headers: Map<String, String>,
    private val user: User,
    private val callback: (JSONObject) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(body: JSONObject) {
        sendJsonRequest("$url/sign/v1.0/game/link", HttpMethod.POST, headers, body) { result, reply ->
            if (reply == null) {
                // A failure is turned into JSON, so the callback always gets an object.
                callback(result.toJSONObject())
                return@sendJsonRequest
            }
            // The user takes over the new token before the callback runs. Without a jsonCallback
            // only the callback gets it.
            user.jsonCallback?.invoke(reply)
            callback(reply)
        }
    }
}

typealias AuthSignCallbackAlt = AuthSignCallback

/**
 * With the public key, unlinks the provider's account from the user and takes over the new token.
 */
class UnlinkCallback(
    private val listener: (Result) -> Unit,
    private val user: User,
    private val context: Context,
    private val provider: Provider
) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        if (!result.isSuccessful) {
            listener(result)
            return
        }
        // client_key carries the public key fetched just before.
        val body = JSONObject().put("provider_cd", provider.providerCode).put("client_key", publicKey)
        val url = Constants.get("auth_sign_url", "https://sign-api.example") + "/sign/v1.0/game/unlink"
        // Signed with the user's authKey, not Auth.accessToken.
        sendJsonRequest(url, HttpMethod.POST, AuthSignatureBuilder.buildHeaders(context, user.authKey), body) { unlinkResult, reply ->
            reply?.let { user.jsonCallback?.invoke(it) }
            listener(unlinkResult)
        }
    }
}
