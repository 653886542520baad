/*
 * Models a signed-in member, built from a JSON object (parsed from a string or from local storage)
 * and written back with matching keys by toJSONObject. setGameProfile swaps the game profile and
 * attaches a GameProfileListener, so later property changes save the profile again and fire
 * onGameProfileChanged. It also logs the change and copies the character and world into the log
 * user info. The link methods start a provider login whose callback logs a User.link event and
 * delivers the Result on the UI thread. linkAccount posts the link request to the gateway using
 * this user's deviceId and refreshToken. Equality and hashing ignore the raw JSON, the tokens and
 * the callbacks.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class User {
    /**
     * Holds the JSON last passed to loadFromJson; it stays null for users built by the other
     * constructors.
     */
    internal var rawJson: JSONObject? = null
    /**
     * Only the JSON and two-argument constructors set this, so on a user made with the no-argument
     * constructor, reading userId throws UninitializedPropertyAccessException.
     */
    private lateinit var _userId: String
    val userId: String
        get() = _userId

    var memberNumber: Long = 0
        internal set

    private lateinit var _providerUsers: List<ProviderUser>
    val providerUsers: List<ProviderUser>
        get() = _providerUsers
    var gameProfile: GameProfile? = null
        internal set
    /**
     * Invoked at the end of setGameProfile, and by GameProfileListener whenever the attached
     * profile's properties change.
     */
    internal var onGameProfileChanged: (() -> Unit)? = null

    var nationality = ""
        internal set
    var verifiedIdentity = false
        internal set
    var verifiedAge = false
        internal set
    /**
     * These defaults match loadFromJson, which assumes device verification is true and age
     * verification is false when the JSON omits them.
     */
    var verifiedDevice = true
        internal set

    /**
     * Both are read by linkAccount: deviceId goes into the auth header and refreshToken into the
     * request body.
     */
    internal var deviceId = ""
    internal var refreshToken = ""

    internal var jsonCallback: ((JSONObject) -> Unit)? = null

    val isGuest: Boolean
        get() {
            // A user with no linked provider accounts counts as a guest, including after
            // loadFromJson drops every entry that ProviderUser.from rejects.
            return providerUsers.isNullOrEmpty()
        }

    constructor()

    internal constructor(userId: String, providerUsers: List<ProviderUser>) {
        this._userId = userId
        this._providerUsers = providerUsers
    }

    internal constructor(jsonObject: JSONObject) {
        this.loadFromJson(jsonObject)
    }

    private fun loadFromJson(json: JSONObject) {
        this.rawJson = json

        // getString, getLong and getBoolean throw JSONException when their key is missing, and
        // from and getUserFromStorage turn that into null. Only providerUsers, gameProfile,
        // verifiedAge and verifiedDevice are optional.
        this._userId = json.getString("userId")
        this.memberNumber = json.getLong("memberNumber")
        val tmpProviderUsers = mutableListOf<ProviderUser>()
        if (json.has("providerUsers")) {
            val providerUserArray = json.getJSONArray("providerUsers")
            for (i in 0 until providerUserArray.length()) {
                val providerUserObj = providerUserArray.getJSONObject(i)
                // Each entry is parsed again from its string form, and entries rejected by
                // ProviderUser.from are dropped without failing the whole user.
                ProviderUser.from(providerUserObj.toString())?.let {
                    tmpProviderUsers.add(it)
                }
            }
        }
        this._providerUsers = tmpProviderUsers

        // Without this key, gameProfile keeps its previous value, which is null on a fresh
        // instance.
        if (json.has("gameProfile")) {
            val gameProfileString = json.get("gameProfile").toString()
            this.gameProfile = GameProfile.from(gameProfileString)
        }

        this.nationality = json.getString("nationality")
        this.verifiedIdentity = json.getBoolean("verifiedIdentity")
        this.verifiedAge = json.optBoolean("verifiedAge", false)
        this.verifiedDevice = json.optBoolean("verifiedDevice", true)
    }

    // Replaces the profile, persists it and mirrors character/world into the log user info.
    fun setGameProfile(context: Context, gameProfile: GameProfile?) {
        Logger.d("context($context) gameProfile($gameProfile)")
        // Detaches the outgoing profile so its later changes no longer save it over the new one or
        // fire this user's callback.
        this.gameProfile?.propertiesChangedListener = null

        this.gameProfile = gameProfile

        // A null profile is logged with an empty parameter object.
        val json = if (null == gameProfile) {
            JSONObject()
        } else {
            JSONObject().apply { putIgnoreException("gameProfile", gameProfile.toJSONObject()) }
        }
        Log.add(context, LogEvent("User.gameProfile", parameters = json))

        if (null == gameProfile) {
            GameProfile.deleteFromStorage(context)
        } else {
            gameProfile.propertiesChangedListener = GameProfileListener(gameProfile, this)
            gameProfile.saveAtStorage(context)
        }
        // Character and world are copied key by key, and a null field removes its key instead of
        // storing null. For example, a profile with a character number but no world keeps
        // character_no and drops world_id.
        val logUserInfo = Log.getUserInfo(context)
        if (gameProfile == null) {
            logUserInfo.remove("character_no")
            logUserInfo.remove("world_id")
        } else {
            if (gameProfile.characterNumber == null) {
                logUserInfo.remove("character_no")
            } else {
                logUserInfo.putIgnoreException("character_no", gameProfile.characterNumber)
            }
            if (gameProfile.world != null) {
                logUserInfo.putIgnoreException("world_id", gameProfile.world)
            } else {
                logUserInfo.remove("world_id")
            }
        }
        Logger.d("########## [MemberUser] setLogUserInfo -> Log.setUserInfo")
        Log.setUserInfo(context, logUserInfo)

        // Fires last, after storage and the log user info already reflect the new profile.
        onGameProfileChanged?.invoke()
    }

    fun link(activity: Activity, provider: Provider, listener: ((Result) -> Unit)) {
        Logger.d("activity($activity) provider($provider) listener($listener)")
        // The login flow supplies the login environment and user info reason; the callback records
        // them in the link log event, then hands the Result to the listener on the UI thread.
        val callback: (Result, String?, String?) -> Unit =
            { result: Result, login_environment: String?, userinfo_reason: String? ->
                logLinkEvent(activity.applicationContext, result, provider.providerCode, null, login_environment, userinfo_reason)
                Logger.d("result($result)")
                ThreadHelper.runOnUiThread { listener(result) }
            }
        provider.login(
            activity,
            ProviderLoginCallback(
                provider,
                this,
                activity,
                callback
            )
        )
    }

    fun link(
        activity: Activity,
        provider: Provider,
        termsOfServiceList: List<TermsOfServiceData>,
        listener: ((Result) -> Unit)
    ) {
        Logger.d("activity($activity) provider($provider) list($termsOfServiceList) listener($listener)")
        // Same flow as the other link overload, except that the terms list goes to
        // TermsProviderLoginCallback and the log event carries list "TermsOfService".
        provider.login(
            activity,
            TermsProviderLoginCallback(
                provider,
                this,
                activity,
                { result: Result, login_environment: String?, userinfo_reason: String? ->
                    logLinkEvent(activity.applicationContext, result, provider.providerCode, "TermsOfService", login_environment, userinfo_reason)
                    Logger.d("result($result)")
                    ThreadHelper.runOnUiThread { listener(result) }
                },
                termsOfServiceList
            )
        )
    }

    internal fun logLinkEvent(
        context: Context,
        result: Result,
        provider: String,
        list: String?,
        login_environment: String?,
        userinfo_reason: String?
    ) {
        // The provider code is written under both provider and join_method, and a null optional
        // argument leaves its key out.
        val json = JSONObject()
        json.putIgnoreException("result", result.toJSONObject())
        json.putIgnoreException("provider", provider)
        json.putIgnoreException("join_method", provider)
        list?.let { json.putIgnoreException("list", it) }
        login_environment?.let { json.putIgnoreException("login_environment", it) }
        userinfo_reason?.let { json.putIgnoreException("userinfo_reason", it) }
        Log.add(context, LogEvent("User.link", parameters = json))
    }

    /**
     * Writes the same keys loadFromJson reads, so the output can be passed back to from. A null
     * gameProfile omits its key, and rawJson, deviceId and refreshToken are not written.
     */
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("memberNumber", this.memberNumber)
        json.putIgnoreException("userId", this.userId)

        val providerUserArray = JSONArray()
        for (providerUser in this.providerUsers) {
            providerUserArray.put(providerUser.toJSONObject())
        }
        json.putIgnoreException("providerUsers", providerUserArray)

        this.gameProfile?.let { json.putIgnoreException("gameProfile", it.toJSONObject()) }

        json.putIgnoreException("nationality", this.nationality)
        json.putIgnoreException("verifiedIdentity", this.verifiedIdentity)
        json.putIgnoreException("verifiedAge", this.verifiedAge)
        json.putIgnoreException("verifiedDevice", this.verifiedDevice)

        return json
    }

    override fun toString(): String {
        return "User(memberNumber=$memberNumber, userId='$userId', providerUsers=$providerUsers, gameProfile=$gameProfile, nationality='$nationality', verifiedIdentity=$verifiedIdentity, verifiedAge=$verifiedAge, verifiedDevice=$verifiedDevice)"
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        // Compares only the serialized fields; rawJson, deviceId, refreshToken and the callbacks
        // don't affect equality.
        if (memberNumber != other.memberNumber) return false
        if (userId != other.userId) return false
        if (providerUsers != other.providerUsers) return false
        if (gameProfile != other.gameProfile) return false
        if (verifiedIdentity != other.verifiedIdentity) return false
        if (verifiedAge != other.verifiedAge) return false
        if (verifiedDevice != other.verifiedDevice) return false
        if (nationality != other.nationality) return false

        return true
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Folds the same fields equals compares, using the multiplier 31, so equal users hash
        // alike; a null gameProfile contributes 0.
        var result = memberNumber.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + providerUsers.hashCode()
        result = 31 * result + (gameProfile?.hashCode() ?: 0)
        result = 31 * result + verifiedIdentity.hashCode()
        result = 31 * result + verifiedAge.hashCode()
        result = 31 * result + verifiedDevice.hashCode()
        result = 31 * result + nationality.hashCode()
        return result
    }

    companion object {
        internal fun deleteFromStorage(context: Context) {
            // Removes the stored user; the profile stored separately by setGameProfile is left
            // untouched here.
            LocalStorage.remove(context, "user")
        }

        fun from(jsonString: String): User? {
            return try {
                User(JSONObject(jsonString))
            } catch (e: JSONException) {
                null
            }
        }

        internal fun getUserFromStorage(context: Context): User? {
            // Returns null when nothing is stored under "user" or when the stored text fails to
            // parse.
            return LocalStorage.getString(context, "user", null)?.let {
                try {
                    User(JSONObject(it))
                } catch (e: JSONException) {
                    null
                }
            }
        }

        internal fun linkAccount(
            user: User,
            context: Context,
            provider: String,
            accountType: Int,
            providerLoginMap: Map<String, String?>,
            accessToken: String,
            listener: ((Result) -> Unit)
        ) {
            val gatewayURL: String = Constants.get("gateway_url", "https://api.gateway.example")
            val marketGameId: String = Constants.get("market_game_id", "")
            val lang = Localization.getLanguageString(context)
            // The header is built from this user's deviceId and the current language string.
            val authHeader = AuthHeaderProvider.getAuthHeader(context, user.deviceId, lang)
            val body = JSONObject()
            body.putIgnoreException("refresh_token", user.refreshToken)
            body.putIgnoreException("market_game_id", marketGameId)
            body.putIgnoreException("account_type", accountType)
            body.putIgnoreException("access_token", accessToken)
            // member_id comes from the provider login's user_id entry; when that entry is missing
            // or null, an empty string is sent instead.
            body.putIgnoreException("member_id", providerLoginMap["user_id"] ?: "")
            body.putIgnoreException("link_type", "OLD")
            // The provider code is inserted into the path, so provider "abc" yields gatewayURL
            // followed by /mmember/abc/link_account.
            val url = "$gatewayURL${String.format("/mmember/%s/link_account", provider)}"
            val request = Request(url, HttpMethod.POST, body.toString().toByteArray(), "application/json", authHeader)
                .setModule("MemberAuth").setVersion("2.7.2")

            // The providerLoginMap is passed on to the response handler as well as used in the body.
            Network.performRequest(request, LinkAccountResponseHandler(LinkAccountListener(user, context, listener), providerLoginMap))
        }
    }

}
