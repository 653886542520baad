package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.member.auth.AuthHeaderProvider
import com.fenvozo.member.auth.Provider
import com.fenvozo.member.auth.decodeJson
import org.json.JSONObject

/** The headers of Email's calls: the platform's, with the member's bearer token when given. */
object ApiRequestHeaders {
    /**
     * A null token adds no Authorization header. In a map sum the right side wins, so this bearer
     * value replaces any Authorization header the platform headers already hold.
     */
    fun buildHeaders(context: Context, token: String? = null, language: String? = null): Map<String, String> =
        AuthHeaderProvider.createHeaders(context, language) + token?.let { mapOf("Authorization" to "bearer $it") }.orEmpty()

    /** Asks for the verification mail of the member's certified email (the body may name another). */
    fun sendRequest(gatewayUrl: String, memberNumber: Long, headers: Map<String, String>, body: JSONObject, listener: (Result) -> Unit) {
        // The member number is only a path segment. The email to verify, if it differs from the
        // certified one, goes in the body.
        send("$gatewayUrl/mauth/v3/certified_email/member_no/$memberNumber", HttpMethod.POST, headers, body, ResultResponseListener(listener))
    }
}

/** Sends one of Email's calls as module AuthUI. */
internal fun send(url: String, method: HttpMethod, headers: Map<String, String>, body: JSONObject?, listener: (Result, Response?) -> Unit) {
    // A null body sends no bytes. Otherwise the JSON text goes as UTF-8 bytes, tagged with module
    // "AuthUI" and version "2.7.3".
    val request = Request(url, method, body?.toString()?.toByteArray(), "application/json", headers).setModule("AuthUI").setVersion("2.7.3")
    Network.performRequest(request, listener)
}

/** Hands on the result of a call whose reply carries nothing more. */
class ResultResponseListener(private val callback: (Result) -> Unit) : (Result, Response?) -> Unit {
    /**
     * The reply object is dropped; only the decoded result reaches the callback.
     */
    override fun invoke(result: Result, response: Response?) = decodeJson(result, response) { decoded, _ -> callback(decoded) }
}

typealias CheckPasswordResponseListener = ResultResponseListener
typealias PasswordResetResponseListener = ResultResponseListener
typealias ResetPasswordResponseListener = ResultResponseListener
typealias SignOutResponseListener = ResultResponseListener

/** The public key of the init reply. */
class InitResponseListener(private val callback: (Result, String) -> Unit) : (Result, Response?) -> Unit {
    /**
     * A missing reply or a missing "public_key" field gives "", so callers must check the result
     * before using the key.
     */
    override fun invoke(result: Result, response: Response?) = decodeJson(result, response) { decoded, reply ->
        callback(decoded, reply?.optString("public_key").orEmpty())
    }
}

/** The verified flag and the email of the certified-email reply. */
class CertifiedEmailResponseListener(private val callback: (Result, Boolean, String) -> Unit) : (Result, Response?) -> Unit {
    /**
     * A missing reply or field reads as not verified and an empty email.
     */
    override fun invoke(result: Result, response: Response?) = decodeJson(result, response) { decoded, reply ->
        callback(decoded, reply?.optBoolean("verified") == true, reply?.optString("email").orEmpty())
    }
}

/** Posts a result to the caller's listener on the UI thread. */
class UiResultListener(private val context: Context, private val listener: (Result) -> Unit) : (Result) -> Unit {
    /**
     * The listener always runs on the UI thread, whichever thread the network reply arrives on.
     */
    override fun invoke(result: Result) = ThreadHelper.runOnUiThread { listener(result) }
}

typealias CheckPasswordListener = UiResultListener
typealias PasswordResetListener = UiResultListener
typealias ResetPasswordListener = UiResultListener
typealias VerifyListener = UiResultListener
typealias VerifyAnotherListener = UiResultListener

/**
 * Same as UiResultListener, but it carries the verified flag and the email along with the result.
 */
class CertifiedEmailListener(private val listener: (Result, Boolean, String) -> Unit) : (Result, Boolean, String) -> Unit {
    override fun invoke(result: Result, verified: Boolean, email: String) = ThreadHelper.runOnUiThread { listener(result, verified, email) }
}

/** The captcha headers a caller put in userInfo["header"]. */
@Suppress("UNCHECKED_CAST")
private fun captchaHeaders(userInfo: Map<String, Any>?) = (userInfo?.get("header") as? Map<String, String>).orEmpty()

/**
 * The value is read on each use, so a later change to "auth_sign_url" reaches the next login or
 * register.
 */
private val authSignUrl get() = Constants.get("auth_sign_url", "https://s-api.platform.example")

/**
 * Changes the signed-in member's password once [Email.fetchPublicKey] gave the key; the passwords
 * travel encrypted with it. A failed key fetch is passed on.
 */
open class ChangePasswordWithCurrentTask(
    private val context: Context,
    private val userInfo: Map<String, Any>?,
    private val currentPassword: String,
    private val changePassword: String,
    private val password: String?,
    private val listener: (Result) -> Unit
) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        // A failed key fetch ends here and sends no request, so no password is ever sent
        // unencrypted.
        if (!result.isSuccessful) return UiResultListener(context, listener)(result)
        val body = JSONObject()
            .put("current_password", Utils.encrypt(publicKey, currentPassword))
            .put("new_password", Utils.encrypt(publicKey, changePassword))
            .putOpt("confirm_password", password?.let { Utils.encrypt(publicKey, it) })
        // The captcha headers are added last, so on a clash of names they override the platform
        // and Authorization headers.
        val headers = ApiRequestHeaders.buildHeaders(context, Auth.accessToken?.token) + captchaHeaders(userInfo)
        // The password change goes to "gateway_url", unlike login and register, which use
        // authSignUrl.
        send("${Constants.get("gateway_url", "https://api.platform.example")}/mmember/v3/password", HttpMethod.PUT, headers, body,
            ResultResponseListener(UiResultListener(context, listener)))
    }
}

/**
 * This task passes null user info, so no captcha headers are sent.
 */
class ChangePasswordTask(context: Context, currentPassword: String, changePassword: String, password: String?, listener: (Result) -> Unit) :
    ChangePasswordWithCurrentTask(context, null, currentPassword, changePassword, password, listener)

/**
 * Checks the email and password with the platform (encrypted with its key, the captcha headers
 * along); on success the handler gets the email provider's map of them.
 */
open class LoginTask(
    private val context: Context,
    private val email: String,
    private val password: String,
    private val userInfo: Map<String, Any>?,
    private val handler: (Result, Map<String, String>) -> Unit
) : () -> Unit {
    /**
     * The handler is called directly, not posted to the UI thread; a failed key fetch gives it an
     * empty map.
     */
    override fun invoke() = Email.fetchPublicKey(context) { result, publicKey ->
        if (!result.isSuccessful) return@fetchPublicKey handler(result, emptyMap())
        val body = JSONObject().put("email", Utils.encrypt(publicKey, email)).put("password", Utils.encrypt(publicKey, password))
        // Only a successful check yields the provider map, which holds the email and password as
        // typed, not encrypted.
        send("$authSignUrl/mmember/v3/email/check", HttpMethod.POST, ApiRequestHeaders.buildHeaders(context) + captchaHeaders(userInfo), body,
            ResultResponseListener { checked -> handler(checked, if (checked.isSuccessful) providerMap(email, password) else emptyMap()) })
    }
}

/**
 * The same task as LoginTask; only the argument order differs.
 */
class LoginForGameTask(context: Context, handler: (Result, Map<String, String>) -> Unit, userInfo: Map<String, Any>?, email: String, password: String) :
    LoginTask(context, email, password, userInfo, handler)

private fun providerMap(email: String, password: String) = mapOf(Provider.UserIdKey to email, Provider.PasswordKey to password)

/**
 * Registers the email account with the agreed terms once the key is known; on success the
 * handler gets the email provider's map, to log in with.
 */
class RegisterForGameTask(
    private val handler: (Result, Map<String, String>) -> Unit,
    private val context: Context,
    private val userInfo: Map<String, Any>?,
    private val email: String,
    private val password: String,
    private val list: List<TermsOfServiceData>
) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        if (!result.isSuccessful) return handler(result, emptyMap())
        // A missing "birth" or "nation" in userInfo is sent as "", so both fields are always
        // present.
        val body = JSONObject().put("email", Utils.encrypt(publicKey, email)).put("password", Utils.encrypt(publicKey, password))
            .put("birth", userInfo?.get("birth") ?: "").put("nation", userInfo?.get("nation") ?: "").put("terms", Email.makeTermsParams(list))
        send("$authSignUrl/mmember/v3/email/member", HttpMethod.POST, ApiRequestHeaders.buildHeaders(context) + captchaHeaders(userInfo), body,
            ResultResponseListener { registered -> handler(registered, if (registered.isSuccessful) providerMap(email, password) else emptyMap()) })
    }
}

class RegisterTask(
    private val context: Context,
    private val email: String,
    private val password: String,
    private val userInfo: Map<String, Any>?,
    private val list: List<TermsOfServiceData>,
    private val handler: (Result, Map<String, String>) -> Unit
) : () -> Unit {
    /**
     * The key fetch comes first; RegisterForGameTask then builds and sends the registration.
     */
    override fun invoke() = Email.fetchPublicKey(context, RegisterForGameTask(handler, context, userInfo, email, password, list))
}
