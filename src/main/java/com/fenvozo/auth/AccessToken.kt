/*
 * Holds a signed-in session's token, refresh and recall tokens, expiry and User, built from a
 * server JSON object and kept in PreferenceStore under separate accessToken and user keys.
 * parseFromJSONObject fills the fields. When a user object is present, it also builds the User and
 * calls setUpListeners, so that user, profile or game-profile changes reparse or persist and then
 * fire accessTokenChangedListener. refresh either delegates to the member auth module or fetches a
 * public key and picks a member-number, guest or token handler, logging a login event before
 * reporting on the UI thread. The companion restores and deletes stored sessions and keeps a short
 * login history list.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccessToken {
    var token: String = ""
        private set

    var user: User = User()
        private set

    /**
     * Optional in the server JSON, so an absent recall_token leaves this empty, which
     * isGooglePlayGamesLogin reads as false.
     */
    internal var recallToken: String = ""

    internal var refreshToken: String = ""

    internal var expiresIn: Long = 0L

    /**
     * The same object passed to parseFromJSONObject, with its user key removed; saveAtStorage
     * writes it out and refresh patches its token fields. It is unset until a parse runs, so
     * saveAtStorage on an instance from the no-argument constructor throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rawJsonObject: JSONObject

    internal var accessTokenChangedListener: (() -> Unit)? = null

    internal constructor()

    internal constructor(jsonObject: JSONObject) {
        parseFromJSONObject(jsonObject)
    }

    internal fun setUpListeners() {
        // The old game profile is saved first because, when the JSON carries a user object, the
        // reparse replaces user with a new User, which would otherwise lose it.
        user.jsonCallback = {
            val gameProfile = user.gameProfile
            parseFromJSONObject(it)
            user.gameProfile = gameProfile
            Logger.d("########## [Auth] User.accessTokenChangedListener -> AccessToken.accessTokenChangedListener")
            accessTokenChangedListener?.invoke()
        }

        user.onProfileChanged = {
            Logger.d("########## [Auth] User.gameProfileChangedListener -> AccessToken.accessTokenChangedListener")
            accessTokenChangedListener?.invoke()
        }

        // Wired only if a game profile exists when this runs. Property changes are persisted
        // before accessTokenChangedListener is told.
        user.gameProfile?.let { gameProfile ->
            gameProfile.propertiesChangedListener = {
                gameProfile.saveAtStorage(it)
                Logger.d("########## [Auth] GameProfile.propertiesChangedListener -> AccessToken.accessTokenChangedListener")
                accessTokenChangedListener?.invoke()
            }
        }
    }

    /**
     * getString and getLong throw JSONException when token, refresh_token or expires_in is
     * missing, and fields assigned before the failure stay changed; recall_token falls back to an
     * empty string. Because the caller's object is kept as rawJsonObject and its user key removed,
     * the stored accessToken entry never embeds the user, which is saved under its own key.
     */
    internal fun parseFromJSONObject(json: JSONObject) {
        rawJsonObject = json
        token = json.getString("token")
        recallToken = json.optString("recall_token")
        refreshToken = json.getString("refresh_token")
        expiresIn = json.getLong("expires_in")
        if (json.has("user")) {
            val userJson = json.getJSONObject("user")
            json.remove("user")
            // The new User is given the current tokens and listeners are rewired to it; without a
            // user key the existing User and its listeners stay.
            user = User(userJson)
            user.authKey = token
            user.refreshToken = refreshToken
            setUpListeners()
        }
    }

    internal fun getDeviceInfoWithoutCarrier(): JSONObject {
        val deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        return deviceInfo
    }

    /**
     * Writes the token JSON and the user's source JSON under two keys; getAccessTokenFromStorage
     * needs both and returns null if the user entry is missing.
     */
    internal fun saveAtStorage(context: Context) {
        val accessTokenJson = rawJsonObject.toString()
        PreferenceStore.put(context, "accessToken", accessTokenJson)
        val userJson = user.sourceJson.toString()
        PreferenceStore.put(context, "user", userJson)
    }

    /**
     * Example: a token of abc gives the pair Authorization to "bearer abc".
     */
    val tokenHeader: Pair<String, String>
        get() = "Authorization" to "bearer $token"

    /**
     * Compares the five session fields only; rawJsonObject and the listener are ignored, and
     * hashCode mixes the same fields with a multiplier of 31, so equal tokens hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccessToken

        if (token != other.token) return false
        if (user != other.user) return false
        if (recallToken != other.recallToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresIn != other.expiresIn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + recallToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn.hashCode()
        return result
    }

    internal fun hasToken(): Boolean = token.isNotEmpty()

    internal val isGooglePlayGamesLogin: Boolean
        get() = recallToken.isNotEmpty()

    /**
     * With GUID disabled, the member module's current token is refreshed and its new values are
     * copied into this instance, or unauthorizedErrorResult is reported when there is none;
     * optString and optLong turn missing fields into an empty string or 0. Otherwise a public key
     * is fetched first and one of three handlers is chosen.
     */
    fun refresh(context: Context, listener: (result: Result) -> Unit) {
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.Auth.getAccessToken()?.refresh(context) {
                if (it.isSuccessful) {
                    val refreshedAccessToken = com.fenvozo.member.auth.Auth.getAccessToken()
                    val refreshTokenJson = refreshedAccessToken?.toJSONObject()
                    val token = refreshTokenJson?.optString("token")
                    val recallToken = refreshTokenJson?.optString("recall_token")
                    val refreshToken = refreshTokenJson?.optString("refresh_token")
                    val expiresIn = refreshTokenJson?.optLong("expires_in")
                    this@AccessToken.token = token ?: ""
                    this@AccessToken.recallToken = recallToken ?: ""
                    this@AccessToken.refreshToken = refreshToken ?: ""
                    this@AccessToken.expiresIn = expiresIn ?: 0L
                    // The stored form takes the same fields, so a later saveAtStorage keeps them.
                    putIgnoreException(rawJsonObject, "token", this@AccessToken.token)
                    putIgnoreException(rawJsonObject, "recall_token", this@AccessToken.recallToken)
                    putIgnoreException(rawJsonObject, "refresh_token", this@AccessToken.refreshToken)
                    putIgnoreException(rawJsonObject, "expires_in", this@AccessToken.expiresIn)
                }
                listener(it)
            } ?: listener(Auth.unauthorizedErrorResult)
            return
        }

        Logger.d("context($context) listener($listener)")

        // Every GUID path ends here: the result is logged as a login event with login_type refresh
        // and an empty provider, then delivered on the UI thread.
        val finalListener = finalListener@{ result: Result ->
            val resultJson = JSONObject()
            putIgnoreException(resultJson, "result", result.toJSONObject())
            putIgnoreException(resultJson, "provider", "")
            putIgnoreException(resultJson, "login_type", "refresh")

            val extra = Auth.buildResultExtra(result)
            Log.add(context, LogEvent("login", parameters = resultJson, additionalParameters = extra), LogResultCallback(context))

            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(UiResultTask(listener, result))
        }

        Logger.d("########## [Auth] refreshInternal")

        // A member number of 0 is checked before the guest test, so a guest with no member number
        // also takes this path.
        if (user.memberNumber == 0L) {
            val handleMemberNumber = MemberNumberHandler(finalListener)
            Auth.fetchPublicKey(context, TokenRefreshHandler(handleMemberNumber, this, context))
            return
        }

        // Guests holding a recall token skip the guest login and use the plain token refresh
        // below.
        if (user.isGuest && !isGooglePlayGamesLogin) {
            val handleGuestLogin = GuestHandler(finalListener)
            Auth.fetchPublicKey(context, GuestLoginHandler(handleGuestLogin, context, this))
            return
        }

        val handleToken = RefreshHandler(finalListener)
        Auth.fetchPublicKey(context, TokenRefreshHandler(handleToken, this, context))
    }

    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        putIgnoreException(json, "token", token)
        putIgnoreException(json, "recall_token", recallToken)
        putIgnoreException(json, "refresh_token", refreshToken)
        putIgnoreException(json, "expires_in", expiresIn)
        putIgnoreException(json, "user", user.toJSONObject())

        return json
    }

    override fun toString(): String {
        return "AccessToken(token='$token', refreshToken='$refreshToken', recallToken='$recallToken', expiresIn=$expiresIn, user=$user)"
    }

    companion object {
        /**
         * Clears guest provider data, the token entry, the stored user and the game profile; the
         * login history key is left in place.
         */
        internal fun deleteFromStorage(context: Context) {
            GuestProvider().remove(context)
            PreferenceStore.remove(context, "accessToken")
            User.deleteFromStorage(context)
            GameProfile.deleteFromStorage(context)
        }

        /**
         * Returns null if the token entry or the stored user is missing, or if the token JSON
         * fails to parse. The token field is blanked before parsing, so a restored instance
         * reports hasToken() false and its User gets an empty authKey, while the refresh token is
         * kept.
         */
        internal fun getAccessTokenFromStorage(context: Context): AccessToken? {
            val accessTokenJson = PreferenceStore.get(context, "accessToken", null)
                ?: return null

            return try {
                val user = User.getUserFromStorage(context) ?: return null
                val accessTokenJsonObject = JSONObject(accessTokenJson)
                putIgnoreException(accessTokenJsonObject, "token", "")

                // The stored JSON has no user key, so the constructor keeps the default User; the
                // stored User and game profile are attached here before listeners are wired.
                AccessToken(accessTokenJsonObject).apply {
                    this.user = user
                    this.user.authKey = token
                    this.user.refreshToken = refreshToken
                    this.user.gameProfile = GameProfile.getGameProfileFromStorage(context)
                    setUpListeners()
                }
            } catch (ignore: JSONException) {
                null
            }
        }

        @JvmStatic
        fun getLoginHistories(context: Context): List<LoginHistory> {
            // Entries that LoginHistory.from rejects are skipped, and malformed JSON yields an
            // empty list rather than an error.
            val json = PreferenceStore.get(context, "history", null)
                ?: return emptyList()

            return try {
                val histories = mutableListOf<LoginHistory>()
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i).toString()
                    LoginHistory.from(item)?.apply { histories.add(this) }
                }

                histories
            } catch (e: JSONException) {
                emptyList()
            }
        }

        @JvmStatic
        fun deleteLoginHistories(context: Context, list: List<LoginHistory>) {
            // Rebuilds the stored array, keeping only entries not equal to any in list; with an
            // empty list every readable entry is written back.
            val histories = getLoginHistories(context)
            val json = JSONArray()
            for (item in histories) {
                if (item !in list) {
                    json.put(item.toJSONObject())
                }
            }

            PreferenceStore.put(context, "history", json.toString())
        }

        fun addLoginHistory(context: Context, loginHistory: LoginHistory) {
            val histories = getLoginHistories(context)
            val json = JSONArray()
            json.put(loginHistory.toJSONObject())

            // newest entry first, at most three entries kept
            for (item in histories) {
                // A providerType of 1 drops only an equal older entry, while any other type drops
                // every older entry of the same type. Example: old entries A of type 2, B of type
                // 1 and C of type 3 plus new D of type 2 give D, B, C, since A is dropped and the
                // loop stops at three.
                if (loginHistory.providerType == 1 && loginHistory == item ||
                    loginHistory.providerType != 1 && item.providerType == loginHistory.providerType
                ) {
                } else {
                    json.put(item.toJSONObject())
                }
                if (json.length() > 2) break
            }

            PreferenceStore.put(context, "history", json.toString())
        }
    }
}
