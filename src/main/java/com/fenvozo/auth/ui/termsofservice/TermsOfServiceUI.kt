/*
 * Shows or fetches the terms of service and returns the outcome to callers that are either
 * activities or fragments. Each public agree, agreeForRegister and agreeForRegisterGame entry
 * point logs the result under its own step name. It then posts the listener call to the UI thread
 * through a notifier that matches the kind of caller. agree only asks TermsOfService.fetch for the
 * data. The register flows build one terms page URL from constants, locale, app name, provider and
 * theme settings, then open it as AuthUiActivity or as a TermsOfServiceFragment stacked over the
 * calling fragment. The activity path keeps its listener in the shared pendingListener until
 * callback runs, while the fragment path gives it to the new fragment.
 */
package com.fenvozo.auth.ui.termsofservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.ActivityAgreeNotifier
import com.fenvozo.auth.ui.ActivityFetchCallback
import com.fenvozo.auth.ui.ActivityGameRegisterNotifier
import com.fenvozo.auth.ui.ActivityRegisterNotifier
import com.fenvozo.auth.ui.ActivityRegisterProviderNotifier
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.FragmentAgreeNotifier
import com.fenvozo.auth.ui.FragmentFetchCallback
import com.fenvozo.auth.ui.FragmentGameRegisterNotifier
import com.fenvozo.auth.ui.FragmentRegisterNotifier
import com.fenvozo.auth.ui.FragmentRegisterProviderNotifier
import com.fenvozo.auth.ui.TermsOfServiceFragment
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONException
import org.json.JSONObject

object TermsOfServiceUI {
    /**
     * Set by openTermsOfServiceActivity and emptied by callback, so it holds at most one listener.
     * Opening the activity again before a result arrives replaces the earlier listener, and that
     * earlier listener is never called.
     */
    var pendingListener: ((Result, List<TermsOfServiceData>) -> Unit)? = null

    /** Delivers the terms screen's result to the pending listener, once. */
    internal fun callback(result: Result, list: List<TermsOfServiceData>) {
        // also clears the field before invoke runs, so a second callback finds null and does
        // nothing. A listener that opens the terms screen again keeps the new pending listener it
        // sets.
        pendingListener?.also { pendingListener = null }?.invoke(result, list)
    }

    // A fragment that is detached or has saved its state cannot take fragment transactions.
    internal fun isFragmentUnavailable(fragment: Fragment): Boolean {
        return !fragment.isAdded || fragment.isStateSaved
    }
    @JvmStatic
    fun agree(activity: Activity, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        // No page is shown here: fetch gets the terms data, and the wrapped lambda logs the result
        // and then posts the listener call to the UI thread.
        TermsOfService.fetch(
            activity.applicationContext,
            ActivityFetchCallback(
                activity,
                { result: Result, list: List<TermsOfServiceData> ->
                    logTermsResult(
                        activity.applicationContext,
                        "TermsOfServiceUI.agree",
                        result
                    )
                    Logger.d("result($result) list($list)")
                    ThreadHelper.runOnUiThread(
                        ActivityAgreeNotifier(
                            listener,
                            result,
                            list
                        )
                    )
                }
            )
        )
    }
    @JvmStatic
    fun agree(fragment: Fragment, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")
        // The context is read once here, while the fragment is attached (requireContext throws
        // otherwise), so the lambda can still log when the fetch finishes later.
        val context = fragment.requireContext()
        TermsOfService.fetch(
            fragment.requireContext(),
            FragmentFetchCallback(
                fragment,
                { result: Result, list: List<TermsOfServiceData> ->
                    logTermsResult(
                        context,
                        "TermsOfServiceUI.agree",
                        result
                    )
                    Logger.d("result($result) list($list)")
                    ThreadHelper.runOnUiThread(
                        FragmentAgreeNotifier(
                            listener,
                            result,
                            list
                        )
                    )
                }
            )
        )
    }
    @JvmStatic
    fun agreeForRegister(
        activity: Activity,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.d("activity($activity) provider($provider) listener($listener)")
        // Goes through openTermsOfService, so the service id is the environment id joined to the
        // game's service_id. The lambda runs whenever callback delivers the stored listener.
        openTermsOfService(
            activity,
            provider,
            { result: Result, list: List<TermsOfServiceData> ->
                logTermsResult(
                    activity.applicationContext,
                    "TermsOfServiceUI.agreeForRegister",
                    result,
                    provider
                )
                Logger.d("result($result) list($list)")
                ThreadHelper.runOnUiThread(
                    ActivityRegisterProviderNotifier(
                        listener,
                        result,
                        list
                    )
                )
            }
        )
    }
    @JvmStatic
    fun agreeForRegister(
        activity: Activity,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.d("activity($activity) listener($listener)")
        openTermsOfService(
            activity,
            null,
            { result: Result, list: List<TermsOfServiceData> ->
                logTermsResult(
                    activity.applicationContext,
                    "TermsOfServiceUI.agreeForRegister",
                    result
                )
                Logger.d("result($result) list($list)")
                ThreadHelper.runOnUiThread(
                    ActivityRegisterNotifier(
                        listener,
                        result,
                        list
                    )
                )
            }
        )
    }
    @JvmStatic
    fun agreeForRegister(
        fragment: Fragment,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.d("fragment($fragment) provider($provider) listener($listener)")
        // Taken before the page opens, because the fragment may be detached by the time the lambda
        // runs.
        val context = fragment.requireContext()
        openTermsOfServiceFragment(
            fragment,
            provider,
            { result: Result, list: List<TermsOfServiceData> ->
                logTermsResult(
                    context,
                    "TermsOfServiceUI.agreeForRegister",
                    result,
                    provider
                )
                Logger.d("result($result) list($list)")
                ThreadHelper.runOnUiThread(
                    FragmentRegisterProviderNotifier(
                        listener,
                        result,
                        list
                    )
                )
            }
        )
    }
    @JvmStatic
    fun agreeForRegister(
        fragment: Fragment,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.d("fragment($fragment) listener($listener)")
        val context = fragment.requireContext()
        openTermsOfServiceFragment(
            fragment,
            null,
            { result: Result, list: List<TermsOfServiceData> ->
                logTermsResult(
                    context,
                    "TermsOfServiceUI.agreeForRegister",
                    result
                )
                Logger.d("result($result) list($list)")
                ThreadHelper.runOnUiThread(
                    FragmentRegisterNotifier(
                        listener,
                        result,
                        list
                    )
                )
            }
        )
    }
    @JvmStatic
    fun agreeForRegisterGame(
        activity: Activity,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.d("activity($activity) provider($provider) listener($listener)")
        // The service id here is the game's service_id alone, without the environment id prefix
        // that openTermsOfService adds, and no disagree terms are sent.
        openTermsOfServiceActivity(
            activity,
            Constants.get("service_id", ""),
            provider,
            "join",
            null,
            { result: Result, list: List<TermsOfServiceData> ->
                logTermsResult(
                    activity.applicationContext,
                    "TermsOfServiceUI.agreeForRegisterGame",
                    result,
                    provider
                )
                Logger.d("result($result) list($list)")
                ThreadHelper.runOnUiThread(
                    ActivityGameRegisterNotifier(
                        listener,
                        result,
                        list
                    )
                )
            }
        )
    }
    @JvmStatic
    fun agreeForRegisterGame(
        fragment: Fragment,
        provider: Provider,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        Logger.d("fragment($fragment) provider($provider) listener($listener)")
        val context = fragment.requireContext()
        // Uses the same game-only service id as the activity variant. The fragment is checked for
        // availability inside showTermsOfServiceFragment, after this requireContext call.
        showTermsOfServiceFragment(
            fragment,
            Constants.get("service_id", ""),
            provider,
            "join",
            null,
            { result: Result, list: List<TermsOfServiceData> ->
                logTermsResult(
                    context,
                    "TermsOfServiceUI.agreeForRegisterGame",
                    result,
                    provider
                )
                Logger.d("result($result) list($list)")
                ThreadHelper.runOnUiThread(
                    FragmentGameRegisterNotifier(
                        listener,
                        result,
                        list
                    )
                )
            }
        )
    }
    // Maps the configured environment to the service id of the platform terms.
    fun getEnvironmentServiceId(): String {
        // An unset environment defaults to "live", which, like any value not listed, falls to the
        // else branch. For example, "qa2" returns the same id as "qa".
        val environment = Constants.get("environment", "live")
        return when (environment) {
            "qa" -> "274"
            "qa2" -> "274"
            "sandbox" -> "222"
            "dev" -> "Stove"
            else -> "10"
        }
    }
    /**
     * Returns (theme, appearanceMode). For each value, the key in the game_config JSON is tried
     * first. optString gives "" for a missing key, which triggers the ifEmpty fallback to manifest
     * metadata. Example: game_config "{}" and metadata holding only a theme "blue" gives ("blue",
     * "0"), because Bundle.getInt returns 0 for an absent key. If the metadata bundle itself is
     * null, that value is null.
     */
    fun getUiThemeConfig(context: Context): Pair<String?, String?> {
        return try {
            val gameConfig = Constants.get("game_config", "{}")
            val json = JSONObject(gameConfig)
            val theme = json.optString("stove_auth_ui_theme")
                .ifEmpty {
                    val appInfo = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                    appInfo.metaData?.getString("com.fenvozo.auth.ui.theme")
                }
            val appearanceMode = json.optString("stove_auth_ui_appearance_mode")
                .ifEmpty {
                    val appInfo = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                    // The manifest holds the appearance mode as an int, but it is turned into a
                    // String so both sources give the same type.
                    appInfo.metaData?.getInt("com.fenvozo.auth.ui.appearance_mode")?.toString()
                }
            Pair(theme, appearanceMode)
        } catch (_: JSONException) {
            // A game_config that is not valid JSON skips the manifest fallback too, so neither
            // query parameter is added.
            Pair(null, null)
        }
    }
    fun openTermsOfService(activity: Activity, provider: Provider?, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // Example: environment "sandbox" and service_id "123" give "222,123". An unset service_id
        // leaves a trailing comma, as in "222,".
        val serviceId = "${getEnvironmentServiceId()},${Constants.get("service_id", "")}"
        openTermsOfServiceActivity(activity, serviceId, provider, "join", null, listener)
    }
    fun openTermsOfServiceActivity(activity: Activity, serviceId: String, provider: Provider?, type: String?, disagreeTerms: String?, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // The listener is stored before the activity starts so that callback can find it whenever
        // the result comes back.
        pendingListener = listener
        val nation = Constants.get("nation", "")
        val language = Localization.getLanguageString(activity.applicationContext)
        val gameName = Utils.getAppName(activity.applicationContext)
        
        // The game name is encoded, as it may hold spaces or '&'; the other values are codes.
        var url = "${Constants.get("terms_url", "https://policy.vendor.example")}/mobile-sdk?" +
                "service_id=$serviceId" +
                "&viewarea_id=STC_REMO" +
                "&nation=$nation" +
                "&lang=$language" +
                "&text_format=MOBILE" +
                "&game_name=${Utils.percentEncode(gameName)}"
        
        // A null type and an empty type are treated the same: the parameter is left out.
        if (!type.isNullOrEmpty()) {
            url += "&type=$type"
        }
        
        if (!disagreeTerms.isNullOrEmpty()) {
            url += "&disagree_terms=$disagreeTerms"
        }
        
        // Provider values are appended as they are. A null provider, or one with no providerCode,
        // adds no provider_code.
        provider?.providerCode?.let {
            url += "&provider_code=$it"
        }
        
        // The isLink entry is written through its toString, so a true value becomes
        // "&is_link=true". A missing key adds nothing.
        provider?.map?.get("isLink")?.let {
            url += "&is_link=$it"
        }
        
        // The theme is sent as ui_color and the appearance mode as forced_ui_theme, each only when
        // it is not null.
        val (theme, appearanceMode) = getUiThemeConfig(activity.applicationContext)
        theme?.let {
            url += "&ui_color=$it"
        }
        appearanceMode?.let {
            url += "&forced_ui_theme=$it"
        }
        
        // The built URL and the provider code reach the activity only as extras. The listener
        // stays behind in pendingListener.
        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        intent.putExtra("type", "termsOfService")
        intent.putExtra("url", url)
        intent.putExtra("providerCode", provider?.providerCode)
        activity.startActivity(intent)
    }
    /**
     * step becomes the event name. The parameters always carry the result's JSON and carry the
     * provider code only when a provider is passed, so calls without one leave that key out.
     */
    fun logTermsResult(context: Context, step: String, result: Result, provider: Provider? = null) {
        val data = JSONObject().apply {
            putIgnoreException(this, "result", result.toJSONObject())
            provider?.let { putIgnoreException(this, "provider", it.providerCode) }
        }
        Log.add(
            context,
            LogEvent(
                step,
                parameters = data
            )
        )
    }
    fun openTermsOfServiceFragment(fragment: Fragment, provider: Provider?, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // Builds the same combined id as openTermsOfService, so the activity and fragment register
        // flows ask for the same terms.
        val serviceId = "${getEnvironmentServiceId()},${Constants.get("service_id", "")}"
        showTermsOfServiceFragment(fragment, serviceId, provider, "join", null, listener)
    }
    /**
     * Same URL as the activity path, but the page is shown in a TermsOfServiceFragment added
     * over the caller instead of a new activity, and the listener travels with that fragment
     * rather than through pendingListener.
     */
    fun showTermsOfServiceFragment(fragment: Fragment, serviceId: String, provider: Provider?, type: String?, disagreeTerms: String?, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // A caller that can't take the page now hears canceled, and may ask again.
        if (isFragmentUnavailable(fragment)) {
            listener(Result.canceledResult, emptyList())
            return
        }
        val nation = Constants.get("nation", "")
        // requireContext and requireActivity are safe to call from here on, because the
        // availability check above has already returned for any fragment that is not added.
        val language = Localization.getLanguageString(fragment.requireContext())
        val gameName = Utils.getAppName(fragment.requireContext())
        
        // The game name is encoded, as it may hold spaces or '&'; the other values are codes.
        var url = "${Constants.get("terms_url", "https://policy.vendor.example")}/mobile-sdk?" +
                "service_id=$serviceId" +
                "&viewarea_id=STC_REMO" +
                "&nation=$nation" +
                "&lang=$language" +
                "&text_format=MOBILE" +
                "&game_name=${Utils.percentEncode(gameName)}"
        
        if (!type.isNullOrEmpty()) {
            url += "&type=$type"
        }
        
        if (!disagreeTerms.isNullOrEmpty()) {
            url += "&disagree_terms=$disagreeTerms"
        }
        
        provider?.providerCode?.let {
            url += "&provider_code=$it"
        }
        
        provider?.map?.get("isLink")?.let {
            url += "&is_link=$it"
        }
        
        val (theme, appearanceMode) = getUiThemeConfig(fragment.requireContext())
        theme?.let {
            url += "&ui_color=$it"
        }
        appearanceMode?.let {
            url += "&forced_ui_theme=$it"
        }
        
        // The new fragment owns the URL, the provider code and the listener, so this path never
        // touches pendingListener.
        val termsOfServiceFragment = TermsOfServiceFragment().apply {
            this.url = url
            this.providerCode = provider?.providerCode
            this.callback = { termsOfServiceResult: Result, termsOfServiceList: List<TermsOfServiceData> ->
                listener(termsOfServiceResult, termsOfServiceList)
            }
        }
        
        // The terms fragment goes into the container that holds the caller's view, and the caller
        // is hidden. addToBackStack lets a back press undo both steps and show the caller again.
        // The earlier isStateSaved check matters here, because commit after state is saved throws.
        fragment.requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .hide(fragment)
            .add(
                (fragment.requireView().parent as ViewGroup).id,
                termsOfServiceFragment,
                "la"
            )
            .addToBackStack(null)
            .commit()
    }
}
