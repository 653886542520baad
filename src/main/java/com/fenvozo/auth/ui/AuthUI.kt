/*
 * Opens the account screens for withdrawal, device management, linking, login and account
 * management. Each screen starts in one of two ways: by launching AuthUiActivity with a "type"
 * extra, or by putting a fragment in the caller's container. Activity flows park a wrapped
 * callback in a static listener field. The matching internal ...Callback function later takes that
 * listener, clears it and calls it once, mapping any canceled result to Result.canceledResult.
 * Fragment flows give the callback straight to the new fragment, and each public flow logs its
 * outcome as a LogEvent and posts the caller's listener to the UI thread.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.User
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AuthUI {

    /**
     * These fields are slots for the Activity flows. Each holds at most one pending callback, so
     * starting the same flow again before it finishes replaces the earlier one. The matching
     * ...Callback function sets the slot back to null before calling it.
     */
    internal var manageDevicesListener: ((Result) -> Unit)? = null
    internal var loginListener: ((Result, AccessToken?) -> Unit)? = null
    internal var linkListener: ((Result, providerCode: String?) -> Unit)? = null
    internal var withdrawListener: ((Result) -> Unit)? = null
    internal var manageAccountListener: ((Result) -> Unit)? = null
    const val ModuleName = "AuthUI"

    @JvmStatic
    fun withdraw(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("listener($listener)")
        val callback = { result: Result ->
            addLogEvent(activity.applicationContext, "AuthUI.withdraw", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(WithdrawResultRunnable(listener, result))
        }
        // Must be set before startActivity: withdrawCallback delivers a result only if this field
        // is still non-null when it runs.
        withdrawListener = callback
        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        intent.putExtra("type", "withdraw")
        activity.startActivity(intent)
    }

    /**
     * Replaces the calling fragment with a WithdrawFragment in the same container and adds the
     * transaction to the back stack, so Back returns to the caller. The callback lives on the new
     * fragment, not in withdrawListener.
     */
    @JvmStatic
    fun withdraw(fragment: Fragment, listener: (Result) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")
        // requireContext and requireActivity throw IllegalStateException for a detached fragment,
        // so this overload must be called while the fragment is attached.
        val context = fragment.requireContext()
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        val withdrawFragment = WithdrawFragment()
        withdrawFragment.callback = { result ->
            addLogEvent(context, "AuthUI.withdraw", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(WithdrawFragmentResultRunnable(listener, result))
        }
        // commit only schedules the transaction; the swap happens when the FragmentManager next
        // runs its pending transactions.
        fragmentManager.beginTransaction()
            .replace(getFragmentContainerId(fragment), withdrawFragment, "d2")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Follows the Activity withdraw pattern: the wrapped callback waits in manageDevicesListener
     * until manageDevicesCallback consumes it, and the "type" extra names the flow.
     */
    @JvmStatic
    fun manageDevices(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        val callback = { result: Result ->
            addLogEvent(activity.applicationContext, "AuthUI.manageDevices", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(ManageDevicesResultRunnable(listener, result))
        }
        manageDevicesListener = callback
        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        intent.putExtra("type", "manageDevices")
        activity.startActivity(intent)
    }

    @JvmStatic
    fun manageDevices(fragment: Fragment, listener: (Result) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")
        // Taken now, while the fragment is attached: the result may come after it has gone.
        val context = fragment.requireContext()
        val callback = { result: Result ->
            addLogEvent(context, "AuthUI.manageDevices", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(ManageDevicesFragmentResultRunnable(listener, result))
        }
        // The wrapped callback is handed to ManageDevicesTask, and that task is passed as the
        // listener of the internal overload, with sessionID set to null.
        val task = ManageDevicesTask(callback)
        manageDevices(fragment, null, task)
    }

    /**
     * There are three outcomes. With no access token, the caller gets Auth.unauthorizedErrorResult
     * at once. With GUID enabled or a guest user, the link screen opens. Any other signed-in user
     * gets Result.successResult without any UI. providerCode is null in both immediate cases.
     */
    @JvmStatic
    fun link(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        val callback = { result: Result, providerCode: String? ->
            addLogEvent(activity.applicationContext, "AuthUI.link", result, providerCode)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(LinkResultRunnable(listener, result))
        }
        // The elvis branch covers a missing access token.
        Auth.accessToken?.let {
            if (Constants.enableGUID || it.user.isGuest) {
                linkListener = callback
                val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
                intent.putExtra("type", "link")
                activity.startActivity(intent)
            } else {
                callback(Result.successResult, null)
            }
        } ?: callback(Auth.unauthorizedErrorResult, null)
    }

    /**
     * Unlike the Activity overload, this checks neither the access token nor the guest flag.
     * Constants.enableGUID alone chooses between LinkGuidFragment and LinkAccountFragment, and
     * each gets its own result runnable.
     */
    @JvmStatic
    fun link(fragment: Fragment, listener: (Result) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")
        val context = fragment.requireContext()
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        if (Constants.enableGUID) {
            val linkGuidFragment = LinkGuidFragment()
            linkGuidFragment.callback = { result, providerCode ->
                addLogEvent(context, "AuthUI.link", result, providerCode)
                Logger.d("result($result)")
                ThreadHelper.runOnUiThread(LinkFragmentResultRunnable(listener, result))
            }
            fragmentManager.beginTransaction()
                .replace(getFragmentContainerId(fragment), linkGuidFragment, "k7")
                .addToBackStack(null)
                .commit()
        } else {
            val linkDefaultFragment = LinkAccountFragment()
            linkDefaultFragment.callback = { result, providerCode ->
                addLogEvent(context, "AuthUI.link", result, providerCode)
                Logger.d("result($result)")
                ThreadHelper.runOnUiThread(LinkDefaultResultRunnable(listener, result))
            }
            fragmentManager.beginTransaction()
                .replace(getFragmentContainerId(fragment), linkDefaultFragment, "p0")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Reading and clearing linkListener before the call makes any second call a no-op. Example: a
     * result whose isCanceled is true reaches the caller as Result.canceledResult, any other
     * result passes through unchanged, and providerCode is forwarded as given.
     */
    internal fun linkCallback(result: Result, providerCode: String?) {
        linkListener?.let {
            linkListener = null
            it((result.takeUnless { result.isCanceled } ?: Result.canceledResult), providerCode)
        }
    }

    /**
     * Does not touch loginListener itself. It runs LoginTaskRunnable through
     * ThreadHelper.runOnDefaultThread with the wrapped callback, and startLoginActivity is what
     * later fills the slot for loginCallback.
     */
    @JvmStatic
    fun login(activity: Activity, listener: (Result, AccessToken?) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        val callback = { result: Result, accessToken: AccessToken? ->
            addLogEvent(activity.applicationContext, "AuthUI.login", result)
            Logger.d("result($result) accessToken($accessToken)")
            ThreadHelper.runOnUiThread(LoginResultRunnable(listener, result, accessToken))
        }
        ThreadHelper.runOnDefaultThread(LoginTaskRunnable(activity, callback))
    }

    /**
     * Follows the consume-once rule of linkCallback; accessToken is passed on as given, null
     * included.
     */
    internal fun loginCallback(result: Result, accessToken: AccessToken?) {
        loginListener?.let {
            loginListener = null
            it(result.takeUnless { result.isCanceled } ?: Result.canceledResult, accessToken)
        }
    }

    /**
     * Fails fast with Auth.unauthorizedErrorResult when there is no access token. The slot is
     * filled only when the screen is actually started, so a fast failure leaves any earlier
     * pending manageAccount callback in place.
     */
    @JvmStatic
    fun manageAccount(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        val callback = { result: Result ->
            addLogEvent(activity.applicationContext, "AuthUI.manageAccount", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(ManageAccountResultRunnable(listener, result))
        }
        if (Auth.accessToken == null) {
            callback(Auth.unauthorizedErrorResult)
        } else {
            manageAccountListener = callback
            val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
            intent.putExtra("type", "manageAccount")
            activity.startActivity(intent)
        }
    }

    /**
     * Consumes manageAccountListener once and maps canceled results to Result.canceledResult; does
     * nothing when no flow is pending.
     */
    internal fun manageAccountCallback(result: Result) {
        manageAccountListener?.let {
            manageAccountListener = null
            it(result.takeUnless { result.isCanceled } ?: Result.canceledResult)
        }
    }

    /**
     * Replaces the list read through providers and logs the provider codes as a JSON array.
     * Example: two providers with codes "GP" and "FB" give the parameters
     * {"providers":["GP","FB"]}.
     */
    @JvmStatic
    fun setProviders(context: Context, providers: List<Provider>) {
        AuthUI.providers = providers
        val providersArray = JSONArray(providers.map { it.providerCode })
        val extra = JSONObject()
        extra.putIgnoreException("providers", providersArray)
        Log.add(context, LogEvent("AuthUI.providers", parameters = extra))
        Logger.d("context($context) providers($providers)")
    }

    /**
     * Unlike the public overloads, this records no LogEvent. It only writes the result to Logger
     * and posts the listener to the UI thread through ManageDevicesCallbackRunnable. The new
     * fragment replaces the caller in its parent container and goes on the back stack.
     */
    internal fun manageDevices(
        fragment: Fragment,
        sessionID: String? = null,
        listener: (Result) -> Unit
    ) {
        val activity = fragment.requireActivity()
        val fragmentManager = activity.supportFragmentManager
        val manageDevicesFragment = ManageDevicesFragment()
        manageDevicesFragment.callback = { result ->
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(ManageDevicesCallbackRunnable(listener, result))
        }
        fragmentManager.beginTransaction()
            .replace(getFragmentContainerId(fragment), manageDevicesFragment, "r7")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Clears manageDevicesListener before calling it, so only the first result after
     * manageDevices(activity, ...) reaches the caller.
     */
    internal fun manageDevicesCallback(result: Result) {
        manageDevicesListener?.let {
            manageDevicesListener = null
            it(result.takeUnless { result.isCanceled } ?: Result.canceledResult)
        }
    }

    /**
     * Follows the same consume-once and cancel-mapping rules for withdrawListener; a call with no
     * pending withdrawal is ignored.
     */
    internal fun withdrawCallback(result: Result) {
        withdrawListener?.let {
            withdrawListener = null
            it(result.takeUnless { result.isCanceled } ?: Result.canceledResult)
        }
    }

    /**
     * Passes the post-login step to TermsOfServiceUI.agree; PostLoginTermsListener is built with
     * the login listener and the activity.
     */
    internal fun handlePostLogin(activity: Activity, listener: (Result, AccessToken?) -> Unit) {
        TermsOfServiceUI.agree(activity, PostLoginTermsListener(listener, activity))
    }

    /**
     * Fills loginListener before starting AuthUiActivity so that loginCallback can reach it,
     * overwriting any pending login listener. A non-null result rides along in the "result" extra,
     * which needs Result to be a type putExtra accepts.
     */
    internal fun startLoginActivity(
        activity: Activity,
        listener: (Result, AccessToken?) -> Unit,
        result: Result?
    ) {
        loginListener = listener
        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        if (result != null) {
            intent.putExtra("result", result)
        }
        activity.startActivity(intent)
    }

    /**
     * The comparison with true turns a null chain into false, so both a missing token and an
     * unverified device give false.
     */
    internal fun verifiedDevice(): Boolean {
        return Auth.accessToken?.user?.verifiedDevice == true
    }

    // Removes this member's stored login histories whose provider type is 1
    internal fun deleteLoginHistories(activity: Activity, accessToken: AccessToken) {
        val memberNumber = accessToken.user.memberNumber
        // Deletes each matching entry with its own call while looping over the list fetched once
        // before the loop.
        for (loginHistory in AccessToken.getLoginHistories(activity)) {
            if (loginHistory.memberNumber == memberNumber && loginHistory.providerType == EmailProvider.ProviderType) {
                AccessToken.deleteLoginHistories(activity, listOf(loginHistory))
            }
        }
    }

    /**
     * Resolves the hosting activity's FragmentManager and delegates; requireActivity throws if the
     * fragment is detached.
     */
    internal fun startWebView(
        fragment: Fragment,
        transactionId: String,
        url: String,
        headers: Map<String, String>? = emptyMap(),
        listener: (Result) -> Unit
    ) {
        Logger.d("fragment($fragment) transactionId($transactionId) url($url) headers($headers) listener($listener)")
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        startWebView(fragmentManager, transactionId, url, headers, listener)
    }

    /**
     * Adds the WebViewFragment rather than replacing anything, so it sits on top of whatever is in
     * R.id.frame, which must exist in the current layout. A null headers map becomes empty, and
     * the callback is posted to the UI thread without a LogEvent.
     */
    internal fun startWebView(
        fragmentManager: FragmentManager,
        transactionId: String,
        url: String,
        headers: Map<String, String>? = emptyMap(),
        listener: (Result) -> Unit
    ) {
        Logger.d("fragmentManager($fragmentManager) transactionId($transactionId) url($url) headers($headers) listener($listener)")
        val webViewFragment = WebViewFragment()
        webViewFragment.transactionId = transactionId
        webViewFragment.url = url
        webViewFragment.headers = headers ?: emptyMap()
        webViewFragment.callback = { result ->
            ThreadHelper.runOnUiThread(WebViewResultRunnable(listener, result))
        }
        fragmentManager.beginTransaction()
            .add(R.id.frame, webViewFragment, "u6")
            .addToBackStack(null)
            .commit()
    }

    /**
     * This starts empty. It is LocalizedStringHelper's map, which looks keys up here first.
     */
    internal var authUIResourceMap: Map<String, String> by LocalizedStringHelper::resourceMap

    /**
     * Starts empty and is written only by setProviders. Java callers read it through a static
     * getter.
     */
    var providers = listOf<Provider>()
        @JvmStatic get
        private set

    /**
     * Fixed one-entry maps exposed to Java through static getters, each keyed by "userAction".
     */
    @JvmStatic
    val Withdrawal: Map<String, String> = mapOf("userAction" to "withdraw")


    @JvmStatic
    val Sanctioned: Map<String, String> = mapOf("userAction" to "sanction")

    /**
     * Builds one of four shapes. No user gives member number 0 with the second argument true and
     * the guest-number text. A guest gets the same flag with its own member number and a
     * link-account setting. A non-guest without an email provider user passes false twice. A
     * non-guest with one passes its verified flag and email.
     */
    internal fun getManageAccountData(
        context: Context,
        user: User?
    ): ManageAccountData {
        return if (user == null) {
            ManageAccountData(
                0,
                true,
                accountNumberText = ResourceProvider.getString(context, "stove_auth_ui_manage_account_guest_number")
            )
        } else if (user.isGuest) {
            val config = Constants.get("manage_account_config", "")
            // An empty config, unparsable JSON, a missing key or a non-boolean value all give
            // true, because JSONObject.getBoolean throws JSONException in the last three cases.
            // Example: {"enable_link_account":false} gives false.
            val guestAccountConfig = if (config.isEmpty()) {
                true
            } else {
                try {
                    JSONObject(config).getBoolean("enable_link_account")
                } catch (e: JSONException) {
                    true
                }
            }
            ManageAccountData(
                user.memberNumber,
                true,
                guestAccountConfig = guestAccountConfig,
                accountNumberText = getManageAccountNumberText(context, user)
            )
        } else {
            // Only the first provider user of the email type counts, and a null verifiedEmail is
            // passed as false.
            val emailProviderUser = user.providerUsers.firstOrNull { it.type == EmailProvider.ProviderType }
            if (emailProviderUser == null) {
                ManageAccountData(
                    user.memberNumber,
                    false,
                    false,
                    accountNumberText = getManageAccountNumberText(context, user)
                )
            } else {
                ManageAccountData(
                    user.memberNumber,
                    false,
                    true,
                    emailProviderUser.verifiedEmail ?: false,
                    emailProviderUser.email,
                    accountNumberText = getManageAccountNumberText(context, user)
                )
            }
        }
    }

    /**
     * Guests always get the guest-number text, whatever their provider users. Example: main
     * providers with codes "XY" then "GP" yield the Google text, because "XY" matches no branch
     * and the loop moves on.
     */
    internal fun getManageAccountNumberText(context: Context, user: User): String {
        if (user.isGuest) {
            return ResourceProvider.getString(context, "stove_auth_ui_manage_account_guest_number")
        }
        // The first main provider user with a known provider code decides the text
        for (providerUser in user.providerUsers) {
            if (!providerUser.isMain) {
                continue
            }
            when (providerUser.code) {
                "FB" -> {
                    return ResourceProvider.getString(
                        context,
                        "stove_auth_ui_manage_account_facebook_number"
                    )
                }
                "GP" -> {
                    return ResourceProvider.getString(
                        context,
                        "stove_auth_ui_manage_account_google_number"
                    )
                }
                "SM" -> {
                    return ResourceProvider.getString(
                        context,
                        "stove_auth_ui_manage_account_email_number"
                    )
                }
                "TW" -> {
                    return ResourceProvider.getString(
                        context,
                        "stove_auth_ui_manage_account_twitter_number"
                    )
                }
                "APPLE" -> {
                    return ResourceProvider.getString(
                        context,
                        "stove_auth_ui_manage_account_apple_number"
                    )
                }
                "NAVER" -> {
                    return ResourceProvider.getString(
                        context,
                        "stove_auth_ui_manage_account_naver_number"
                    )
                }
            }
        }
        // Reached when no main provider user has one of the six listed codes, including when
        // providerUsers is empty.
        return ""
    }

    
    /**
     * The id of the fragment's parent view becomes the container id, so new fragments replace the
     * caller in that same container. requireView throws if the fragment has no view, and the cast
     * fails if the parent is missing or is not a ViewGroup.
     */
    internal fun getFragmentContainerId(fragment: Fragment): Int {
        val fragmentParent = fragment.requireView().parent
        return (fragmentParent as ViewGroup).id
    }

    /**
     * Builds the parameters as {"result": result.toJSONObject()} and adds "provider" only when a
     * providerCode is given. Log.add then records them under the given name, for example
     * "AuthUI.link".
     */
    internal fun addLogEvent(
        context: Context,
        name: String,
        result: Result,
        providerCode: String? = null
    ) {
        val extra = JSONObject()
        extra.putIgnoreException("result", result.toJSONObject())
        providerCode?.let {
            extra.putIgnoreException("provider", it)
        }
        Log.add(context, LogEvent(name, parameters = extra))
    }
}
