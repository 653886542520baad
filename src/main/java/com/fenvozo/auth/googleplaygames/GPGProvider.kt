/*
 * Runs sign-in for a Google Play Games account. If the provider has no stored recall token, login
 * posts the session id to a link endpoint and returns the recall_token it receives. If it has one,
 * login posts game and device info to an init endpoint and hands a pre-built sign-in task to
 * InitCallback. fetch lists linked accounts for the service and session, and load shows a choice
 * between the existing account and another one. load(Activity) leaves its listener and provider in
 * companion fields, which callbackFun later reads, and toJSONObject and from round-trip the
 * provider through JSON.
 */
package com.fenvozo.auth.googleplaygames

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GPGProvider(val sessionId: String) : Provider {
    /**
     * Holds provider info; whether it is empty decides which login path runs, and a non-empty map
     * is expected to carry "recall_token".
     */
    override var map: Map<String, String> = emptyMap()

    /**
     * If account has no "recall_token", getString throws, the exception is swallowed and map stays
     * empty, so login will take the link path.
     */
    constructor(sessionId: String, account: JSONObject) : this(sessionId) {
        try {
            map = mapOf(
                "recall_token" to account.getString("recall_token")
            )
        } catch (e: JSONException) {
            // do nothing
        }
    }

    override val providerType: Int = 101

    override val providerCode: String = "GPG"

    /**
     * Writes sessionId and the map under "userInfo", the same keys that from() reads back.
     */
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("sessionId", sessionId)
        if (map != null) {
            val infoJson = JSONObject()
            for (entry in map.entries) {
                infoJson.putIgnoreException(entry.key, entry.value)
            }
            json.putIgnoreException("userInfo", infoJson)
        }
        return json
    }

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // An empty map means no recall token yet, so the session is linked first instead of signed
        // in.
        if (map.isEmpty()) {
            RequestHeaders.let { headers ->
                val appContext = activity.applicationContext
                val linkUrl = "${Constants.get("auth_sign_url", "https://s-api.onstove.com")}/sign/v1.0/gpg/link"

                val body = JSONObject()
                body.put("recall_session_id", sessionId)

                // Sends the current access token when Auth holds one.
                val requestHeaders: Map<String, String> = headers.getHeaders(appContext, Auth.accessToken?.token)
                val linkCallback: LinkCallback = LinkCallback { result, response ->
                    val value = response?.optJSONObject("value")
                    // A missing "value" object or token yields "", so the listener always gets a
                    // "recall_token" key even when the request failed.
                    val recallToken = value?.optString("recall_token") ?: ""
                    listener(result, mapOf("recall_token" to recallToken))
                }
                Network.performRequest(
                    Request(
                        url = linkUrl,
                        method = HttpMethod.POST,
                        body = body.toString().toByteArray(),
                        contentType = "application/json",
                        headers = requestHeaders
                    ).setModule("auth-googleplaygames").setVersion("2.7.0"),
                    listener = linkCallback
                )
            }
        } else {
            val appContext = activity.applicationContext
            val recallToken = map["recall_token"]
            // Picks the sign-in path from the enableGUID flag; only the relative path is stored
            // here, and no base URL is prefixed in this method.
            val signinUrl = if (Constants.enableGUID) "sign/v1.0/game/signin" else "sign/v2.0/mobile/signin"

            // The sign-in task is built before the init request and wrapped in InitCallback, which
            // receives the init response.
            val signinTask = SigninRequestTask(
                listener = { result, userInfoMap ->
                    listener(result, userInfoMap)
                },
                context = appContext,
                token = recallToken,
                url = signinUrl
            )

            val commonGatewayUrl = Constants.get("gateway_url", "https://api.onstove.com")
            val marketGameId = Constants.get("market_game_id", "")

            RequestHeaders.let { headers ->
                val requestHeaders: Map<String, String> =
                    headers.getHeaders(appContext, language = Localization.getLanguageString(appContext))

                val body = JSONObject()
                body.putIgnoreException("game_version", Utils.getAppVersion(appContext))
                body.putIgnoreException("market_game_id", marketGameId)
                val deviceInfo: JSONObject = Auth.getDeviceInfo()
                // These two fields are stripped from the device info object before it is placed in
                // the init body.
                deviceInfo.remove("carrier")
                deviceInfo.remove("runningPlatformType")
                body.putIgnoreException("device_info", deviceInfo)

                val initCallback = InitCallback(signinTask)
                Network.performRequest(
                    request = Request(
                        url = "$commonGatewayUrl/game/v4.0/mo/init",
                        method = HttpMethod.POST,
                        body = body.toString().toByteArray(),
                        contentType = "application/json",
                        headers = requestHeaders
                    ).setModule("auth-googleplaygames").setVersion("2.7.0"),
                    listener = InitResponseCallback(initCallback)
                )
            }
        }
    }

    fun fetch(context: Context, listener: (Result, JSONArray) -> Unit) {
        Logger.d("context($context) listener($listener)")

        // Logs a fetch event, then posts FetchResultTask to the UI thread so the caller's listener
        // runs there rather than on the network callback thread.
        val fetchCallback = { result: Result, document: JSONArray ->
            Logger.d("result($result)")
            addLogEvent(context, "GPGProvider.fetch", result)

            ThreadHelper.runOnUiThread(FetchResultTask(listener, result, document))
        }

        val serviceId = Constants.get("service_id", "")
        RequestHeaders.let { headers ->
            val requestHeaders: Map<String, String> = headers.getHeaders(context)

            Network.performRequest(
                request = Request(
                    url = "${Constants.get("auth_sign_url", "https://s-api.onstove.com")}/sign/v1.0/gpg/link/list/$serviceId/$sessionId",
                    method = HttpMethod.GET,
                    contentType = "application/json",
                    headers = requestHeaders
                ).setModule("auth-googleplaygames").setVersion("2.7.0"),
                listener = FetchCallback(fetchCallback)
            )
        }
    }

    fun load(activity: Activity, account: JSONObject, listener: (Result, GPGProvider) -> Unit) {
        Logger.d("activity($activity) account($account) listener($listener)")

        // Stores the listener and a fresh provider in single companion slots; calling load again
        // before the alert answers replaces both.
        pendingListener = listener
        currentProvider = GPGProvider(sessionId, account)

        // GPGActivity is told to show the alert through the "loadAlert" extra.
        val intent = Intent(activity.applicationContext, GPGActivity::class.java)
        intent.putExtra("type", "loadAlert")
        activity.startActivity(intent)
    }

    fun load(fragment: Fragment, account: JSONObject, listener: (Result, GPGProvider) -> Unit) {
        Logger.d("fragment($fragment) account($account) listener($listener)")

        // Shows the alert directly in the fragment's activity without touching the companion
        // slots; the choice goes to LoadResultTask along with this provider and the account.
        loadInternal(
            fragment.requireContext(),
            fragment.requireActivity().supportFragmentManager
        ) { result: Int ->
            Logger.d("result(${Result.successResult})")
            ThreadHelper.runOnUiThread(LoadResultTask(result, listener, this, account))
        }
    }

    companion object {
        const val Domain = "com.fenvozo.auth.googleplaygames"

        /**
         * Single pending slot filled by load(Activity) and emptied by callbackFun.
         */
        private var pendingListener: ((Result, GPGProvider) -> Unit)? = null

        /**
         * The provider built by the last load(Activity) call.
         */
        internal var currentProvider: GPGProvider? = null

        /**
         * Takes the pending listener and clears it before dispatching, so a second call with no
         * new load returns early. Result 1 shows success, 2 shows another account, and any other
         * value, such as 0, shows failure; each runs on the UI thread.
         */
        private val callbackFun: (Int) -> Unit = callback@ { result: Int ->
            val listener = pendingListener ?: return@callback
            pendingListener = null
            Logger.d("result($result)")

            when (result) {
                1 -> {
                    ThreadHelper.runOnUiThread(ShowSuccessTask(listener))
                }
                2 -> {
                    ThreadHelper.runOnUiThread(ShowAnotherAccountTask(listener))
                }
                else -> {
                    ThreadHelper.runOnUiThread(ShowFailureTask(listener))
                }
            }
        }

        /**
         * Without a result only the event name is logged; with one, result.toJSONObject() is
         * nested under "result" in the parameters.
         */
        fun addLogEvent(context: Context, name: String, result: Result? = null) {
            if (result == null) {
                Log.add(context, LogEvent(name = name))
            } else {
                val meta = JSONObject()
                meta.putIgnoreException("result", result.toJSONObject())
                Log.add(context, LogEvent(name = name, parameters = meta))
            }
        }

        /**
         * Returns null on malformed JSON or a missing "sessionId"; without "userInfo" the provider
         * keeps an empty map and so starts on the link path.
         */
        @JvmStatic
        fun from(jsonString: String): GPGProvider? {
            try {
                val jsonObject = JSONObject(jsonString)
                val sessionId = jsonObject.getString("sessionId")

                val userInfo = if (jsonObject.has("userInfo")) {
                    val userInfoObject = jsonObject.getJSONObject("userInfo")
                    val infoMap = mutableMapOf<String, String>()

                    val keys: Iterator<String> = userInfoObject.keys()
                    while (keys.hasNext()) {
                        val key: String = keys.next()
                        // Values are read as strings, since the map only holds String values.
                        val value = userInfoObject.getString(key)
                        infoMap[key] = value
                    }
                    infoMap
                } else {
                    null
                }

                val gpgProvider = GPGProvider(sessionId)
                userInfo?.let { gpgProvider.map = it }
                return gpgProvider
            } catch (e: JSONException) {
                return null
            }
        }

        /**
         * Exposes the same callback instance that reads pendingListener.
         */
        internal fun getCallbackFun() = callbackFun

        internal fun loadInternal(context: Context, fragmentManager: FragmentManager, listener: (Int) -> Unit) {
            // Logs that the sign-in choice view was shown before the alert is displayed.
            addLogEvent(context, "view.signin.playgoogle")

            val message = context.getString(R.string.stove_auth_google_play_games_continue_message)
            val anotherAccount = context.getString(R.string.stove_auth_google_play_games_another_account)
            val existingAccount = context.getString(R.string.stove_auth_google_play_games_existing_account)

            // Logs which button was pressed, then passes the raw result on unchanged.
            val onSelected: (Int) -> Unit = { result ->
                // 1 means the existing account was chosen
                if (result == 1) {
                    addLogEvent(context, "click.signin.playgoogle.login")
                } else {
                    addLogEvent(context, "click.signin.playgoogle.other.id.start")
                }
                listener(result)
            }

            // The positive button means the existing account and the negative one means another
            // account; there is no title or neutral button, and the alert is added under the
            // "alertFragment" tag.
            val fragment = AlertFragment()
            fragment.title = null
            fragment.message = message
            fragment.positiveButton = existingAccount
            fragment.negativeButton = anotherAccount
            fragment.neutralButton = null
            fragment.onSelected = onSelected
            fragment.show(fragmentManager, "alertFragment")
        }
    }
}
