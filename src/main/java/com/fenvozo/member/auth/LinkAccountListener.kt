/*
 * Links a provider's account once that provider's login ends, and carries the link reply back.
 * ProviderLoginCallback links only after a successful login. TermsProviderLoginCallback first
 * saves the agreed terms and links only when that save succeeds. The link reply passes through
 * LinkAccountResponseHandler into decodeJson, then to LinkAccountListener. Both login callbacks
 * report the provider's loginEnvironment with a null userinfo reason.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

import org.json.JSONObject

/**
 * The provider's login for a link: on success the provider's account is linked to the user.
 */
internal open class ProviderLoginCallback(
    private val provider: Provider,
    private val user: User,
    private val activity: Activity,
    private val callback: (Result, loginEnvironment: String?, userinfoReason: String?) -> Unit
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (!result.isSuccessful) {
            // A failed login never tries the link. The loginEnvironment is still read from the
            // map, so it may be null.
            callback(result, map["loginEnvironment"], null)
            return
        }
        link(map)
    }

    protected fun link(map: Map<String, String>) {
        // A map without the token key is linked with an empty token rather than stopped.
        User.linkAccount(user, activity.applicationContext, provider.providerCode, provider.providerType, map, map[Provider.TokenKey] ?: "") {
            callback(it, map["loginEnvironment"], null)
        }
    }
}

/**
 * As [ProviderLoginCallback], saving the agreed terms before the link.
 */
internal class TermsProviderLoginCallback(
    provider: Provider,
    user: User,
    activity: Activity,
    private val callback: (Result, String?, String?) -> Unit,
    private val termsOfServiceList: List<TermsOfServiceData>
) : ProviderLoginCallback(provider, user, activity, callback) {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (!result.isSuccessful) {
            super.invoke(result, map)
            return
        }
        // The trailing () runs the task at once. It needs a stored access token; without one, the
        // unauthorized result is reported and no link happens.
        TermsSaveTask(termsOfServiceList) { saveResult ->
            if (saveResult.isSuccessful) link(map) else callback(saveResult, map["loginEnvironment"], null)
        }()
    }
}

/**
 * Takes over the token the link returns, then reports the result.
 */
internal class LinkAccountListener(
    private val user: User,
    private val context: Context,
    private val listener: (Result) -> Unit
) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, tokenJson: JSONObject?) {
        if (tokenJson != null) {
            // The token JSON is handed on before the listener hears the result. A failed or
            // non-JSON reply arrives with null and skips this.
            user.jsonCallback?.invoke(tokenJson)
        }
        listener(result)
    }
}

/**
 * Decodes the token JSON of the link reply for the [LinkAccountListener].
 */
internal class LinkAccountResponseHandler(
    private val listener: LinkAccountListener,
    private val providerLoginMap: Map<String, String?>
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response, listener)
    }
}
