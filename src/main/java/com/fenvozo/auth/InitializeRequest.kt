/*
 * Runs GUID mode's account calls as callable tasks. InitializeRequest runs the SDK setup only
 * after a successful public-key fetch. LoginRequest and RegisterRequest share signIn, which chains
 * the provider's own login, the public-key fetch and a platform request, applies a returned token
 * and hands the caller the provider's loginEnvironment. ProviderLoginBodyCallback is the request
 * step that posts the login body and builds the AccessToken. The activation and withdrawal tasks
 * post through AccountWithdrawal.send, and HeartbeatJob is a suspending loop that pings the
 * platform while a token is held.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.AccountWithdrawal
import com.fenvozo.member.auth.decodeJson
import com.fenvozo.member.auth.sendJsonRequest
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * GUID mode's start: fetches the public key; on success marks the SDK initialized, schedules the
 * heartbeat and restores the stored token, which a refresh then renews.
 */
class InitializeRequest(
    private val context: Context,
    private val callback: (Result) -> Unit,
    private val auth: Auth,
    private val version: String?,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // The key itself is not used here; only the fetch's result decides whether setup runs.
        auth.fetchPublicKey(context) { result, _ ->
            if (result.isSuccessful) {
                // The SDK is marked initialized and the heartbeat scheduled before any stored
                // token is restored, and none of it happens after a failed fetch.
                auth.isInitialized = true
                auth.scheduleHeartbeat(context)
                AccessToken.getAccessTokenFromStorage(context)?.let { stored ->
                    auth.applyAccessToken(context, stored, false)
                    // The refresh's outcome is dropped and the callback below does not wait for
                    // it, so the caller sees only the key fetch's result.
                    stored.refresh(context) {}
                }
            }
            callback(result)
        }
    }
}

/**
 * Reads the public key of the game init reply.
 */
class InitializeCallback(private val listener: (Result, String) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        // readPublicKey runs whatever the result, so a failed call still passes its value along
        // with the failed Result.
        listener(result, com.fenvozo.member.auth.Auth.readPublicKey(response))
    }
}

/**
 * GUID mode's login: the provider's own login, the public key, the platform login, then the token
 * is set. The callback also gets the provider's login environment.
 */
class LoginRequest(
    private val callback: (Result, AccessToken?, String?) -> Unit,
    private val provider: Provider,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        signIn(activity, provider, callback) { publicKey, map, done ->
            Auth.requestProviderLogin(activity.applicationContext, publicKey, provider, map, null, done)
        }
    }
}

/**
 * GUID mode's sign-up with the agreed terms; the sign-up gives no token, so the provider's login
 * follows it.
 */
class RegisterRequest(
    private val provider: Provider,
    private val activity: Activity,
    private val callback: (Result, AccessToken?, String?) -> Unit,
    private val list: List<TermsOfServiceData>
) : () -> Unit {
    override fun invoke() {
        val context = activity.applicationContext
        // The platform sign-up comes first, with the agreed terms and two empty strings. Only a
        // successful sign-up goes on to the provider login; a failed one ends the chain through
        // done with no token.
        signIn(activity, provider, callback) { publicKey, map, done ->
            Auth.requestMemberAuth(context, publicKey, provider.providerType, map, list, "", "") { result, _ ->
                if (result.isSuccessful) Auth.requestProviderLogin(context, publicKey, provider, map, list, done) else done(result, null)
            }
        }
    }
}

/**
 * Any of the three steps may end the chain. A failed provider login or key fetch reaches the
 * callback with that step's Result, a null token, and the login environment from the provider's
 * map, which is null when the map lacks that key.
 */
private fun signIn(
    activity: Activity,
    provider: Provider,
    callback: (Result, AccessToken?, String?) -> Unit,
    request: (publicKey: String, map: Map<String, String>, done: (Result, AccessToken?) -> Unit) -> Unit
) {
    val context = activity.applicationContext
    provider.login(activity) { result, map ->
        val loginEnvironment = map["loginEnvironment"]
        if (!result.isSuccessful) {
            callback(result, null, loginEnvironment)
            return@login
        }
        Auth.fetchPublicKey(context) { keyResult, publicKey ->
            if (!keyResult.isSuccessful) {
                callback(keyResult, null, loginEnvironment)
                return@fetchPublicKey
            }
            // The token is applied only when the result succeeds and a token came back; the
            // callback gets both either way.
            request(publicKey, map) { loginResult, accessToken ->
                if (loginResult.isSuccessful && accessToken != null) {
                    Auth.applyAccessToken(context, accessToken, true)
                }
                callback(loginResult, accessToken, loginEnvironment)
            }
        }
    }
}

/**
 * The sign-up reply: only its result counts.
 */
class MemberAuthCallback(private val listener: (Result) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        listener(result)
    }
}

/**
 * Sends the provider-login body to GUID mode's sign-in path and builds the token from the reply.
 */
class ProviderLoginBodyCallback(
    private val provider: Provider,
    private val list: List<TermsOfServiceData>?,
    private val context: Context,
    private val authSignUrl: String,
    private val languageCode: String,
    private val listener: (Result, AccessToken?) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(body: JSONObject) {
        val request = Request(
            "$authSignUrl/sign/v1.0/game/signin",
            HttpMethod.POST,
            body.toString().toByteArray(),
            "application/json",
            HeaderProvider.makeHeaders(context, languageCode)
        ).setModule("Auth").setVersion("2.7.2")
        // decodeJson hands over the reply's JSON; a null JSON gives a null token along with the
        // decode's Result.
        Network.performRequest(request) { result, response ->
            decodeJson(result, response) { jsonResult, json -> listener(jsonResult, json?.let { AccessToken(it) }) }
        }
    }
}

class ActivateAccountRequest(
    private val context: Context,
    private val token: String,
    private val memberNumber: Long,
    private val callback: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        // member_no goes as a one-element JSON array, and game_id falls back to an empty string
        // when the constant is unset.
        val body = AccountWithdrawal.gameBody().put("game_id", Constants.get("game_id", "")).put("member_no", org.json.JSONArray(listOf(memberNumber)))
        AccountWithdrawal.send(context, "/mmember/v3/account/activate", token, body, callback)
    }
}

class CancelWithdrawalRequest(
    private val context: Context,
    private val token: String,
    private val callback: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        AccountWithdrawal.send(context, "/mmember/v3/withdraw/cancel", token, AccountWithdrawal.gameBody(), callback)
    }
}

class WithdrawRequest(private val context: Context, private val callback: (Result) -> Unit) : () -> Unit {
    override fun invoke() {
        // Activation and cancellation take a token from the caller, but withdrawal uses the held
        // token and fails with Auth.unauthorizedErrorResult when there is none.
        val accessToken = Auth.accessToken ?: return callback(Auth.unauthorizedErrorResult)
        AccountWithdrawal.send(context, "/mmember/v3/withdraw", accessToken.token, AccountWithdrawal.gameBody(), callback)
    }
}

/**
 * The heartbeat loop: every delaySecond it tells the platform that the member is still playing;
 * while there is no token it skips the beat and goes on.
 */
suspend fun HeartbeatJob(delaySecond: Int, context: Context) {
    // The loop has no exit of its own; it stops only when its coroutine is cancelled, which delay
    // observes.
    while (true) {
        // The wait comes before each beat, so the first beat goes out one full interval after
        // start; 30 gives 30,000 ms, computed as a Long.
        delay(delaySecond * 1000L)
        val accessToken = Auth.accessToken
        // A missing or empty token skips only this beat; the next check follows one interval
        // later.
        if (accessToken == null || !accessToken.hasToken()) {
            continue
        }
        val body = JSONObject().put("market_game_id", Constants.get("market_game_id", "")).put("device_info", Auth.getDeviceInfo())
        sendJsonRequest(
            Constants.get("gateway_url", "https://api.platform.example") + "/mauth/v3/heartbeat",
            HttpMethod.POST,
            AuthSignatureBuilder.buildHeaders(context, accessToken.token),
            body
        ) { _, _ -> }
    }
}
