/*
 * Models a signed-in account: user id, member number, verification flags, nationality, linked
 * provider users and an optional game profile, read from JSON and written back to it. A User is
 * built either from an id plus provider list or from a JSONObject through populateFromJson. The
 * companion's from and getUserFromStorage return null instead of throwing. requestAuthentication
 * collects config values and signature headers, then buildAuthRequestBody builds the request JSON
 * and passes it to a sign callback. link and setGameProfile either act on this user or, when
 * Constants.enableGUID is false, forward to the user of com.fenvozo.member.auth.Auth's access
 * token; unlink always acts on this user.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The primary constructor leaves _userId and _providerUsers unset, so reading userId,
 * providerUsers or isGuest, or calling equals, hashCode or toJSONObject, on such an instance
 * throws UninitializedPropertyAccessException; only the secondary constructors set them.
 */
class User() {
    private lateinit var _userId: String
    val userId: String
        get() = _userId

    /**
     * Stays 0 for users built from an id and provider list, because only populateFromJson assigns
     * it.
     */
    var memberNumber: Long = 0
        private set
    var verifiedIdentity: Boolean = false
        private set
    var verifiedAge: Boolean = false
        private set
    /**
     * Defaults to true, unlike the other flags, and populateFromJson keeps true when the key is
     * missing.
     */
    var verifiedDevice: Boolean = true
        private set
    var nationality: String = ""
        private set
    /**
     * Sent as input to AuthSignatureBuilder.buildHeaders when an authentication request is signed.
     */
    internal var authKey: String = ""
    internal var refreshToken: String = ""

    private lateinit var _providerUsers: List<ProviderUser>
    val providerUsers: List<ProviderUser>
        get() = _providerUsers
    var gameProfile: GameProfile? = null
        internal set
    internal var jsonCallback: ((jsonObject: JSONObject) -> Unit)? = null

    /**
     * Fired at the end of setGameProfile and after each property change of a profile that
     * setGameProfile installed.
     */
    internal var onProfileChanged: (() -> Unit)? = null
    /**
     * Holds the exact object last given to populateFromJson; it stays null for users built from an
     * id and provider list.
     */
    internal var sourceJson: JSONObject? = null

    internal constructor(userId: String, providerUsers: List<ProviderUser>) : this() {
        this._userId = userId
        this._providerUsers = providerUsers
    }

    /**
     * A missing required key makes populateFromJson throw JSONException out of this constructor;
     * from catches it and returns null.
     */
    internal constructor(jsonObject: JSONObject) : this() {
        populateFromJson(jsonObject)
    }

    /**
     * Runs synchronously and calls callback once, on the caller's thread, with the finished body.
     * It holds client and service ids, provider code, provider_data built from authParams,
     * optional gds_info and device_info. No network call is made here.
     */
    internal fun buildAuthRequestBody(clientKey: String, clientId: String, serviceId: String, providerCd: String, deviceId: String, authParams: Map<String, String>, callback: (JSONObject) -> Unit) {
        // The request label lets the nested provider_data block write to this outer object.
        val jsonObject = JSONObject().apply request@{
            putIgnoreException("client_id", clientId)
            putIgnoreException("client_key", clientKey)
            putIgnoreException("service_id", serviceId)
            putIgnoreException("provider_cd", providerCd)

            val providerData = JSONObject().apply {
                for ((key, rawValue) in authParams) {
                    // Credentials are encrypted with clientKey, the account list goes to the top
                    // level, and any other key is copied as plain text. Example:
                    // {"user_id":"a","token":"t"} gives provider_data
                    // {"user_id":encrypt(clientKey,"a"),"token":"t"}.
                    when (key) {
                        "user_id", "password" -> putIgnoreException(key, Utils.encrypt(clientKey, rawValue))
                        "fb_account_list" -> {
                            // The account list is sent at the top level of the request, not inside provider_data
                            try {
                                // If rawValue is not valid JSON array text, the exception is
                                // swallowed and fb_account_list is left out of the request
                                // entirely.
                                this@request.putIgnoreException(key, JSONArray(rawValue))
                            } catch (e: JSONException) {
                            }
                        }
                        else -> putIgnoreException(key, rawValue)
                    }
                }
            }

            // Added even when authParams is empty, in which case provider_data is an empty object.
            putIgnoreException("provider_data", providerData)
        }

        try {
            // The "gds" constant defaults to "{}"; if its text does not parse as a JSON object,
            // gds_info is left out and the request still goes ahead.
            val gdsString = Constants.get("gds", "{}")
            val gdsJson = JSONObject(gdsString)

            jsonObject.putIgnoreException("gds_info", gdsJson)
        } catch (e: JSONException) {
        }

        // Device info is reused from the common log module, with carrier and runningPlatformType
        // taken out and the device id added only in encrypted form.
        val deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")

        deviceInfo
                .putIgnoreException("client_did", Utils.encrypt(clientKey, deviceId))

        jsonObject.putIgnoreException("device_info", deviceInfo)

        callback(jsonObject)
    }

    /**
     * userId, memberNumber, nationality and verifiedIdentity are required: getString, getLong and
     * getBoolean throw JSONException when they are absent. providerUsers and gameProfile are
     * optional, and verifiedAge and verifiedDevice fall back to false and true.
     */
    private fun populateFromJson(jsonObject: JSONObject) {
        // Stored before any field is read, so it is set even if a later required key is missing.
        sourceJson = jsonObject

        _userId = jsonObject.getString("userId")
        memberNumber = jsonObject.getLong("memberNumber")

        val providerUsers = mutableListOf<ProviderUser>()

        if (jsonObject.has("providerUsers")) {
            val providerUsersArray = jsonObject.getJSONArray("providerUsers")
            for (index in 0 until providerUsersArray.length()) {
                val providerUserJsonObject = providerUsersArray.getJSONObject(index)

                // Each entry is converted to text and parsed again by ProviderUser.from; entries
                // for which it returns null are skipped without error.
                val providerUser = ProviderUser.from(providerUserJsonObject.toString())
                providerUser?.let {
                    providerUsers.add(it)
                }
            }
        }

        // With no providerUsers key the list is empty, which makes isGuest true.
        this._providerUsers = providerUsers
        if (jsonObject.has("gameProfile")) {
            // Without a gameProfile key the field keeps its null default.
            this.gameProfile = GameProfile.from(jsonObject.get("gameProfile").toString())
        }
        this.nationality = jsonObject.getString("nationality")
        this.verifiedIdentity = jsonObject.getBoolean("verifiedIdentity")
        this.verifiedAge = jsonObject.optBoolean("verifiedAge", false)
        this.verifiedDevice =  jsonObject.optBoolean("verifiedDevice", true)
    }

    /**
     * Builds one log event. provider is written twice, as provider and join_method, while list and
     * userinfo_reason are added only when given.
     */
    internal fun logResult(context: Context, eventName: String, result: Result, provider: String, providerData: String? = null, loginEnvironment: String? = null, userInfoReason: String? = null) {
        val eventParams = JSONObject().apply {
            putIgnoreException("result", result.toJSONObject())
            putIgnoreException("provider", provider)
            putIgnoreException("join_method", provider)
            if (providerData != null) {
                putIgnoreException("list", providerData)
            }
            putIgnoreException("login_environment", loginEnvironment)
            if (userInfoReason != null) {
                putIgnoreException("userinfo_reason", userInfoReason)
            }
        }
        Log.add(context, LogEvent(eventName, parameters = eventParams))
    }

    /**
     * Writes the keys populateFromJson reads, so from(toJSONObject().toString()) rebuilds an equal
     * User. authKey, refreshToken, sourceJson and the callbacks are not written.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            putIgnoreException("memberNumber", memberNumber)
            putIgnoreException("userId", userId)

            val providerUsers = JSONArray()
            for (providerUser in this@User.providerUsers) {
                providerUsers.put(providerUser.toJSONObject())
            }

            putIgnoreException("providerUsers", providerUsers)

            // gameProfile is left out when there is no profile or when its toJSONObject gives
            // null.
            gameProfile?.toJSONObject()?.let {
                putIgnoreException("gameProfile", it)
            }

            putIgnoreException("nationality", nationality)
            putIgnoreException("verifiedIdentity", verifiedIdentity)
            putIgnoreException("verifiedAge", verifiedAge)
            putIgnoreException("verifiedDevice", verifiedDevice)
        }
    }

    /**
     * A user with no linked provider users counts as a guest.
     */
    val isGuest: Boolean
        get() = providerUsers.isEmpty()

    /**
     * Compares the same eight fields that hashCode mixes. Users that differ only in authKey,
     * refreshToken, sourceJson or callbacks are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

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
     * Standard 31-multiplier hash over the fields that equals compares, keeping the two
     * consistent.
     */
    override fun hashCode(): Int {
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

    /**
     * Leaves out authKey and refreshToken.
     */
    override fun toString(): String {
        return "User(memberNumber=$memberNumber, userId='$userId', providerUsers=$providerUsers, gameProfile=$gameProfile, nationality='$nationality', verifiedIdentity=$verifiedIdentity, verifiedAge=$verifiedAge, verifiedDevice=$verifiedDevice)"
    }

    companion object {
        /**
         * Reads the JSON text stored under "user" and returns null both when nothing is stored and
         * when the text does not parse into a User.
         */
        internal fun getUserFromStorage(context: Context): User? {
            return PreferenceStore.getValue(context, "user", null)?.let {
                try {
                    from(it)
                } catch (e: JSONException) {
                    null
                }
            }
        }

        internal fun deleteFromStorage(context: Context) {
            PreferenceStore.deleteValue(context, "user")
        }

        /**
         * Returns null for malformed JSON and for JSON missing any key that populateFromJson
         * requires.
         */
        fun from(jsonString: String): User? {
            return try {
                val jsonObject = JSONObject(jsonString)
                User(jsonObject)
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Reads the sign URL, client id and service id from Constants, with fallbacks. Headers are
         * built from the user's authKey, and AuthSignCallback receives the finished body along
         * with the URL, headers, user and the caller's callback.
         */
        internal fun requestAuthentication(user: User, context: Context, clientKey: String, provider: Provider, authParams: Map<String, String>, callback: (JSONObject) -> Unit) {
            val authSignUrl = Constants.get("auth_sign_url", "https://sign-api.example")
            val clientId = Constants.get("client_id", "")
            val serviceId = Constants.get("service_id", "")
            val headers = AuthSignatureBuilder.buildHeaders(context, user.authKey)
            // The alt variant differs only in the callback object given to buildAuthRequestBody;
            // URL, ids and headers are built the same way.
            user.buildAuthRequestBody(clientKey, clientId, serviceId, provider.providerCode, Utils.getDeviceId(context), authParams, AuthSignCallback(context, authSignUrl, headers, user, callback))
        }

        internal fun requestAuthenticationAlt(user: User, context: Context, clientKey: String, provider: Provider, authParams: Map<String, String>, callback: (JSONObject) -> Unit) {
            val authSignUrl = Constants.get("auth_sign_url", "https://sign-api.example")
            val clientId = Constants.get("client_id", "")
            val serviceId = Constants.get("service_id", "")
            val headers = AuthSignatureBuilder.buildHeaders(context, user.authKey)
            user.buildAuthRequestBody(clientKey, clientId, serviceId, provider.providerCode, Utils.getDeviceId(context), authParams, AuthSignCallbackAlt(context, authSignUrl, headers, user, callback))
        }
    }

    /**
     * The login result is logged and then delivered to listener on the UI thread. When enableGUID
     * is false the call goes to the access token's user, and if there is no token or user,
     * listener is never called.
     */
    fun link(activity: Activity, provider: Provider, listener: (Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d("activity($activity) provider($provider) listener($listener)")

            // Taken before login starts, so the event name reflects the guest state before linking
            // even if linking changes providerUsers.
            val isGuest = this.isGuest

            provider.login(
                activity,
                LinkLoginCallbackSimple(
                    provider,
                    this,
                    activity
                ) { result: Result, loginEnvironment: String?, userInfoReason: String? ->
                    if (isGuest) {
                        // A guest linking its first provider logs User.link with userInfoReason;
                        // an already linked user logs User.linkChannel without it.
                        logResult(
                            context = activity.applicationContext,
                            eventName = "User.link",
                            result = result,
                            provider = provider.providerCode,
                            loginEnvironment = loginEnvironment,
                            userInfoReason = userInfoReason
                        )
                    } else {
                        logResult(
                            context = activity.applicationContext,
                            eventName = "User.linkChannel",
                            result = result,
                            provider = provider.providerCode,
                            loginEnvironment = loginEnvironment
                        )
                    }

                    Logger.d("result($result)")

                    // Ensures listener runs on the UI thread whatever thread the login callback
                    // uses.
                    ThreadHelper.runOnUiThread(
                        ResultDispatch(
                            listener,
                            result
                        )
                    )
                }
            )
        } else {
            com.fenvozo.member.auth.Auth.getAccessToken()?.user?.link(activity, provider) {
                listener(it)
            }
        }
    }

    /**
     * Works like the plain link, but the terms list goes to LinkLoginCallback, both log events
     * carry providerData "TermsOfService", and the result is delivered through ResultDispatchAlt.
     */
    fun link(activity: Activity, provider: Provider, list: List<TermsOfServiceData>, listener: (Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d("activity($activity) provider($provider) list($list) listener($listener)")

            val isGuest = this.isGuest

            provider.login(
                activity,
                LinkLoginCallback(
                    provider,
                    this,
                    activity,
                    { result: Result, loginEnvironment: String?, userInfoReason: String? ->
                        if (isGuest) {
                            logResult(
                                context = activity.applicationContext,
                                eventName = "User.link",
                                result = result,
                                provider = provider.providerCode,
                                providerData = "TermsOfService",
                                loginEnvironment = loginEnvironment,
                                userInfoReason = userInfoReason
                            )
                        } else {
                            logResult(
                                context = activity.applicationContext,
                                eventName = "User.linkChannel",
                                result = result,
                                provider = provider.providerCode,
                                providerData = "TermsOfService",
                                loginEnvironment = loginEnvironment
                            )
                        }

                        Logger.d("result($result)")

                        ThreadHelper.runOnUiThread(
                            ResultDispatchAlt(
                                listener,
                                result
                            )
                        )
                    },
                    list
                )
            )
        } else {
            // Each terms entry is converted through its JSON form to the member module's type;
            // entries whose from returns null are dropped rather than failing the link.
            com.fenvozo.member.auth.Auth.getAccessToken()?.user?.link(activity, provider, list.mapNotNull {
                com.fenvozo.member.auth.termsofservice.TermsOfServiceData.from(it.toJSONObject())
            }) {
                listener(it)
            }
        }
    }

    /**
     * Has no enableGUID branch. A public key is fetched first and UnlinkCallback carries on with
     * it, and unlinkListener logs User.unlink before delivering the result on the UI thread.
     */
    fun unlink(context: Context, provider: Provider, listener: (Result) -> Unit) {
        Logger.d("context($context) provider($provider) listener($listener)")

        val unlinkListener: ((Result) -> Unit) = { result ->
            logResult(
                context = context.applicationContext,
                eventName = "User.unlink",
                result = result,
                provider = provider.providerCode
            )

            Logger.d("result($result)")

            ThreadHelper.runOnUiThread(ResultDispatchUnlink(listener, result))
        }

        // UnlinkCallback receives this user, the context and the provider, and reports through
        // unlinkListener.
        Auth.fetchPublicKey(
            context,
            UnlinkCallback(
                unlinkListener,
                this,
                context,
                provider
            )
        )
    }

    /**
     * Replaces the profile, logs the change, updates or deletes stored profile data, syncs log
     * user info and then fires onProfileChanged, in that order.
     */
    fun setGameProfile(context: Context, gameProfile: GameProfile?) {
        if (Constants.enableGUID) {
            Logger.d("context($context) gameProfile($gameProfile)")

            // Detaches the old profile first so that its later changes no longer save themselves
            // or fire onProfileChanged.
            this.gameProfile?.propertiesChangedListener = null

            this.gameProfile = gameProfile

            val eventParams = JSONObject().apply {
                if (gameProfile != null) {
                    putIgnoreException("gameProfile", gameProfile.toJSONObject())
                }
            }

            // When gameProfile is null the event is logged with an empty parameters object.
            Log.add(
                context,
                LogEvent(
                    "User.gameProfile",
                    parameters = eventParams
                )
            )

            // A null profile deletes the stored one. Otherwise a listener saves each later change
            // and fires onProfileChanged, and the profile is saved once right away.
            if (gameProfile == null) {
                GameProfile.deleteFromStorage(context)
            } else {
                gameProfile.propertiesChangedListener = {
                    gameProfile.saveAtStorage(it)

                    onProfileChanged?.invoke()
                }

                gameProfile.saveAtStorage(context)
            }

            // character_no and world_id in the log user info follow the new profile, and any null
            // field is removed. Example: characterNumber 7 with world null sets character_no to 7
            // and removes world_id.
            val userInfo = Log.getUserInfo(context)

            if (gameProfile == null) {
                userInfo.remove("character_no")
                userInfo.remove("world_id")
            } else {
                if (gameProfile.characterNumber == null) {
                    userInfo.remove("character_no")
                } else {
                    userInfo.putIgnoreException("character_no", gameProfile.characterNumber)
                }

                if (gameProfile.world != null) {
                    userInfo.putIgnoreException("world_id", gameProfile.world)
                } else {
                    userInfo.remove("world_id")
                }
            }

            Logger.d("########## [AuthUser] setLogUserInfo -> Log.setUserInfo")

            Log.setUserInfo(context, userInfo)

            onProfileChanged?.invoke()
        } else {
            // The profile is converted through its JSON text into the member module's GameProfile
            // type before forwarding.
            com.fenvozo.member.auth.Auth.getAccessToken()?.user?.setGameProfile(context, com.fenvozo.member.auth.GameProfile.from(gameProfile?.toJSONObject().toString()))
        }
    }
}
