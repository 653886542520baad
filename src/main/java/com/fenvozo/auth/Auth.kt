/*
 * Serves as the SDK's authentication facade: each @JvmStatic entry point either delegates to the
 * member module or runs its own GUID-mode flow, depending on Constants.enableGUID, which
 * initialize loads first. In GUID mode a request task runs on the default thread, and its callback
 * logs an auth event and then posts the result to the UI thread. The current GUID-mode token lives
 * in savedAccessToken. applyAccessToken stores it, updates log user info and restarts the refresh
 * coroutine, while deleteAccessToken and logout clear it. Sign-up and provider-login request
 * bodies are built here from Constants values, encrypted credentials, agreed terms and device
 * info.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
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
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Charsets

/**
 * Auth 모듈
 * 2.7.2
 */
public object Auth {
    /**
     * Error domain of the Result values created in this object, such as newAuthConfigurationError
     * and the unauthorized error.
     */
    public const val Domain: String = "com.fenvozo.auth"

    public const val AuthConfigurationError: Int = 30001
    public const val UnauthorizedError: Int = 30002
    public const val MaintenanceError: Int = 30003
    public const val AppUpdateError: Int = 30004

    /**
     * Created on first access by UnauthorizedErrorSupplier and then kept, so
     * unauthorizedErrorResult hands out one shared Result instance.
     */
    private val unauthorizedErrorLazy = lazy(
        UnauthorizedErrorSupplier
    )

    @JvmField public var isInitialized: Boolean = false

    /**
     * Coroutine running tokenRefreshLoop. scheduleTokenRefresh replaces it and cancelTokenRefresh
     * cancels it and sets it back to null.
     */
    public var tokenRefreshJob: Job? = null

    public val unauthorizedErrorResult: Result
        get() = unauthorizedErrorLazy.value

    @JvmStatic
    public val accessToken: AccessToken?
        public get(): AccessToken? {
            // GUID mode keeps its own token. Member mode wraps the member module's token in a new
            // AccessToken built from its JSON on every read, so a listener set on the returned
            // object does not persist between reads.
            if (Constants.enableGUID) {
                return savedAccessToken
            }
            val memberAccessToken = com.fenvozo.member.auth.Auth.getAccessToken()
            val accessToken = if (memberAccessToken != null) AccessToken(
                memberAccessToken.toJSONObject()
            ) else null

            return accessToken
        }

    /**
     * GUID-mode token, assigned only by applyAccessToken and cleared by deleteAccessToken.
     */
    private var savedAccessToken: AccessToken? = null

    /**
     * Coroutine started by scheduleHeartbeat; a new schedule cancels the previous one first.
     */
    public var heartbeatJob: Job? = null

    /**
     * When set, the refresh loop cancels the refresh job at its next wake-up instead of
     * refreshing.
     */
    @JvmField public var forceLogout: Boolean = false

    /**
     * Public key from the init endpoint, reused by fetchPublicKey once it is non-empty.
     */
    private var cachedPublicKey: String = ""

    /**
     * The SDK's start: loads the server constants, whose enable_guid then picks GUID or member
     * mode. A failure to load them reaches the listener on the UI thread.
     */
    @JvmStatic
    public fun initialize(activity: Activity, version: String, listener: (Result) -> Unit) =
        loadConstants(activity, version, listener) { startInitialize(activity, version, listener) }

    /**
     * Same flow as the versioned overload, except that no version goes to constant loading, to
     * InitializeRequest or to the logged event.
     */
    @JvmStatic
    public fun initialize(activity: Activity, listener: (Result) -> Unit) =
        loadConstants(activity, null, listener) { startInitialize(activity, listener) }

    /**
     * start runs only when constant loading succeeds. On failure the listener gets the error on
     * the UI thread, and initialize observers are not notified.
     */
    private fun loadConstants(activity: Activity, version: String?, listener: (Result) -> Unit, start: () -> Unit) {
        Constants.init(activity.applicationContext, activity.packageName, "live", version) { result ->
            if (result.isSuccessful) start() else ThreadHelper.runOnUiThread(UiResultTask(listener, result))
        }
    }

    private fun startInitialize(activity: Activity, version: String, listener: (Result) -> Unit) {
        // Member mode delegates everything. Observers are notified and the listener is called
        // directly inside the member callback, with no event logged and no switch to the UI
        // thread.
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.Auth.initialize(activity, version) { result ->
                notifyInitializeObservers(activity, result)
                listener.invoke(result)
            }
            return
        }

        Logger.d("activity($activity) version($version) listener($listener)")
        // The order is notify observers, log the initialize event with its version, then post the
        // result to the listener on the UI thread.
        val callback = { result: Result ->
            notifyInitializeObservers(activity, result)
            activity.applicationContext.logAuthEvent(
                eventName = "initialize",
                result = result,
                flag = true,
                version = version
            )

            Logger.d("result($result)")

            val uiResultTask = UiResultTask(listener, result)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultTask)
            Unit
        }
        // InitializeRequest receives Auth itself along with the application context and the
        // activity, and runs on the default thread.
        val requestTask = InitializeRequest(
            activity.applicationContext,
            callback,
            Auth,
            version,
            activity
        )

        ThreadHelper.runOnDefaultThread(defaultThreadRunnable = requestTask)
    }

    private fun startInitialize(activity: Activity, listener: (Result) -> Unit) {
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.Auth.initialize(activity) { result ->
                notifyInitializeObservers(activity, result)
                listener.invoke(result)
            }
            return
        }

        Logger.d("activity($activity) listener($listener)")
        val callback = { result: Result ->
            notifyInitializeObservers(activity, result)
            activity.applicationContext.logAuthEvent(
                eventName = "initialize",
                result = result,
                flag = true
            )

            Logger.d("result($result)")

            val uiResultTask = UiResultTask(listener, result)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultTask)
            Unit
        }
        val requestTask = InitializeRequest(
            activity.applicationContext,
            callback,
            Auth,
            null,
            activity
        )

        ThreadHelper.runOnDefaultThread(defaultThreadRunnable = requestTask)
    }

    /**
     * Does nothing on failure. On success it copies the observer list under its lock so that
     * observers added or removed during delivery do not disturb the iteration, then notifies the
     * copy on the default thread.
     */
    fun notifyInitializeObservers(activity: Activity, result: Result) {
        if (!result.isSuccessful) {
            return
        }

        Logger.d("")

        val observers = synchronized(InitializeObserver.observers) {
            InitializeObserver.observers.toTypedArray()
        }
        val notifyInitializeTask = NotifyInitializeTask(observers, activity)

        ThreadHelper.runOnDefaultThread(notifyInitializeTask)
    }

    /**
     * Logs an auth event. logData is built only when a result or a member number is given; without
     * a result, the provider, login type, join method, version and environment are all dropped,
     * and only memberNumber is logged.
     */
    private fun Context.logAuthEvent(
        eventName: String,
        result: Result? = null,
        memberNumber: Long? = null,
        provider: String? = null,
        flag: Boolean = false,
        loginType: String? = null,
        extra: JSONObject? = null,
        eventData: JSONObject? = null,
        joinMethod: String? = null,
        version: String? = null,
        loginEnvironment: String? = null
    ) {
        var logData: JSONObject? = null
        if (result != null) {
            logData = JSONObject()
            // The result is always included, while each optional field is added only when it is
            // non-null.
            logData.putIgnoreException("result", result.toJSONObject())
            if (memberNumber != null) {
                logData.putIgnoreException("memberNumber", memberNumber)
            }
            if (provider != null) {
                logData.putIgnoreException("provider", provider)
            }
            if (loginType != null) {
                logData.putIgnoreException("login_type", loginType)
            }
            if (joinMethod != null) {
                logData.putIgnoreException("join_method", joinMethod)
            }
            if (version != null) {
                logData.putIgnoreException("version", version)
            }
            if (loginEnvironment != null) {
                logData.putIgnoreException("login_environment", loginEnvironment)
            }
        } else if (memberNumber != null) {
            logData = JSONObject()
            logData.putIgnoreException("memberNumber", memberNumber)
        }

        // flag is passed to AuthLogListener together with the context.
        Log.add(
            this,
            LogEvent(eventName, null, null, null, logData, extra, false),
            AuthLogListener(flag, this)
        )
    }

    /**
     * Cancels any earlier heartbeat coroutine before launching a new one, so calling this twice
     * does not leave the first one running.
     */
    fun scheduleHeartbeat(context: Context) {
        heartbeatJob?.cancel()
        heartbeatJob = null

        // Interval in seconds read from constants, with 300 given as the lookup fallback.
        val delaySecond = Constants["heartbeat_sec", 300]
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            HeartbeatJob(
                delaySecond,
                context
            )
        }
    }

    @JvmStatic
    public fun setAccessToken(context: Context, accessToken: AccessToken) {
        // Member mode converts the token through its JSON and hands it to the member module; GUID
        // mode applies it and also updates login histories and observers.
        if (!Constants.enableGUID) {
            return com.fenvozo.member.auth.Auth.setAccessToken(
                context,
                com.fenvozo.member.auth.AccessToken(accessToken.toJSONObject())
            )
        }

        applyAccessToken(context, accessToken, true)
    }

    /**
     * Wraps message in an AuthConfigurationError result under Domain.
     */
    public fun newAuthConfigurationError(message: String): Result {
        return Result(Domain, AuthConfigurationError, message)
    }

    @JvmStatic
    public fun login(
        activity: Activity,
        provider: Provider,
        listener: (Result, AccessToken?) -> Unit
    ) {
        // The returned Unit ends the method, so the GUID-mode flow below never runs in member
        // mode. StoveAppProvider is swapped for the member module's own class, while other
        // providers pass through unchanged.
        if (!Constants.enableGUID) {
            return com.fenvozo.member.auth.Auth.login(
                activity,
                if (provider is StoveAppProvider) com.fenvozo.member.auth.StoveAppProvider() else provider
            ) { result, token ->
                val accessToken = if (token != null) AccessToken(token.toJSONObject()) else null
                listener.invoke(result, accessToken)
            }
        }

        Logger.d("activity($activity) provider($provider) listener($listener)")
        // The request reports the login environment together with the result and token. It is
        // logged with the provider code as both join method and provider, and with event_tag extra
        // only on success.
        val callback = { result: Result, accessToken: AccessToken?, loginEnvironment: String? ->
            activity.applicationContext.logAuthEvent(
                eventName = "login",
                result = result,
                loginType = "login",
                flag = true,
                extra = buildResultExtra(result),
                joinMethod = provider.providerCode,
                provider = provider.providerCode,
                loginEnvironment = loginEnvironment
            )
            Logger.d("result($result) accessToken($accessToken)")

            val uiResultWithTokenTask = UiResultWithTokenTask(listener, result, accessToken)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultWithTokenTask)
        }
        // LoginRequest runs on the default thread and ends by calling callback, which then reaches
        // the listener on the UI thread.
        val loginRequest = LoginRequest(
            callback,
            provider,
            activity
        )

        ThreadHelper.runOnDefaultThread(loginRequest)
    }

    @JvmStatic
    public fun register(
        activity: Activity,
        provider: Provider,
        list: List<TermsOfServiceData>,
        listener: (Result, AccessToken?) -> Unit
    ) {
        if (!Constants.enableGUID) {
            // Each terms entry is converted through its JSON. Entries that the member module's
            // from() cannot convert (null) are dropped rather than failing registration.
            val newTermsOfServiceList: MutableList<com.fenvozo.member.auth.termsofservice.TermsOfServiceData> =
                ArrayList()
            for (termsOfServiceData in list) {
                val newTermsOfServiceData =
                    com.fenvozo.member.auth.termsofservice.TermsOfServiceData.from(
                        termsOfServiceData.toJSONObject()
                    )
                if (newTermsOfServiceData != null) {
                    newTermsOfServiceList.add(newTermsOfServiceData)
                }
            }
            return com.fenvozo.member.auth.Auth.register(
                activity,
                provider,
                newTermsOfServiceList
            ) { result, token ->
                val accessToken = if (token != null) AccessToken(token.toJSONObject()) else null
                listener.invoke(result, accessToken)
            }
        }

        Logger.d("activity($activity) provider($provider) list($list) listener($listener)")
        // Same shape as the login callback, except that no login_type is logged.
        val callback = { result: Result, accessToken: AccessToken?, loginEnvironment: String? ->
            activity.applicationContext.logAuthEvent(
                eventName = "register",
                result = result,
                flag = true,
                extra = buildResultExtra(result),
                joinMethod = provider.providerCode,
                provider = provider.providerCode,
                loginEnvironment = loginEnvironment
            )
            Logger.d("result($result) accessToken($accessToken)")

            val uiResultWithTokenTask = UiResultWithTokenTask(listener, result, accessToken)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultWithTokenTask)
        }
        val registerRequest = RegisterRequest(provider, activity, callback, list)

        ThreadHelper.runOnDefaultThread(registerRequest)
    }

    /**
     * Loops while a token exists. Each pass sleeps for 80% of the token's lifetime and then either
     * refreshes the token or cancels the refresh job; when it runs inside tokenRefreshJob, that
     * cancellation ends the loop at the next delay.
     */
    public suspend fun tokenRefreshLoop(context: Context): Unit {
        while (true) {
            val accessToken = Auth.accessToken

            if (accessToken == null) break

            // expiresIn is divided by 1000 and must fall within 600..259200, otherwise 21600 is
            // used. For example, 3,600,000 becomes 3600, giving a delay of 2,880,000 ms, while
            // 300,000 becomes 300, which is out of range, giving 21600 and a delay of 17,280,000
            // ms.
            val expiresIn = (accessToken.expiresIn / 1000).takeIf {
                it in 600L..259200L
            } ?: 21600L

            val delayMs = (expiresIn * 1000 * 0.8).toLong()

            kotlinx.coroutines.delay(delayMs)

            if (forceLogout || !accessToken.hasToken()) {
                cancelTokenRefresh()
            } else {
                // A failed refresh goes to RefreshFailureHandler, which cancels the job. On
                // success the loop reads accessToken again on its next pass.
                accessToken.refresh(context, RefreshFailureHandler)
            }
        }
    }

    /**
     * Null for failed results, so the tag extra is attached only to successful login and register
     * events.
     */
    public fun buildResultExtra(result: Result): JSONObject? {
        if (!result.isSuccessful) {
            return null
        }

        val extra = JSONObject()
        extra.putIgnoreException("event_tag", "stove_mobile_sdk")

        return extra
    }

    /**
     * Lists the sequence numbers of agreed terms whose serviceId equals the service_id constant.
     * Terms for other services and terms not agreed to are skipped, so an empty list gives an
     * empty terms_nos.
     */
    public fun buildTermsParams(termsOfServiceList: List<TermsOfServiceData>): JSONObject {
        val serviceId = Constants["service_id", ""]
        val nation = Constants["nation", ""]
        val ip = Constants["ip", ""]
        val termsNos = JSONArray()

        for (termsOfServiceData in termsOfServiceList) {
            if (termsOfServiceData.isAgreed && serviceId == termsOfServiceData.serviceId) {
                termsNos.put(termsOfServiceData.sequence)
            }
        }

        val termsParams = JSONObject()
        termsParams.putIgnoreException("service_type", "stove.game_id")
        termsParams.putIgnoreException("service_id", serviceId)
        termsParams.putIgnoreException("viewarea_id", "STC_REMO")
        termsParams.putIgnoreException("platform", "MOBILE")
        termsParams.putIgnoreException("terms_nos", termsNos)
        termsParams.putIgnoreException("nation", nation)
        termsParams.putIgnoreException("ip", ip)

        return termsParams
    }

    /**
     * Safe to call repeatedly; with no job this only resets the field to null.
     */
    public fun cancelTokenRefresh() {
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null
    }

    /**
     * wasLoggedIn is read before clearing, so observers hear about a logout only when a token was
     * actually present.
     */
    public fun deleteAccessToken(context: Context) {
        val wasLoggedIn = accessToken != null
        savedAccessToken = null

        Logger.d("########## [Auth] deleteAccessToken -> Log.setUserInfo")

        // An empty JSON object replaces the log user info set by setLogUserInfo.
        Log.setUserInfo(context, JSONObject())
        AccessToken.deleteFromStorage(context)
        cancelTokenRefresh()

        if (wasLoggedIn) {
            AuthObserver.notifyObservers()
        }
    }

    /**
     * Guests get no history. Each provider user marked isLogin adds one LoginHistory, all sharing
     * the same refresh token and member number.
     */
    public fun addLoginHistories(context: Context, accessToken: AccessToken) {
        if (accessToken.user.isGuest) {
            return
        }

        for (providerUser in accessToken.user.providerUsers) {
            if (!providerUser.isLogin) {
                continue
            }

            val loginHistory = LoginHistory(
                providerUser.type,
                accessToken.refreshToken,
                providerUser.email,
                accessToken.user.memberNumber, providerUser.isMain
            )

            AccessToken.addLoginHistory(context, loginHistory)
        }
    }

    /**
     * The order matters. savedAccessToken must be assigned before scheduleTokenRefresh, because in
     * GUID mode the refresh reads the token through the accessToken getter and would otherwise see
     * the old token or none.
     */
    public fun applyAccessToken(
        context: Context,
        accessToken: AccessToken,
        isNeedUpdateLoginHistories: Boolean
    ) {
        // The handler is attached before saving, so later changes to this token are stored and
        // logged by AccessTokenChangedHandler.
        accessToken.accessTokenChangedListener = AccessTokenChangedHandler(context)
        accessToken.saveAtStorage(context)

        Logger.d("########## [Auth] setAccessToken -> setLogUserInfo")

        setLogUserInfo(context, accessToken)

        savedAccessToken = accessToken

        scheduleTokenRefresh(context)

        // Login histories and observers are updated only on request; setAccessToken asks for both.
        if (isNeedUpdateLoginHistories) {
            addLoginHistories(context, accessToken)
            AuthObserver.notifyObservers()
        }
    }

    /**
     * Builds and posts the member sign-up request. The listener is wrapped in
     * AccessTokenResultListener, so it always receives a null token from this path.
     */
    public fun requestMemberAuth(
        context: Context,
        publicKey: String,
        joinType: Int,
        providerLoginMap: Map<String, String>,
        list: List<TermsOfServiceData>,
        birth: String,
        nation: String,
        listener: (Result, AccessToken?) -> Unit
    ) {
        // 계정 가입 인증
        val authSignUrl = Constants["auth_sign_url", "https://s-api.onstove.com"]
        val languageCode = Localization.getLanguageString(context)
        val httpHeaders = HeaderProvider.makeHeaders(context, languageCode = languageCode)
        val requestBody = JSONObject()

        // These three keys are written before the map entries, so a map entry with the same key
        // replaces them; the keys written after the loop replace map entries instead.
        requestBody.putIgnoreException("game_version", Utils.getAppVersion(context))
        requestBody.putIgnoreException("join_type", joinType)
        requestBody.putIgnoreException("market_game_id", Constants["market_game_id", ""])

        // user_id is renamed to member_id and password keeps its name, both encrypted with
        // publicKey. A fb_account_list that is not valid JSON is silently dropped, and any other
        // key is copied unchanged.
        providerLoginMap.forEach { (key, value) ->
            when (key) {
                "user_id", "password" -> {
                    requestBody.putIgnoreException(
                        if (key == "user_id") "member_id" else "password",
                        Utils.encrypt(publicKey, value)
                    )
                }

                "fb_account_list" -> {
                    try {
                        requestBody.putIgnoreException("fb_account_list", JSONArray(value))
                    } catch (e: JSONException) {
                    }
                }

                else -> {
                    requestBody.putIgnoreException(key, value)
                }
            }
        }

        requestBody.putIgnoreException("client_key", publicKey)
        // The device id is sent encrypted with the same public key that is sent as client_key.
        requestBody.putIgnoreException("client_did", Utils.encrypt(
            publicKey, Utils.getDeviceId(context)))
        requestBody.putIgnoreException("service_id", Constants["service_id", ""])
        // terms_agree always holds two objects: the environment's game terms first, then the
        // service_id constant's terms.
        requestBody.putIgnoreException(
            "terms_agree",
            JSONArray().apply {
                put(buildGameTermsParams(list))
                put(buildTermsParams(list))
            }
        )

        // birth is sent only for a non-zero join type with a non-empty birth value.
        if (joinType != 0 && birth.isNotEmpty()) {
            requestBody.putIgnoreException("birth", birth)
        }

        // gds_info starts from the gds constant. If it is not valid JSON, the exception skips
        // gds_info entirely.
        try {
            val gds = Constants["gds", "{}"]

            JSONObject(gds).apply {
                // Country data is overridden only when the join type is non-zero and both birth
                // and nation are non-empty; otherwise the constant's values are kept.
                if (joinType != 0 && birth.isNotEmpty() && nation.isNotEmpty()) {
                    put("is_default", false)
                    put("nation", nation)
                }

                requestBody.putIgnoreException("gds_info", this)
            }
        } catch (e: JSONException) {
        }

        requestBody.putIgnoreException("device_info", getDeviceInfo())

        val memberAuthCallback = AccessTokenResultListener(listener)
        val requestUrl = "$authSignUrl/mauth/v5/member"

        Network.performRequest(
            request = Request(
                url = requestUrl,
                method = HttpMethod.POST,
                body = requestBody.toString().toByteArray(Charsets.UTF_8),
                contentType = "application/json",
                headers = httpHeaders
            ).setModule("Auth").setVersion("2.7.2"),
            listener = MemberAuthCallback(memberAuthCallback)
        )
    }

    /**
     * A cached key answers at once on the caller's thread. Otherwise the init endpoint is called,
     * and on success its key is cached; on failure the listener gets an empty string and the cache
     * is left unchanged.
     */
    public fun fetchPublicKey(
        context: Context,
        listener: (Result, String) -> Unit
    ): Unit {
        if (cachedPublicKey.isNotEmpty()) {
            listener.invoke(Result.successResult, cachedPublicKey)
            return
        }

        val gatewayUrl = Constants["gateway_url", "https://api.onstove.com"]
        val marketGameId = Constants["market_game_id", ""]
        val languageLocalization = Localization.getLanguageString(context)

        val normalHeaders = HeaderProvider.makeHeaders(context, languageCode = languageLocalization)
        val requestBody = JSONObject()

        requestBody.putIgnoreException("game_version", Utils.getAppVersion(context))
        requestBody.putIgnoreException("market_game_id", marketGameId)
        requestBody.putIgnoreException("device_info", getDeviceInfo())

        val initCallback = { result: Result, publicKey: String ->
            if (result.isSuccessful) {
                cachedPublicKey = publicKey
                listener.invoke(result, publicKey)
            } else {
                listener.invoke(result, "")
            }
        }
        val initUrl = "$gatewayUrl/game/v4.0/mo/init"

        Network.performRequest(
            request = Request(
                url = initUrl,
                method = HttpMethod.POST,
                body = requestBody.toString().toByteArray(Charsets.UTF_8),
                contentType = "application/json",
                headers = normalHeaders
            ).setModule("Auth").setVersion("2.7.2"),
            listener = InitializeCallback(initCallback)
        )
    }

    /**
     * Gathers constants and the language code, then builds the provider login body. That body is
     * passed to ProviderLoginBodyCallback together with the provider, the terms, the context, the
     * URL and the listener.
     */
    public fun requestProviderLogin(
        context: Context,
        publicKey: String,
        provider: Provider,
        providerLoginMap: Map<String, String>,
        list: List<TermsOfServiceData>?,
        listener: (Result, AccessToken?) -> Unit
    ) {
        val authSignUrl = Constants["auth_sign_url", "https://s-api.onstove.com"]
        val clientId = Constants["client_id", ""]
        val serviceId = Constants["service_id", ""]
        val languageCode = Localization.getLanguageString(context)

        buildProviderLoginBody(
            publicKey,
            clientId,
            serviceId,
            provider.providerCode,
            Utils.getDeviceId(context),
            providerLoginMap,
            ProviderLoginBodyCallback(provider, list, context, authSignUrl, languageCode, listener)
        )
    }

    /**
     * Synchronous: callback is invoked exactly once with the finished body before this returns.
     */
    public fun buildProviderLoginBody(
        key: String,
        clientId: String,
        serviceId: String,
        providerCode: String,
        deviceId: String,
        authParams: Map<String, String>,
        callback: (JSONObject) -> Unit
    ): Unit {
        val requestBody = JSONObject()

        requestBody.putIgnoreException("client_id", clientId)
        requestBody.putIgnoreException("client_key", key)
        requestBody.putIgnoreException("service_id", serviceId)
        requestBody.putIgnoreException("provider_cd", providerCode)

        val providerData = JSONObject()
        // Unlike requestMemberAuth, the encrypted user_id and password keep their names and go
        // inside provider_data. fb_account_list goes at the top level and is dropped if it is not
        // valid JSON.
        authParams.forEach { (paramKey, paramValue) ->
            when (paramKey) {
                "user_id", "password" -> {
                    providerData.putIgnoreException(
                        paramKey,
                        Utils.encrypt(key, paramValue)
                    )
                }

                "fb_account_list" -> {
                    try {
                        requestBody.putIgnoreException("fb_account_list", JSONArray(paramValue))
                    } catch (e: JSONException) {
                    }
                }

                else -> {
                    providerData.putIgnoreException(paramKey, paramValue)
                }
            }
        }

        requestBody.putIgnoreException("provider_data", providerData)

        // The gds constant is sent unmodified; if it is not valid JSON, gds_info is omitted.
        try {
            val gds = Constants["gds", "{}"]
            requestBody.putIgnoreException(
                "gds_info",
                JSONObject(gds)
            )
        } catch (e: JSONException) {
        }

        val deviceInfo = getDeviceInfo()

        // client_did is placed inside device_info here, whereas requestMemberAuth sends it at the
        // top level.
        deviceInfo.putIgnoreException("client_did", Utils.encrypt(key, deviceId))
        requestBody.putIgnoreException("device_info", deviceInfo)

        callback.invoke(requestBody)
    }

    /**
     * Device info from CommonLog, minus the carrier and runningPlatformType fields.
     */
    public fun getDeviceInfo(): JSONObject {
        val device = CommonLog.makeDeviceInfo()

        device.remove("carrier")
        device.remove("runningPlatformType")
        return device
    }

    /**
     * Same shape as buildTermsParams, but both the terms filter and service_id use
     * getEnvironmentServiceId instead of the service_id constant.
     */
    public fun buildGameTermsParams(termsOfServiceList: List<TermsOfServiceData>): JSONObject {
        val nation = Constants["nation", ""]
        val ip = Constants["ip", ""]
        val termsNos = JSONArray()

        for (termsOfServiceData in termsOfServiceList) {
            if (termsOfServiceData.isAgreed && getEnvironmentServiceId() == termsOfServiceData.serviceId) {
                termsNos.put(termsOfServiceData.sequence)
            }
        }

        val termsParams = JSONObject()
        termsParams.putIgnoreException("service_type", "stove.game_id")
        termsParams.putIgnoreException("service_id", getEnvironmentServiceId())
        termsParams.putIgnoreException("viewarea_id", "STC_REMO")
        termsParams.putIgnoreException("platform", "MOBILE")
        termsParams.putIgnoreException("terms_nos", termsNos)
        termsParams.putIgnoreException("nation", nation)
        termsParams.putIgnoreException("ip", ip)

        return termsParams
    }

    /**
     * Always cancels the previous loop first. A new loop starts only when the current token exists
     * and hasToken() is true, so without a token nothing is left scheduled.
     */
    public fun scheduleTokenRefresh(context: Context) {
        cancelTokenRefresh()

        val currentAccessToken = accessToken
        val hasToken = currentAccessToken != null && currentAccessToken.hasToken()

        if (hasToken) {
            tokenRefreshJob = CoroutineScope(Dispatchers.Default).launch {
                tokenRefreshLoop(context)
            }
        }
    }

    /**
     * memberNumber is read before deleteAccessToken clears the token, so the logout event still
     * carries it.
     */
    @JvmStatic
    public fun logout(context: Context) {
        if (!Constants.enableGUID) {
            return com.fenvozo.member.auth.Auth.logout(context)
        }

        Logger.d("context($context)")

        val memberNumber = accessToken?.user?.memberNumber
        context.logAuthEvent(eventName = "logout", memberNumber = memberNumber)

        deleteAccessToken(context)
    }

    /**
     * Member mode delegates entirely. In GUID mode the token is masked in the debug log, and the
     * result is logged with the member number and then posted to the UI thread.
     */
    @JvmStatic
    public fun activateAccount(
        context: Context,
        memberNumber: Long,
        token: String,
        listener: (Result) -> Unit
    ) {
        if (!Constants.enableGUID) {
            return com.fenvozo.member.auth.Auth.activateAccount(
                context,
                memberNumber,
                token
            ) {
                listener.invoke(it)
            }
        }

        Logger.d("context($context) memberNumber($memberNumber) token(***) listener($listener)")

        val callback = { result: Result ->
            context.logAuthEvent(eventName = "Auth.activateAccount", result = result, memberNumber = memberNumber)

            Logger.d("result($result)")

            val uiResultTask = UiResultTask(listener, result)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultTask)
            Unit
        }
        val requestTask = ActivateAccountRequest(context, token, memberNumber, callback)

        ThreadHelper.runOnDefaultThread(defaultThreadRunnable = requestTask)
    }

    /**
     * Same pattern as activateAccount, without a member number in the logged event.
     */
    @JvmStatic
    public fun cancelWithdrawal(
        context: Context,
        token: String,
        listener: (Result) -> Unit
    ) {
        if (!Constants.enableGUID) {
            return com.fenvozo.member.auth.Auth.cancelWithdrawal(
                context,
                token
            ) {
                listener.invoke(it)
            }
        }

        Logger.d("context($context) token(***) listener($listener)")

        val callback = { result: Result ->
            context.logAuthEvent(eventName = "Auth.cancelWithdrawal", result = result)

            Logger.d("result($result)")

            val uiResultTask = UiResultTask(listener, result)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultTask)
            Unit
        }
        val requestTask = CancelWithdrawalRequest(context, token, callback)

        ThreadHelper.runOnDefaultThread(defaultThreadRunnable = requestTask)
    }

    /**
     * Same pattern as cancelWithdrawal, needing only the context.
     */
    @JvmStatic
    public fun withdraw(
        context: Context,
        listener: (Result) -> Unit
    ) {
        if (!Constants.enableGUID) {
            return com.fenvozo.member.auth.Auth.withdraw(context) {
                listener.invoke(it)
            }
        }

        Logger.d("context($context) listener($listener)")

        val callback = { result: Result ->
            context.logAuthEvent(eventName = "Auth.withdraw", result = result)

            Logger.d("result($result)")

            val uiResultTask = UiResultTask(listener, result)

            ThreadHelper.runOnUiThread(mainThreadRunnable = uiResultTask)
            Unit
        }
        val requestTask = WithdrawRequest(context, callback)

        ThreadHelper.runOnDefaultThread(defaultThreadRunnable = requestTask)
    }

    /**
     * oauth_type is written once for every provider user marked isLogin, so when several are
     * logged in the last one in the list wins.
     */
    public fun setLogUserInfo(context: Context, accessToken: AccessToken) {
        val userInfo = JSONObject()
        userInfo.put("user_id", accessToken.user.userId)
        userInfo.put("token", accessToken.token)

        val providerUsers: List<ProviderUser> = accessToken.user.providerUsers
        if (providerUsers.isNotEmpty()) {
            for (providerUser in providerUsers) {
                if (providerUser.isLogin) {
                    userInfo.put(
                        "oauth_type",
                        "${providerUser.type}"
                    )
                }
            }
        }

        // Character number and world are added only when the profile and each value are non-null.
        val gameProfile = accessToken.user.gameProfile
        if (gameProfile != null) {
            gameProfile.characterNumber?.let {
                userInfo.putIgnoreException("character_no", it)
            }

            gameProfile.world?.let {
                userInfo.putIgnoreException("world_id", it)
            }
        }

        Logger.d("########## [Auth] setLogUserInfo -> Log.setUserInfo")

        Log.setUserInfo(context, userInfo)
    }

    /**
     * Maps the environment constant to a service id. qa and qa2 share a value, and any value not
     * listed, including live, falls to the else branch.
     */
    public fun getEnvironmentServiceId(): String {
        val env = Constants["environment", "live"]

        return when (env) {
            "sandbox" -> "222"
            "qa" -> "274"
            "qa2" -> "274"
            "dev" -> "Stove"
            else -> "10"
        }
    }
}
