/*
 * Exposes the email-account operations (login, registration, password change and reset, email
 * verification, session sign-out) as static entry points that mostly hop onto the default thread
 * and send JSON requests through Network.performRequest. Each request is built from the gateway or
 * auth-sign base URL in Constants, headers from ApiRequestHeaders (current Auth.accessToken plus
 * the device language) and a module tag, and its reply goes through a response-listener wrapper
 * into a callback object. Password-change and game-registration flows first call fetchPublicKey,
 * which keeps the key from the first successful init request in the shared publicKey field and
 * reuses it afterwards. Login and registration results are logged as analytics events, with
 * captcha submit and verify events when userInfo carries a Captcha-Key header, before the caller's
 * listener is posted to the UI thread.
 */
package com.fenvozo.auth.ui.email

import android.content.Context

import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.ApiRequestHeaders
import com.fenvozo.auth.ui.ChangePasswordTask
import com.fenvozo.auth.ui.ChangePasswordWithCurrentTask
import com.fenvozo.auth.ui.CheckPasswordListener
import com.fenvozo.auth.ui.CheckPasswordResponseListener
import com.fenvozo.auth.ui.CertifiedEmailListener
import com.fenvozo.auth.ui.CertifiedEmailResponseListener
import com.fenvozo.auth.ui.InitResponseListener
import com.fenvozo.auth.ui.LoginCallback
import com.fenvozo.auth.ui.LoginForGameCallback
import com.fenvozo.auth.ui.LoginForGameTask
import com.fenvozo.auth.ui.LoginTask
import com.fenvozo.auth.ui.PasswordResetListener
import com.fenvozo.auth.ui.PasswordResetResponseListener
import com.fenvozo.auth.ui.RegisterCallback
import com.fenvozo.auth.ui.RegisterForGameCallback
import com.fenvozo.auth.ui.RegisterForGameTask
import com.fenvozo.auth.ui.RegisterTask
import com.fenvozo.auth.ui.RemoveAllSessionResultRunnable
import com.fenvozo.auth.ui.ResetPasswordListener
import com.fenvozo.auth.ui.ResetPasswordResponseListener
import com.fenvozo.auth.ui.SignOutResponseListener
import com.fenvozo.auth.ui.VerifyAnotherListener
import com.fenvozo.auth.ui.VerifyListener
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

import org.json.JSONArray
import org.json.JSONObject

object Email {

    const val Domain = "com.fenvozo.auth.email"

    /**
     * The values go to ChangePasswordTask, which is the listener of fetchPublicKey, so the task
     * receives the init result and the key before doing anything with the passwords.
     */
    @JvmStatic
    fun changePassword(
        context: Context,
        currentPassword: String,
        changePassword: String,
        password: String?,
        listener: (Result) -> Unit
    ) {
        // Secret arguments are logged as the literal word ignored, never their values; the same
        // pattern recurs in every entry point.
        Logger.d("context($context) password(ignored) currentPassword(ignored) listener($listener)")

        // fetchPublicKey issues a network request when the key is not cached yet, so it is started
        // off the calling thread.
        ThreadHelper.runOnDefaultThread {
            val callback = ChangePasswordTask(
                context,
                currentPassword,
                changePassword,
                password,
                listener
            )
            fetchPublicKey(context, callback)
        }
    }

    /**
     * Same flow as the overload above but with ChangePasswordWithCurrentTask, which also receives
     * userInfo, and a captcha.submit event logged first when userInfo holds a captcha key.
     */
    @JvmStatic
    fun changePassword(
        context: Context,
        currentPassword: String,
        changePassword: String,
        password: String?,
        userInfo: Map<String, Any>?,
        listener: (Result) -> Unit
    ) {
        Logger.d("context($context) password(ignored) currentPassword(ignored) listener($listener)")
        // Logged on the calling thread before the work is queued, so the submit event always
        // precedes anything the task reports.
        userInfo?.let {
            if (hasCaptchaKey(it)) {
                logEvent(context, "captcha.submit", type = "changePassword")
            }
        }

        ThreadHelper.runOnDefaultThread {
            val callback = ChangePasswordWithCurrentTask(
                context,
                userInfo,
                currentPassword,
                changePassword,
                password,
                listener
            )
            fetchPublicKey(context, callback)
        }
    }

    /**
     * Sends the plain password to the check_password endpoint with no public-key step; the reply
     * is parsed by CheckPasswordResponseListener and handed to CheckPasswordListener.
     */
    @Deprecated("Deprecated : Use the api `changePassword()`")
    @JvmStatic
    fun confirmPassword(context: Context, password: String, listener: (Result) -> Unit) {
        Logger.d("context($context) password(ignored) listener($listener)")

        ThreadHelper.runOnDefaultThread {
            val accessToken = Auth.accessToken
            val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
            val language = Localization.getLanguageString(context)
            val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token, language)
            val json = JSONObject().apply {
                putIgnoreException(prop = "accountType", value = 1)
                putIgnoreException(prop = "market_game_id", value = Constants.get("market_game_id", ""))
                // Without a signed-in user the body carries member number 0 instead of failing
                // locally, so the server decides how to answer.
                putIgnoreException(prop = "member_no", value = accessToken?.user?.memberNumber ?: 0L)
                putIgnoreException(prop = "password", value = password)
            }
            val callback = CheckPasswordListener(context, listener)
            val request =
                Request("$gatewayUrl/mmember/v2/check_password", HttpMethod.POST, json.toString().toByteArray(), "application/json", headers)
                    .setModule("AuthUI")
                    .setVersion("2.7.3")
            Network.performRequest(request, CheckPasswordResponseListener(callback))
        }
    }

    /**
     * Asks the gateway for the certified email of the current member; the listener receives a
     * Result, a Boolean and a String as produced by CertifiedEmailListener.
     */
    @JvmStatic
    fun fetchVerified(context: Context, listener: (Result, Boolean, String) -> Unit) {
        Logger.d("context($context) listener($listener)")

        ThreadHelper.runOnDefaultThread {
            val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
            val accessToken = Auth.accessToken
            // With no access token the path becomes certified_email/member_no/0.
            val memberNumber = accessToken?.user?.memberNumber ?: 0L
            val language = Localization.getLanguageString(context)
            val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token, language)
            val callback = CertifiedEmailListener(listener)
            val request =
                Request("$gatewayUrl/mauth/v3/certified_email/member_no/$memberNumber", HttpMethod.GET, null, "application/json", headers)
                    .setModule("AuthUI")
                    .setVersion("2.7.3")
            Network.performRequest(request, CertifiedEmailResponseListener(callback))
        }
    }

    /**
     * Posts a password-reset request to the auth-sign host rather than the gateway.
     */
    @JvmStatic
    fun findPassword(context: Context, email: String, listener: (Result) -> Unit) {
        Logger.d("context($context) email(ignored) listener($listener)")

        ThreadHelper.runOnDefaultThread {
            val authSignUrl = Constants.get("auth_sign_url", "https://s-api.platform.example")
            val accessToken = Auth.accessToken
            val language = Localization.getLanguageString(context)
            // Unlike most requests here, the language is not passed into the headers; it travels
            // in the JSON body instead.
            val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token)
            val json = JSONObject().apply {
                // The email is sent only when there is no access token; a signed-in call sends
                // just the language.
                if (accessToken?.token == null) {
                    putIgnoreException(prop = "email", value = email)
                }
                putIgnoreException(prop = "language", value = language)
            }
            val callback = PasswordResetListener(context, listener)
            val request = Request("$authSignUrl/mmember/v3/password/reset", HttpMethod.POST, json.toString().toByteArray(), "application/json", headers)
                .setModule("AuthUI")
                .setVersion("2.7.3")
            Network.performRequest(request, PasswordResetResponseListener(callback))
        }
    }

    /**
     * LoginTask runs on the default thread and reports to loginResultHandler, which logs and then
     * forwards the result and map to the caller on the UI thread.
     */
    @JvmStatic
    fun login(context: Context, email: String, password: String, userInfo: Map<String, Any>?, listener: (Result, Map<String, String>) -> Unit) {
        Logger.d("context($context) email(ignored) password(ignored) userInfo($userInfo) listener($listener)")
        // A captcha key is detected under userInfo["header"]["Captcha-Key"]; see hasCaptchaKey.
        userInfo?.let {
            if (hasCaptchaKey(it)) {
                logEvent(context, "captcha.submit", type = "login")
            }
        }

        // Runs on whatever thread LoginTask calls it from; the event carries the result and the
        // email provider code as join_method.
        val loginResultHandler: (Result, Map<String, String>) -> Unit = { result, map ->
            logEvent(context, "Email.login", result = result, provider = EmailProvider())
            userInfo?.let {
                if (hasCaptchaKey(it)) {
                    logEvent(context, "captcha.verify", result = result, type = "login")
                }
            }

            Logger.d("result($result) map(ignored)")
            ThreadHelper.runOnUiThread(LoginCallback(listener, result, map))
        }

        // Unlike changePassword, login does not fetch the public key here.
        ThreadHelper.runOnDefaultThread(LoginTask(context, email, password, userInfo, loginResultHandler))
    }

    /**
     * Same flow as login, with LoginForGameTask and LoginForGameCallback and an event named
     * Email.loginForGame; the captcha events still use the type login.
     */
    @JvmStatic
    fun loginForGame(
        context: Context, email: String, password: String, userInfo: Map<String, Any>?,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        Logger.d("context($context) email(ignored) password(ignored) userInfo($userInfo) listener($listener)")
        userInfo?.let {
            if (hasCaptchaKey(it)) {
                logEvent(context, "captcha.submit", type = "login")
            }
        }

        val loginResultHandler: (Result, Map<String, String>) -> Unit = { result, map ->
            logEvent(context, "Email.loginForGame", result = result, provider = EmailProvider())
            userInfo?.let {
                if (hasCaptchaKey(it)) {
                    logEvent(context, "captcha.verify", result = result, type = "login")
                }
            }

            Logger.d("result($result) map(ignored)")
            ThreadHelper.runOnUiThread(LoginForGameCallback(listener, result, map))
        }

        // LoginForGameTask takes its arguments in a different order from LoginTask, handler second
        // and credentials last.
        ThreadHelper.runOnDefaultThread(LoginForGameTask(context, loginResultHandler, userInfo, email, password))
    }

    /**
     * The terms list is passed to RegisterTask unchanged; makeTermsParams shows how agreed terms
     * are turned into request parameters.
     */
    @JvmStatic
    fun register(
        context: Context,
        email: String,
        password: String,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, Any>?,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        Logger.d(
            "context($context) email(ignored) password(ignored) list($list) userInfo($userInfo) listener($listener)"
        )
        userInfo?.let {
            if (hasCaptchaKey(it)) {
                logEvent(context, "captcha.submit", type = "register")
            }
        }

        // Logs Email.register and, with a captcha key, captcha.verify, then posts RegisterCallback
        // to the UI thread.
        val registerResultHandler: (Result, Map<String, String>) -> Unit = { result, map ->
            logEvent(context, "Email.register", result = result, provider = EmailProvider())
            userInfo?.let {
                if (hasCaptchaKey(it)) {
                    logEvent(context, "captcha.verify", result = result, type = "register")
                }
            }

            Logger.d("result($result) map(ignored)")
            ThreadHelper.runOnUiThread(RegisterCallback(listener, result, map))
        }

        // RegisterTask is queued on the default thread without a public-key step.
        ThreadHelper.runOnDefaultThread(RegisterTask(context, email, password, userInfo, list, registerResultHandler))
    }

    /**
     * userInfo defaults to null, so Kotlin callers may omit it; Java callers see the full
     * parameter list.
     */
    @JvmStatic
    fun registerForGame(
        context: Context,
        email: String,
        password: String,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, Any>? = null,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        Logger.d(
            "context($context) email(ignored) password(ignored) list($list) userInfo($userInfo) listener($listener)"
        )
        userInfo?.let {
            if (hasCaptchaKey(it)) {
                logEvent(context, "captcha.submit", type = "register")
            }
        }

        val registerResultHandler: (Result, Map<String, String>) -> Unit = { result, map ->
            logEvent(context, "Email.registerForGame", result = result, provider = EmailProvider())
            userInfo?.let {
                if (hasCaptchaKey(it)) {
                    logEvent(context, "captcha.verify", result = result, type = "register")
                }
            }

            Logger.d("result($result) map(ignored)")
            ThreadHelper.runOnUiThread(RegisterForGameCallback(listener, result, map))
        }

        // Called on the caller's thread, not queued first; fetchPublicKey builds and performs the
        // init request right here when no key is cached, then RegisterForGameTask receives the
        // result and key.
        fetchPublicKey(context, RegisterForGameTask(registerResultHandler, context, userInfo, email, password, list))
    }

    /**
     * PUTs the new password to the gateway password endpoint together with logoutType, which is
     * added to the body even when it is null.
     */
    @Deprecated("Deprecated : User the api `changePassword()`")
    @JvmStatic
    fun resetPassword(context: Context, password: String, logoutType: String?, listener: (Result) -> Unit) {
        Logger.d("context($context) password(ignored) logoutType($logoutType) listener($listener)")

        ThreadHelper.runOnDefaultThread {
            val accessToken = Auth.accessToken
            val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
            val language = Localization.getLanguageString(context)
            val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token, language)
            val json = JSONObject().apply {
                putIgnoreException(prop = "accountType", value = 1)
                putIgnoreException(prop = "logoutType", value = logoutType)
                putIgnoreException(prop = "member_no", value = accessToken?.user?.memberNumber ?: 0L)
                putIgnoreException(prop = "password", value = password)
            }
            val callback = ResetPasswordListener(context, listener)
            val request = Request("$gatewayUrl/mmember/v2/password", HttpMethod.PUT, json.toString().toByteArray(), "application/json", headers)
                .setModule("AuthUI")
                .setVersion("2.7.3")
            Network.performRequest(request, ResetPasswordResponseListener(callback))
        }
    }

    /**
     * Sends an empty JSON body through ApiRequestHeaders.sendRequest for the current member, 0
     * when not signed in, and lets VerifyListener handle the reply.
     */
    @JvmStatic
    fun verify(context: Context, listener: (Result) -> Unit) {
        Logger.d("context($context) listener($listener)")

        ThreadHelper.runOnDefaultThread {
            val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
            val accessToken = Auth.accessToken
            val memberNumber = accessToken?.user?.memberNumber ?: 0L
            val language = Localization.getLanguageString(context)
            val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token, language)
            ApiRequestHeaders.sendRequest(gatewayUrl, memberNumber, headers, JSONObject(), VerifyListener(context, listener))
        }
    }

    /**
     * Same as verify but with the address to verify in the body and VerifyAnotherListener as the
     * handler.
     */
    @JvmStatic
    fun verifyAnother(context: Context, email: String, listener: (Result) -> Unit) {
        Logger.d("context($context) email(ignored) listener($listener)")

        ThreadHelper.runOnDefaultThread {
            val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
            val accessToken = Auth.accessToken
            val memberNumber = accessToken?.user?.memberNumber ?: 0L
            val language = Localization.getLanguageString(context)
            val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token, language)
            val json = JSONObject().apply { putIgnoreException(prop = "email", value = email) }
            ApiRequestHeaders.sendRequest(gatewayUrl, memberNumber, headers, json, VerifyAnotherListener(context, listener))
        }
    }

    /**
     * Parameters are added only when non-null, e.g. logEvent(ctx, "captcha.submit", type =
     * "login") yields params {"type":"login"} with no result or join_method.
     */
    private fun logEvent(
        context: Context,
        eventName: String,
        result: Result? = null,
        provider: Provider? = null,
        type: String? = null
    ) {
        val params = JSONObject()
        result?.let { params.putIgnoreException(prop = "result", value = it.toJSONObject()) }
        type?.let { params.putIgnoreException(prop = "type", value = it) }
        provider?.let { params.putIgnoreException(prop = "join_method", value = it.providerCode) }
        Log.add(context, LogEvent(eventName, parameters = params))
    }

    /**
     * Filled only by PublicKeyCallback after a successful init; while it is empty each
     * fetchPublicKey call sends a new init request.
     */
    private var publicKey = ""

    /**
     * Returns the cached key at once with Result.successResult when one exists; otherwise posts
     * the init request and lets PublicKeyCallback cache and forward the reply.
     */
    fun fetchPublicKey(context: Context, listener: (Result, String) -> Unit) {
        // The cached path calls the listener synchronously on the caller's thread, while the
        // network path calls it from whatever thread InitResponseListener uses.
        if (publicKey.isNotEmpty()) {
            listener(Result.successResult, publicKey)
            return
        }

        val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
        val marketGameId = Constants.get("market_game_id", "")
        val language = Localization.getLanguageString(context)
        // No access token is passed, so the init request carries only the language and the default
        // headers.
        val headers = ApiRequestHeaders.buildHeaders(context, language = language)
        val json = JSONObject().apply {
            putIgnoreException(prop = "game_version", value = Utils.getAppVersion(context))
            putIgnoreException(prop = "market_game_id", value = marketGameId)
            // Device info is sent with the carrier and running-platform fields removed; see
            // makeFilteredDeviceInfo.
            putIgnoreException(prop = "device_info", value = makeFilteredDeviceInfo())
        }
        val callback = PublicKeyCallback(listener)
        val request = Request(url = "$gatewayUrl/game/v4.0/mo/init", method = HttpMethod.POST, body = json.toString().toByteArray(), contentType = "application/json", headers = headers)
            .setModule("AuthUI")
            .setVersion("2.7.3")
        Network.performRequest(request, InitResponseListener(callback))
    }

    /**
     * Example: {"header": {"Captcha-Key": "x"}} gives true; {"header": "x"} gives false because
     * the value is not a map; null or a map without header also gives false.
     */
    fun hasCaptchaKey(userInfo: Map<String, Any>?): Boolean {
        if (userInfo != null && userInfo.containsKey("header")) {
            (userInfo["header"] as? Map<*, *>)?.let { header ->
                if (header.containsKey("Captcha-Key")) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * On failure the listener gets an empty key and publicKey is left untouched, so a later call
     * tries the init request again.
     */
    private class PublicKeyCallback(private val listener: (Result, String) -> Unit) : (Result, String) -> Unit {
        override fun invoke(result: Result, publicKey: String) {
            if (result.isSuccessful) {
                Email.publicKey = publicKey
                listener(result, publicKey)
            } else {
                listener(result, "")
            }
        }
    }

    /**
     * Maps the environment constant by exact string match, for example qa and qa2 both give 274
     * and any unknown value, including the default live, gives 10.
     */
    fun getEnvironmentCode(): String {
        return when (Constants.get("environment", "live")) {
            "dev" -> "Stove"
            "sandbox" -> "222"
            "qa" -> "274"
            "qa2" -> "274"
            else -> "10"
        }
    }

    // Signs out the remote login sessions of the current account
    fun removeAllSession(context: Context, listener: (Result) -> Unit) {
        Logger.d("context($context) listener($listener)")
        val authSignUrl = Constants.get("auth_sign_url", "https://s-api.platform.example")
        val accessToken = Auth.accessToken
        // Built with the token but without a language; unlike most entry points this one is not
        // queued on the default thread, so the request is prepared on the caller's thread.
        val headers = ApiRequestHeaders.buildHeaders(context, accessToken?.token)
        val json = JSONObject().apply {
            putIgnoreException(prop = "session_type", value = "REMOTE_LOGOUT")
        }
        val callback = RemoveSessionCallback(context, listener)
        val request = Request("$authSignUrl/sign/v1.0/user/signout", HttpMethod.POST, json.toString().toByteArray(), "application/json", headers)
            .setModule("AuthUI")
            .setVersion("2.7.3")
        Network.performRequest(request, SignOutResponseListener(callback))
    }

    /**
     * Logs Email.removeAllSession with the result, then posts RemoveAllSessionResultRunnable to
     * the UI thread so the caller's listener runs there.
     */
    private class RemoveSessionCallback(private val context: Context, private val listener: (Result) -> Unit) :
        (Result) -> Unit {
        override fun invoke(result: Result) {
            logEvent(context, "Email.removeAllSession", result = result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(RemoveAllSessionResultRunnable(listener, result))
        }
    }

    /**
     * Collects the sequence of each term that is agreed and belongs to the configured service_id,
     * e.g. with service_id A the items (agreed, A, 1), (not agreed, A, 2), (agreed, B, 3) give
     * terms_nos [1]; an empty list gives an empty array.
     */
    internal fun makeTermsParams(list: List<TermsOfServiceData>): JSONObject {
        val serviceId = Constants.get("service_id", "")
        val nation = Constants.get("nation", "")
        val ip = Constants.get("ip", "")
        val terms_nos = JSONArray()
        list.forEach {
            // serviceId defaults to an empty string, so only terms whose serviceId is exactly
            // equal are kept.
            if (it.isAgreed && serviceId == it.serviceId) {
                terms_nos.put(it.sequence)
            }
        }

        return JSONObject().apply {
            putIgnoreException(prop = "service_type", value = "stove.game_id")
            putIgnoreException(prop = "service_id", value = serviceId)
            putIgnoreException(prop = "viewarea_id", value = "STC_REMO")
            putIgnoreException(prop = "platform", value = "MOBILE")
            putIgnoreException(prop = "terms_nos", value = terms_nos)
            putIgnoreException(prop = "nation", value = nation)
            putIgnoreException(prop = "ip", value = ip)
        }
    }

    /**
     * Removes the two keys from the map returned by CommonLog.makeDeviceInfo before it is sent in
     * the init body.
     */
    private fun makeFilteredDeviceInfo(): JSONObject {
        val deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        return deviceInfo
    }

    /**
     * Server error codes that callers compare against Result values; the AuthSign variants are the
     * codes for the same cases when the auth-sign host answers.
     */
    const val UnRegisteredEmailServerError = 10102
    const val UnRegisteredEmailServerError_AuthSign = 43000
    const val WrongPasswordServerError = 10101
    const val AlreadyRegisteredEmailServerError = 10124
    const val InvalidPasswordRulesServerError = 10168
    const val InvalidPasswordRulesServerError_AuthSign = 41004

    // 재설정하려는 비밀번호가 기존과 같을 때
    const val DidNotChangeServerError = 10171
    /**
     * Further server error codes kept alongside the others for callers to match.
     */
    const val AlreadyVerifiedEmailServerError = 10140
    const val DoLogin = 30101
}
