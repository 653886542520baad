/*
 * Handles member sign-in for the app: the public initialize, login, register and account calls
 * move work to a default thread and hand it to a provider or request helper, then log the outcome
 * and deliver the result on the UI thread. Session state is shared process-wide in this singleton:
 * the public key cached by game init, the current access token, and two coroutine jobs, one
 * sending heartbeats and one refreshing the token. The public key fetched by requestGameInit is
 * what requestMemberAuth and requestProviderLogin take to encrypt credentials and the device id.
 * applyAccessToken stores a token, pushes user info to the log module, schedules refresh and
 * notifies AuthObserver, and clearAccessToken undoes those steps.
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
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton, so every field below is shared by all callers and by the background coroutines.
 */
object Auth {

    const val Domain = "com.fenvozo.auth"

    /**
     * AuthConfigurationError is the code createError uses, and UnauthorizedError backs
     * unauthorizedErrorResult, both under Domain.
     */
    const val AuthConfigurationError = 30001

    const val UnauthorizedError = 30002

    const val MaintenanceError = 30003

    const val AppUpdateError = 30004

    private var refreshing = false
    /**
     * Each job runs in its own CoroutineScope, so it stops only when cancelled through these
     * references.
     */
    private var refreshJob: Job? = null
    private var heartbeatJob: Job? = null
    /**
     * When true, the refresh loop stops at its next wakeup instead of refreshing.
     */
    var forceLogout = false
    /**
     * The current session token, or null when nobody is logged in or after clearAccessToken.
     */
    private var accessToken: AccessToken? = null
    /**
     * Empty until requestGameInit succeeds; once set, later init calls return it without a network
     * request.
     */
    private var publicKey: String = ""

    /**
     * Built once on first use and shared by every caller.
     */
    val unauthorizedErrorResult: Result by lazy { Result(Domain, UnauthorizedError, "UnauthorizedError") }
    private fun createError(message: String): Result {
        return Result(Domain, AuthConfigurationError, message)
    }

    private fun startHeartbeat(context: Context) {
        // Cancelling the old job first keeps a single heartbeat loop when initialize succeeds more
        // than once.
        heartbeatJob?.cancel()
        // The interval is in seconds, so the default of 300 gives delay(300000), a beat every five
        // minutes.
        val time = Constants.get("heartbeat_sec", 300)
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                // The first beat comes after one full interval, not at start.
                delay(time * 1000L)
                val accessToken = this@Auth.accessToken
                // Without a token (or with an empty one) this beat is skipped; the loop goes on, so a
                // later login gets its heartbeat.
                if (accessToken == null || !accessToken.hasToken()) {
                    continue
                }
                accessToken.heartbeat(context)
            }
        }
    }

    private fun sendLog(
        context: Context,
        eventId: String,
        result: Result? = null,
        memberNumber: Long? = null,
        provider: String? = null,
        init: Boolean = false,
        login_type: String? = null,
        eventTagJson: JSONObject? = null,
        join_method: String? = null,
        version: String? = null,
        login_environment: String? = null,
    ) {
        // With a result, every optional field that is non-null is added; without one, only
        // memberNumber is sent, and parameters are null when that is null too, as on logout with
        // no token.
        val paramJson: JSONObject? = if (result != null) {
            JSONObject().apply {
                putIgnoreException("result", result.toJSONObject())
                memberNumber?.let { putIgnoreException("memberNumber", it) }
                provider?.let { putIgnoreException("provider", it) }
                login_type?.let { putIgnoreException("login_type", it) }
                join_method?.let { putIgnoreException("join_method", it) }
                version?.let { putIgnoreException("version", it) }
                login_environment?.let { putIgnoreException("login_environment", it) }
            }

        } else {
            memberNumber?.let { memberNumber ->
                JSONObject().apply {
                    putIgnoreException("memberNumber", memberNumber)
                }
            }
        }
        // For init events the log is flushed right after the event is added, so initialize, login
        // and register events are not left queued.
        Log.add(context, LogEvent(eventId, parameters = paramJson, additionalParameters = eventTagJson)) {
            if (init) {
                Log.flush(context)
            }
        }
    }

    /**
     * Initializes the member authentication system asynchronously.
     * @param activity The application activity.
     * @param listener The listener to be executed when the operation is complete or in case of an error.
     */
    @JvmStatic
    fun initialize(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("activity(${activity}) listener($listener)")
        // Logs the result, then calls the listener on the UI thread, whatever thread the result
        // came in on.
        val onResult = { result: Result ->
            sendLog(activity.applicationContext, "initialize", result, init = true)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }
        // Only the application context is used by the background work and the heartbeat, not the
        // activity itself.
        val applicationContext = activity.applicationContext
        ThreadHelper.runOnDefaultThread {
            // If a public key is already cached this succeeds at once without a network call, so a
            // second initialize still restarts the heartbeat.
            requestGameInit(applicationContext) { result, _ ->
                if (result.isSuccessful) {
                    // The heartbeat starts only after a successful init; a failed init leaves any
                    // earlier heartbeat job as it was.
                    startHeartbeat(applicationContext)
                }
                onResult(result)
            }
        }
    }

    /**
     * Initializes the member authentication system asynchronously.
     * @param activity The application activity.
     * @param version application version.
     * @param listener The listener to be executed when the operation is complete or in case of an error.
     */
    @JvmStatic
    fun initialize(activity: Activity, version: String, listener: (Result) -> Unit) {
        Logger.d("activity(${activity}) listener($listener)")
        // Same flow as the other overload; version only goes into the logged event, not into the
        // init request.
        val onResult = { result: Result ->
            sendLog(activity.applicationContext, "initialize", result, init = true, version = version)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }
        val applicationContext = activity.applicationContext
        ThreadHelper.runOnDefaultThread {
            requestGameInit(applicationContext) { result, _ ->
                if (result.isSuccessful) {
                    startHeartbeat(applicationContext)
                }
                onResult(result)
            }
        }
    }

    /**
     * Logs in with the specified provider asynchronously.
     * @param activity The application activity.
     * @param provider The authentication provider.
     * @param listener The listener to be executed when the operation is complete or in case of an error.
     */
    @JvmStatic
    fun login(
        activity: Activity,
        provider: Provider,
        listener: (Result, accessToken: AccessToken?) -> Unit
    ) {
        Logger.d("activity(${activity}) provider($provider) listener($listener)")
        // The provider supplies loginEnvironment, which is used only for the log event; the
        // listener gets the result and token.
        val onResult = { result: Result, accessToken: AccessToken?, loginEnvironment: String? ->
            sendLog(
                activity.applicationContext,
                "login",
                result,
                provider = provider.providerCode,
                init = true,
                login_type = "login",
                eventTagJson = buildSuccessExtra(result),
                join_method = provider.providerCode,
                login_environment = loginEnvironment
            )
            Logger.d("result($result) accessToken($accessToken)")
            ThreadHelper.runOnUiThread { listener(result, accessToken) }
        }
        // The provider login runs off the main thread, and its callback is expected to invoke
        // onResult exactly once.
        ThreadHelper.runOnDefaultThread { provider.login(activity, onResult) }
    }

    /**
     * Registers with the specified provider asynchronously.
     * @param activity The application activity.
     * @param provider The authentication provider.
     * @param list The list of terms of service.
     * @param listener The listener to be executed when the operation is complete or in case of an error.
     */
    @JvmStatic
    fun register(
        activity: Activity,
        provider: Provider,
        list: List<TermsOfServiceData>,
        listener: (Result, accessToken: AccessToken?) -> Unit
    ) {
        Logger.d("activity(${activity}) provider($provider) list($list) listener($listener)")
        // Same as login's handler except the event is "register" and no login_type is logged.
        val onResult = { result: Result, accessToken: AccessToken?, loginEnvironment: String? ->
            sendLog(
                activity.applicationContext,
                "register",
                result,
                provider = provider.providerCode,
                init = true,
                eventTagJson = buildSuccessExtra(result),
                join_method = provider.providerCode,
                login_environment = loginEnvironment
            )
            Logger.d("result($result) accessToken($accessToken)")
            ThreadHelper.runOnUiThread { listener(result, accessToken) }
        }
        // The agreed terms list is passed on to the provider's registration.
        ThreadHelper.runOnDefaultThread { provider.register(activity, onResult, list) }
    }

    /**
     * Activates the account of the given member asynchronously.
     * @param context The application context.
     * @param memberNumber The member number of the account.
     * @param token The token for user identification.
     * @param listener The listener to be executed with the result of the operation.
     */
    @JvmStatic
    fun activateAccount(
        context: Context,
        memberNumber: Long,
        token: String,
        listener: (Result) -> Unit
    ) {
        Logger.d("context($context) memberNumber($memberNumber) token(***) listener($listener)")
        val onResult = { result: Result ->
            sendLog(context, "Auth.activateAccount", result, memberNumber = memberNumber)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }
        ThreadHelper.runOnDefaultThread {
            // The single member number is wrapped in a one-element array; missing game ids fall
            // back to empty strings.
            val input = AccountOutBanCheckInParams().apply {
                gameId = Constants.get("game_id", "")
                market_game_id = Constants.get("market_game_id", "")
                this.token = token
                this.memberNumber = arrayOf(memberNumber)
            }
            AccountOutBanCheck(input, context = context, listener = onResult).run()
        }
    }

    /**
     * Cancels the withdrawal process asynchronously.
     * @param context The application context.
     * @param token The token for user identification.
     * @param listener The listener to be executed with the result of the operation.
     */
    @JvmStatic
    fun cancelWithdrawal(context: Context, token: String, listener: (Result) -> Unit) {
        Logger.d("context($context) token(***) listener($listener)")
        val onResult = { result: Result ->
            sendLog(context, "Auth.cancelWithdrawal", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }
        ThreadHelper.runOnDefaultThread { AccountWithdrawal.cancel(context, token, onResult) }
    }

    /**
     * Sets the access token for the user.
     * @param context The application context.
     * @param accessToken The access token containing the user information.
     */
    @JvmStatic
    fun setAccessToken(context: Context, accessToken: AccessToken) {
        // syncLifecycle true also records login history and notifies AuthObserver right away.
        applyAccessToken(context, accessToken, syncLifecycle = true)
    }

    /**
     * Retrieves the access token associated with the user.
     * @return AccessToken? The access token containing the user information.
     */
    @JvmStatic
    fun getAccessToken(): AccessToken? {
        return accessToken
    }

    /**
     * Logs out the current user, removes associated data.
     * @param context The application context.
     */
    @JvmStatic
    fun logout(context: Context) {
        Logger.d("context($context)")
        // The member number is read before clearAccessToken, which sets the token to null.
        sendLog(context, "logout", memberNumber = accessToken?.user?.memberNumber)
        clearAccessToken(context)
    }

    /**
     * Withdraws from the member authentication system asynchronously.
     * @param context The application context.
     * @param listener The listener to be executed with the result of the operation.
     */
    @JvmStatic
    fun withdraw(context: Context, listener: (Result) -> Unit) {
        Logger.d("context($context) listener($listener)")
        val onResult = { result: Result ->
            sendLog(context, "Auth.withdraw", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }
        ThreadHelper.runOnDefaultThread { AccountWithdrawal.withdraw(context, onResult) }
    }

    fun buildSuccessExtra(result: Result): JSONObject? {
        // Returns null for failed results, so the event tag is attached only to successful login
        // and register logs.
        if (!result.isSuccessful) return null

        return JSONObject().apply {
            putIgnoreException("event_tag", "stove_mobile_sdk")
        }
    }

    private fun cancelRefresh() {
        refreshJob?.cancel()
        refreshJob = null
    }

    private fun clearAccessToken(context: Context) {
        // The previous token is kept only to decide whether observers need to hear about the
        // change.
        val selectedAccessToken = accessToken
        accessToken = null
        Logger.d("########## [MemberAuth] deleteAccessToken -> Log.setUserInfo")
        // An empty object replaces the user identifiers that setLogUserInfo gave the log module.
        Log.setUserInfo(context, JSONObject())
        AccessToken.deleteFromStorage(context)
        // The heartbeat is not cancelled here; its loop skips beats while the token is null.
        cancelRefresh()

        // Observers are notified only when a session existed, so logging out while logged out is
        // silent.
        if (selectedAccessToken != null) {
            AuthObserver.notifyObservers()
        }
    }

    private fun addLoginHistory(context: Context, accessToken: AccessToken) {
        // Guest accounts never get a login history entry.
        if (accessToken.user.isGuest) {
            return
        }

        // This needs a non-guest user to have at least one provider user, since first() throws on
        // an empty list.
        val primaryProviderUser = accessToken.user.providerUsers.first()
        // Only provider type 1 stores the refresh token, email and member number; any other type
        // stores just the type.
        val history = if (primaryProviderUser.type == 1) {
            LoginHistory(
                primaryProviderUser.type,
                accessToken.refreshToken,
                primaryProviderUser.email,
                accessToken.user.memberNumber
            )
        } else {
            LoginHistory(primaryProviderUser.type)
        }

        AccessToken.addLoginHistory(context, history)
    }

    private fun applyAccessToken(context: Context, accessToken: AccessToken, syncLifecycle: Boolean) {
        // The token calls this on its own changes; it reads Auth's current token, not the one it
        // was attached to, saves it and updates logs and history, and notifies observers even when
        // that token is null.
        accessToken.accessTokenChangedListener = {
            getAccessToken().also {
                if (it != null) {
                    it.saveAtStorage(context)
                    Logger.d("########## [MemberAuth] setAccessToken -> accessTokenChangedListener -> setLogUserInfo")
                    setLogUserInfo(context, it)
                    addLoginHistory(context, it)
                }
                AuthObserver.notifyObservers()
            }
        }

        // The token is assigned only after being saved and logged, and before scheduleRefresh,
        // which reads this.accessToken and would see the old or null token if the order were
        // swapped.
        accessToken.saveAtStorage(context)
        Logger.d("########## [MemberAuth] setAccessToken -> setLogUserInfo")
        setLogUserInfo(context, accessToken)
        this.accessToken = accessToken
        scheduleRefresh(context)

        // With syncLifecycle false, login history and the observer notice are left out.
        if (syncLifecycle) {
            addLoginHistory(context, accessToken)
            AuthObserver.notifyObservers()
        }
    }

    /**
     * Builds the JSON body for the member creation POST to /mauth/v5/member and passes the
     * listener the network result and the token parsed from the response.
     */
    fun requestMemberAuth(
        context: Context,
        publicKey: String,
        joinType: Int,
        providerLoginMap: Map<String, String>,
        list: List<TermsOfServiceData>,
        birth: String = "",
        nation: String = "",
        listener: (result: Result, accessToken: AccessToken?) -> Unit
    ) {
        val url = Constants.get("auth_sign_url", "https://s-api.platform.example")
        val languageString = Localization.getLanguageString(context)
        val headers = AuthHeaderProvider.createHeaders(context, language = languageString)
        val json = JSONObject().apply {
            putIgnoreException("game_version", Utils.getAppVersion(context))
            putIgnoreException("join_type", joinType)
            putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        }

        // user_id is renamed member_id and encrypted, password is encrypted, fb_account_list must
        // parse as a JSON array or is left out, and any other key is copied as it is.
        providerLoginMap.forEach { (key, value) ->
            when (key) {
                "user_id" -> json.putIgnoreException("member_id", Utils.encrypt(publicKey, value))
                "password" -> json.putIgnoreException(key, Utils.encrypt(publicKey, value))
                "fb_account_list" -> {
                    try {
                        json.putIgnoreException("fb_account_list", JSONArray(value))
                    } catch (e: JSONException) {

                    }
                }

                else -> json.putIgnoreException(key, value)
            }
        }

        json.putIgnoreException("client_key", publicKey)
        // The device id is encrypted with the same public key and sent at the top level of the
        // body.
        json.putIgnoreException("client_did", Utils.encrypt(publicKey, Utils.getDeviceId(context)))

        val serviceId = Constants.get("service_id", "")
        val nationCode = Constants.get("nation", "")
        val clientIp = Constants.get("ip", "")

        val requiredTerms = JSONArray()
        val optionalTerms = JSONArray()

        // Agreed terms whose serviceId matches the configured service_id go to the required list
        // and other agreed terms to the optional one; unagreed terms are dropped. With service_id
        // "A", terms (A,1,agreed), (B,5,agreed) and (A,2,not agreed) give required [1] and
        // optional [5].
        list.forEach {
            if (it.isAgreed) {
                if (serviceId == it.serviceId) {
                    requiredTerms.put(it.sequence)
                } else {
                    optionalTerms.put(it.sequence)
                }
            }
        }

        val termsAgree = JSONArray()

        val requiredTermsAgree = JSONObject().apply {
            putIgnoreException("service_type", "stove.game_id")
            putIgnoreException("service_id", serviceId)
            putIgnoreException("viewarea_id", "STC_REMO")
            putIgnoreException("platform", "MOBILE")
            putIgnoreException("terms_nos", requiredTerms)
            putIgnoreException("nation", nationCode)
            putIgnoreException("ip", clientIp)
        }
        termsAgree.put(requiredTermsAgree)

        // The optional block uses a service id chosen by the environment setting, and any value
        // not listed, including the default "live", takes the else branch.
        val optionalTermsAgree = JSONObject().apply {
            putIgnoreException("service_type", "stove.game_id")
            val environment = Constants.get("environment", "live")
            val id = when (environment) {
                "dev" -> "Stove"
                "qa" -> "274"
                "qa2" -> "274"
                "sandbox" -> "222"
                else -> "10"
            }
            putIgnoreException("service_id", id)
            putIgnoreException("viewarea_id", "STC_REMO")
            putIgnoreException("platform", "MOBILE")
            putIgnoreException("terms_nos", optionalTerms)
            putIgnoreException("nation", nationCode)
            putIgnoreException("ip", clientIp)
        }
        termsAgree.put(optionalTermsAgree)
        json.putIgnoreException("terms_agree", termsAgree)

        json.putIgnoreException("service_id", Constants.get("service_id", ""))

        // Birth is sent only for a non-zero joinType with a non-empty birth.
        if (joinType != 0 && birth.isNotEmpty()) {
            json.putIgnoreException("birth", birth)
        }

        try {
            // The gds setting is parsed as a JSON object with "{}" as default; if it does not
            // parse, gds_info is left out.
            json.putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")).apply {
                // The nation override with is_default false applies only when joinType is non-zero
                // and both birth and nation are given.
                if (joinType != 0 && birth.isNotEmpty() && nation.isNotEmpty()) {
                    put("is_default", false)
                    put("nation", nation)
                }
            })
        } catch (e: JSONException) {

        }

        json.putIgnoreException("device_info", getDeviceInfo())

        Network.performRequest(
            Request(
                "$url/mauth/v5/member",
                HttpMethod.POST,
                headers = headers,
                body = json.toString().toByteArray(),
                contentType = "application/json"
            ).setModule("MemberAuth").setVersion("2.7.2")
        ) { result, response ->
            listener(result, AccessToken.fromResponse(response))
        }
    }

    /**
     * Builds the provider login body and sends it through LoginRequestSender, marking it as a
     * registration when asked.
     */
    fun requestProviderLogin(
        context: Context,
        publicKey: String,
        provider: Provider,
        providerLoginMap: Map<String, String>,
        isRegistration: Boolean,
        listener: (result: Result, accessToken: AccessToken?) -> Unit
    ) {
        val baseUrl = Constants.get("auth_sign_url", "https://s-api.platform.example")
        val clientId = Constants.get("client_id", "")
        val serviceId = Constants.get("service_id", "")
        val providerCode = provider.providerCode
        val deviceId = Utils.getDeviceId(context)

        // Headers are created without a language here; the language goes to LoginRequestSender on
        // its own.
        fun request(json: JSONObject) {
            if (isRegistration) {
                json.putIgnoreException("regist_flag", "1")
            }

            val language = Localization.getLanguageString(context)
            val headers = AuthHeaderProvider.createHeaders(context)

            LoginRequestSender.requestLogin(
                context        = context,
                url            = baseUrl,
                json           = json,
                language       = language,
                headers        = headers
            ) { result, accessToken ->
                listener(result, accessToken)
            }
        }

        val json = JSONObject().apply {
            putIgnoreException("client_id", clientId)
            putIgnoreException("client_key", publicKey)
            putIgnoreException("service_id", serviceId)
            putIgnoreException("provider_cd", providerCode)

            val providerData = JSONObject()
            // Unlike requestMemberAuth, user_id keeps its name and credentials go into the nested
            // provider_data object.
            providerLoginMap.forEach { (key, value) ->
                when (key) {
                    "user_id" -> providerData.putIgnoreException("user_id", Utils.encrypt(publicKey, value))
                    "password" -> providerData.putIgnoreException("password", Utils.encrypt(publicKey, value))
                    "fb_account_list" -> {
                        try {
                            // This put runs on the outer object, so fb_account_list sits at the
                            // top level, not inside provider_data.
                            putIgnoreException("fb_account_list", JSONArray(value))
                        } catch (e: JSONException) {

                        }
                    }

                    else -> providerData.putIgnoreException(key, value)
                }
            }
            putIgnoreException("provider_data", providerData)

            try {
                // gds_info is sent without the birth and nation override used in
                // requestMemberAuth.
                putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")))
            } catch (e: JSONException) {

            }

            val deviceInfo = getDeviceInfo().apply {
                // Here the encrypted device id sits inside device_info, not at the top level as in
                // requestMemberAuth.
                putIgnoreException("client_did", Utils.encrypt(publicKey, deviceId))
            }
            putIgnoreException("device_info", deviceInfo)
        }

        request(json)
    }

    fun requestGameInit(
        context: Context,
        listener: (result: Result, publicKey: String) -> Unit
    ) {
        // A cached key short-circuits the call, so init hits the network only until the first
        // success.
        if (publicKey.isNotEmpty()) {
            listener(Result.successResult, publicKey)
            return
        }

        val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
        val marketGameId = Constants.get("market_game_id", "")
        val language = Localization.getLanguageString(context)
        val headers = AuthHeaderProvider.createHeaders(context, language = language)
        val json = JSONObject().apply {
            putIgnoreException("game_version", Utils.getAppVersion(context))
            putIgnoreException("market_game_id", marketGameId)
            putIgnoreException("device_info", getDeviceInfo())
        }

        Network.performRequest(
            Request(
                "$gatewayUrl/game/v4.0/mo/init",
                HttpMethod.POST,
                headers = headers,
                body = json.toString().toByteArray(),
                contentType = "application/json"
            ).setModule("MemberAuth").setVersion("2.7.2")
        ) { result, response ->
            if (result.isSuccessful) {
                // The response's public_key is kept as the public key. It is only stored on success,
                // so a failed init leaves the cache empty and the next call retries.
                publicKey = readPublicKey(response)
                listener(result, publicKey)
            } else {
                // On failure the listener gets an empty key and the cache stays empty.
                listener(result, "")
            }
        }
    }

    /**
     * The public key of the game init reply, or "" when the body holds none.
     */
    internal fun readPublicKey(response: Response?): String {
        // A null response or body returns "" through the early return, a body that is not JSON
        // returns "" through the catch, and a missing field gives "" from optString.
        return try {
            JSONObject(String(response?.body ?: return "")).optString("public_key")
        } catch (e: JSONException) {
            ""
        }
    }

    private fun getDeviceInfo(): JSONObject {
        // The shared device info is reused with two fields removed before being sent with auth
        // requests.
        return CommonLog.makeDeviceInfo().apply {
            remove("carrier")
            remove("runningPlatformType")
        }
    }

    fun scheduleRefresh(context: Context) {
        // Cancelling first keeps a single refresh loop, and a call with no usable token leaves
        // none running.
        cancelRefresh()

        val accessToken = accessToken ?: return
        if (!accessToken.hasToken()) {
            return
        }

        refreshJob = CoroutineScope(Dispatchers.Default).launch {
            val min10min = 10 * 60L
            val max3day = 3 * 24 * 60 * 60L
            val default6hour = 6 * 60 * 60L

            while (true) {
                // The token is re-read each pass, so after a refresh the new expiresIn sets the
                // next wait; a null token ends the loop.
                val accessToken = getAccessToken() ?: return@launch

                // expiresIn is read as milliseconds, clamped in seconds to between 10 minutes and
                // 3 days (6 hours if outside), then 80 percent of it is waited. For 3,600,000 this
                // gives 2,880,000 ms (48 minutes), and for 60,000 it falls back to 17,280,000 ms.
                val refreshMillis = (accessToken.expiresIn / 1000).let {
                    if (it in min10min..max3day) it else default6hour
                } * 1000 * 0.8

                delay(refreshMillis.toLong())

                if (forceLogout || !accessToken.hasToken()) {
                    // cancelRefresh cancels this same job, so the loop ends at its next suspension
                    // point.
                    cancelRefresh()
                } else {
                    accessToken.refresh(context) {
                        if (!it.isSuccessful) {
                            // A failed refresh stops the loop; a successful one lets it schedule
                            // the next wait.
                            cancelRefresh()
                        }
                    }
                }
            }
        }
    }

    // Passes the user's identifiers to the log module.
    fun setLogUserInfo(context: Context, accessToken: AccessToken) {
        val json = JSONObject()
        json.put("user_id", accessToken.user.userId)
        json.put("token", accessToken.token)
        val providerUsers = accessToken.user.providerUsers
        if (providerUsers.isNotEmpty()) {
            // oauth_type comes from the first provider user's type as a string, and is left out
            // when there are none.
            json.put("oauth_type", providerUsers.first().type.toString())
        }
        val gameProfile = accessToken.user.gameProfile
        // Character number and world are added only when the game profile and each field are
        // present.
        gameProfile?.characterNumber?.let { json.putIgnoreException("character_no", it) }
        gameProfile?.world?.let { json.putIgnoreException("world_id", it) }
        Logger.d("########## [MemberAuth] setLogUserInfo -> Log.setUserInfo")
        Log.setUserInfo(context, json)
    }
}
