/*
 * Holds one login session parsed from platform JSON: the bearer token, refresh and recall tokens,
 * expiry and the User. It saves the session and a short login history in LocalStorage.
 * parseFromJSONObject moves the embedded "user" object into a new User and calls bindListeners, so
 * changes raised by that User or its game profile reach accessTokenChangedListener. refresh picks
 * a refresh operation by member number and guest flag and runs it through Auth.requestGameInit. It
 * then logs each result and passes it to the caller on the UI thread. The companion restores a
 * saved session, builds one from a reply, and keeps the saved login history.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccessToken {
    /**
     * Holds the JSON last given to parseFromJSONObject, with "user" removed. It is never set by
     * the no-arg constructor, so saveAtStorage on such an instance throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _jsonObject: JSONObject
    var token: String = ""
        private set
    var user: User = User()
        private set
    internal var recallToken: String = ""
    internal var refreshToken: String = ""
    internal var expiresIn: Long = 0
    /**
     * Invoked by every callback that bindListeners installs, whether the User's JSON, its game
     * profile or the profile's properties changed.
     */
    internal var accessTokenChangedListener: (() -> Unit)? = null

    constructor()

    constructor(jsonObject: JSONObject) {
        parseFromJSONObject(jsonObject)
    }

    /**
     * Runs for every refresh result, success or failure, and records it as a "login" event with
     * login_type "refresh" and an empty provider.
     */
    private fun addLogEvent(context: Context, result: Result) {
        val details = JSONObject()
        details.putIgnoreException("result", result.toJSONObject())
        details.putIgnoreException("provider", "")
        details.putIgnoreException("login_type", "refresh")
        Log.add(
                context,
                LogEvent(
                        "login",
                        parameters = details,
                        additionalParameters = Auth.buildSuccessExtra(result),
                        isCustomAction = false
                ),
                LogResultCallback(context)
        )
    }

    /**
     * Starts from CommonLog.makeDeviceInfo and drops the carrier and runningPlatformType keys;
     * heartbeat sends the result as device_info.
     */
    internal fun getDeviceInfoWithoutCarrier(): JSONObject {
        val deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        return deviceInfo
    }

    /**
     * parseFromJSONObject replaces user with a new User when the JSON carries "user", so the old
     * gameProfile is kept and put back. A null argument throws a NullPointerException.
     */
    internal fun parseFromJSONObjectAndSetGameProfile(jsonObject: JSONObject?) {
        val gameProfile = user.gameProfile
        parseFromJSONObject(jsonObject!!)
        user.gameProfile = gameProfile
    }

    /**
     * Callbacks attach to the current User and GameProfile instances, so this must run again
     * whenever either is replaced.
     */
    fun bindListeners() {
        // The payload is parsed as a whole token object, so it must carry token, refresh_token and
        // expires_in or parseFromJSONObject throws JSONException.
        user.jsonCallback = { jsonUser ->
            parseFromJSONObjectAndSetGameProfile(jsonUser)

            Logger.d("########## [MemberAuth] User.accessTokenChangedListener -> AccessToken.accessTokenChangedListener")
            accessTokenChangedListener?.invoke()
        }
        user.onGameProfileChanged = {
            Logger.d("########## [MemberAuth] User.gameProfileChangedListener -> AccessToken.accessTokenChangedListener")
            accessTokenChangedListener?.invoke()
        }
        // Runs only when a game profile exists. Each property change is saved to storage before
        // listeners are told.
        user.gameProfile?.let { gameProfile ->
            gameProfile.propertiesChangedListener = { context ->
                gameProfile.saveAtStorage(context)

                Logger.d("########## [MemberAuth] GameProfile.propertiesChangedListener -> AccessToken.accessTokenChangedListener")
                accessTokenChangedListener?.invoke()
            }
        }
    }

    /**
     * getString and getLong throw JSONException when token, refresh_token or expires_in is
     * missing. recall_token is optional and becomes "" when absent.
     */
    fun parseFromJSONObject(jsonObject: JSONObject) {
        _jsonObject = jsonObject

        token = jsonObject.getString("token")
        recallToken = jsonObject.optString("recall_token")
        refreshToken = jsonObject.getString("refresh_token")
        expiresIn = jsonObject.getLong("expires_in")
        if (jsonObject.has("user")) {
            val userJSONObject = jsonObject.getJSONObject("user")
            // This mutates the caller's object. The stored token JSON never holds the user, which
            // saveAtStorage writes under its own key.
            jsonObject.remove("user")

            user = User(userJSONObject)
            // Copies the token and refresh token into the new User before listeners are bound.
            user.deviceId = token
            user.refreshToken = refreshToken

            bindListeners()
        }
    }

    /**
     * Listeners and _jsonObject are ignored, and hashCode combines the same five fields, so equal
     * tokens hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AccessToken

        if (token != other.token) return false
        if (user != other.user) return false
        if (recallToken != other.recallToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresIn != other.expiresIn) return false

        return true
    }

    /**
     * For example, token "abc" gives ("Authorization", "bearer abc").
     */
    fun getTokenHeader(): Pair<String, String> {
        return Pair("Authorization", "bearer $token")
    }

    internal fun hasToken(): Boolean {
        return token.isNotEmpty()
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + recallToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn.hashCode()
        return result
    }

    /**
     * A non-empty recall token is the only marker of this login type.
     */
    internal fun isGooglePlayGamesLogin(): Boolean {
        return recallToken.isNotEmpty()
    }

    /**
     * The result reaches listener on the UI thread only after addLogEvent has logged it.
     */
    fun refresh(context: Context, listener: (Result) -> Unit): Unit {
        Logger.d("context($context) listener($listener)")

        val onResult: (Result) -> Unit = { result ->
            addLogEvent(context, result)

            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(ResultRunnable(listener, result))
        }

        Logger.d("########## [MemberAuth] refreshInternal")
        // Member number 0 is checked before the guest flag, so a guest whose number is 0 takes the
        // ViewConfigStore path. Every other guest uses GuestRefresh with its own callback, and
        // members use MemberRefresh.
        if (user.memberNumber == 0L) {
            val operation = ViewConfigStore(onResult)
            Auth.requestGameInit(context, RefreshCallback(operation, this, context))
        } else if (user.isGuest) {
            val operation = GuestRefresh(onResult)
            Auth.requestGameInit(context, GuestRefreshCallback(operation, this, context))
        } else {
            val operation = MemberRefresh(onResult)
            Auth.requestGameInit(context, RefreshCallback(operation, this, context))
        }
    }

    /**
     * Token and user are stored under separate keys; getAccessTokenFromStorage needs both to
     * restore a session.
     */
    internal fun saveAtStorage(context: Context) {
        LocalStorage.put(context, "accessToken", _jsonObject.toString())
        LocalStorage.put(context, "user", user.rawJson.toString())
    }

    /**
     * Unlike _jsonObject, this output embeds the user object.
     */
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.putIgnoreException("token", token)
        jsonObject.putIgnoreException("recall_token", recallToken)
        jsonObject.putIgnoreException("refresh_token", refreshToken)
        jsonObject.putIgnoreException("expires_in", expiresIn)
        jsonObject.putIgnoreException("user", user.toJSONObject())

        return jsonObject
    }

    override fun toString(): String {
        return "AccessToken(token='$token', refreshToken='$refreshToken', recallToken='$recallToken', expiresIn=$expiresIn, user=$user)"
    }

    /**
     * Tells the platform that this member is still playing.
     */
    fun heartbeat(context: Context) {
        // Falls back to the given gateway when no gateway_url constant is set. The reply is only
        // logged, so the caller never learns whether the heartbeat failed.
        val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
        val headers = AuthHeaderProvider.getAuthHeader(context, token, Localization.getLanguageString(context))
        val body = JSONObject().apply {
            putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
            putIgnoreException("device_info", getDeviceInfoWithoutCarrier())
        }
        sendJsonRequest("$gatewayUrl/mauth/v3/heartbeat", HttpMethod.POST, headers, body) { result, _ ->
            Logger.d("heartbeat result($result)")
        }
    }

    companion object {
        /**
         * The token of a platform reply, or null when the reply holds none.
         */
        fun fromResponse(response: Response?): AccessToken? {
            // A null response or null body returns null through the elvis return. Malformed JSON,
            // or a missing required key, throws JSONException and also yields null.
            return try {
                AccessToken(JSONObject(String(response?.body ?: return null)))
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * New entry first, then older ones minus duplicates by equals. For example, new N over
         * saved [A, N, B, C] gives [N, A, B]: N is skipped, and B makes three, which stops the
         * loop.
         */
        fun addLoginHistory(context: Context, loginHistory: LoginHistory) {
            val originalHistories = getLoginHistories(context)
            val jsonArray = JSONArray()

            jsonArray.put(loginHistory.toJSONObject())

            for (originalHistory in originalHistories) {
                if (loginHistory != originalHistory) {
                    jsonArray.put(originalHistory.toJSONObject())
                }

                // keeps at most three entries
                if (jsonArray.length() > 2) {
                    break
                }
            }

            LocalStorage.put(context, "history", jsonArray.toString())
        }

        /**
         * Clears the saved token, user and game profile but leaves the login history.
         */
        internal fun deleteFromStorage(context: Context) {
            LocalStorage.remove(context, "accessToken")
            User.deleteFromStorage(context)
            GameProfile.deleteFromStorage(context)
        }

        @JvmStatic
        fun deleteLoginHistories(context: Context, list: List<LoginHistory>) {
            val originalHistories = getLoginHistories(context)
            val jsonArray = JSONArray()

            for (history in originalHistories) {
                if (!list.contains(history)) {
                    jsonArray.put(history.toJSONObject())
                }
            }

            LocalStorage.put(context, "history", jsonArray.toString())
        }

        /**
         * Returns null unless both the saved token and the saved user exist and the token JSON
         * parses.
         */
        internal fun getAccessTokenFromStorage(context: Context): AccessToken? {
            val jsonString = LocalStorage.get(context, "accessToken", null)
            var accessToken: AccessToken? = null
            if (jsonString != null) {
                try {
                    val user = User.getUserFromStorage(context)
                    if (user != null) {
                        val json = JSONObject(jsonString)
                        // The token is blanked, so a restored session has hasToken() false and
                        // must refresh using the kept refresh token.
                        json.putIgnoreException("token", "")

                        accessToken = AccessToken(json)
                        // The saved token JSON has no "user", so the constructor bound no
                        // listeners. The stored user is attached here, and bindListeners below
                        // binds it.
                        accessToken.user = user
                        accessToken.user.deviceId = accessToken.token
                        accessToken.user.refreshToken = accessToken.refreshToken
                        accessToken.user.gameProfile = GameProfile.getGameProfileFromStorage(context)
                        accessToken.bindListeners()
                    }
                } catch (e: JSONException) {
                }
            }

            return accessToken
        }

        @JvmStatic
        fun getLoginHistories(context: Context): List<LoginHistory> {
            // Entries that LoginHistory.from cannot read are skipped, and a malformed array yields
            // an empty list.
            val jsonString = LocalStorage.get(context, "history", null) ?: return listOf()
            try {
                val histories = mutableListOf<LoginHistory>()
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    LoginHistory.from(jsonArray.getJSONObject(i).toString())?.also {
                        histories.add(it)
                    }
                }

                return histories
            } catch (e: JSONException) {
            }
            return listOf()
        }
    }
}
