/*
 * Offers app-facing entry points for news, popups, coupons and web page URLs, plus internal
 * helpers that build request headers and popup requests. Each public fetch or coupon call logs its
 * input and wraps the listener in a callback. It then queues a runnable on ThreadHelper's default
 * thread; when that runnable finishes, the callback records a log event and posts a Deliver
 * runnable through ThreadHelper.runOnUiThread. The URL getters read Constants at call time. The
 * header builders read Auth.accessToken at call time, so their values follow whichever token is
 * current when a request is built. The popup helpers differ only in trigger type, query and
 * handler.
 */
package com.fenvozo.view

import android.content.Context
import android.net.Uri
import com.fenvozo.auth.Auth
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
import org.json.JSONObject

/**
 * WebView Methods
 */
object View {
    const val Domain = "com.fenvozo.view"
    const val ModuleName = "View"

    /**
     * View's downloaded strings ([LoadCallback], [UpdateCallback]); empty until loaded.
     */
    internal var resourceMap: Map<String, String> = mapOf()

    /**
     * Fetches a list of news shown on the first tab on the main page.
     */
    @JvmStatic
    fun fetchNews(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        Logger.d("context($context) listener($listener)")
        // The callback runs on whichever thread FetchNewsRunnable invokes it from; it logs first
        // and only then posts the listener call, so the log event is added before delivery is
        // queued.
        val callback = { result: Result, list: List<ViewRequest> ->
            addLogEvent(context, "$ModuleName.fetchNews", 0, result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread(DeliverNewsRunnable(listener, result, list))
        }
        // The network work is queued rather than run here, so fetchNews returns before any result
        // exists.
        ThreadHelper.runOnDefaultThread(FetchNewsRunnable(context, callback))
    }

    @JvmStatic
    fun fetchPopup(context: Context, location: Int?, listener: (Result, List<ViewRequest>) -> Unit) {
        Logger.d("context($context) location($location) listener($listener)")
        // The location is logged as passed, so a call from the overload without location records
        // null.
        val callback = { result: Result, list: List<ViewRequest> ->
            addLogEvent(context, "$ModuleName.fetchPopup", location, result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread(DeliverPopupRunnable(listener, result, list))
        }
        ThreadHelper.runOnDefaultThread(FetchPopupRunnable(location, context, callback))
    }

    /**
     * fetchPopup without location.
     */
    @JvmStatic
    fun fetchPopup(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        // A null location is forwarded, and FetchPopupRunnable receives it unchanged.
        this.fetchPopup(context, null, listener)
    }

    @JvmStatic
    fun getCommunityUrl(): String {
        // When community_id is unset, the returned URL ends in a bare slash after the base.
        val communityId = Constants["community_id", ""]
        return "${Constants["community_url", "https://sdk-page.platform.example"]}/$communityId"
    }

    @JvmStatic
    fun getCouponUrl(): String {
        return "${Constants["coupon_url", "https://bill.platform.example"]}/G-Coupon/RegCouponInGame.aspx"
    }

    @JvmStatic
    fun getCustomerSupportUrl(context: Context, accessToken: String, refreshToken: String): String {
        val inquiryUrl = Constants["inquiry_url", "https://help.platform.example"]
        val serviceId = Constants["service_id", ""]
        val world = Auth.accessToken?.user?.gameProfile?.world
        // Both the access and refresh tokens travel as query parameters, and appendQueryParameter
        // encodes each value.
        return Uri.parse("${inquiryUrl}/sdk/main/authorization")
            .buildUpon()
            .appendQueryParameter("game_id", serviceId)
            .appendQueryParameter("language_cd", Localization.getLanguageString(context))
            .appendQueryParameter("authorization", accessToken)
            .appendQueryParameter("authorizationr", refreshToken)
            .appendQueryParameter("sdk_version", "2.7.0")
            .appendQueryParameter("world_id", world)  // If there is no information, pass it in null.
            .toString()
    }

    @JvmStatic
    fun useCoupon(context: Context, code: String, listener: (Result) -> Unit) {
        // The coupon code itself is kept out of this log line, and the log event below also leaves
        // it out.
        Logger.d("context($context) code(ignored) listener($listener)")
        // The coupon event is logged with a null location, as coupons have none.
        val callback = { result: Result ->
            addLogEvent(context, "$ModuleName.useCoupon", null, result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(DeliverCouponRunnable(listener, result))
        }
        ThreadHelper.runOnDefaultThread(UseCouponRunnable(context, code, callback))
    }

    internal fun fetchOnlineToken(context: Context, listener: (Result, String, String) -> Unit) {
        // OnlineTokenFetcher is itself a () -> Unit, so it is queued directly as the task.
        ThreadHelper.runOnDefaultThread(OnlineTokenFetcher(context, listener))
    }

    internal fun makeCouponHeaders(context: Context): Map<String, String> {
        // The token is read once, and user and profile are taken from that same object, so all
        // headers come from one snapshot.
        val accessToken = Auth.accessToken
        val user = accessToken?.user
        val profile = user?.gameProfile
        return mutableMapOf<String, String>().apply {
            put("Authorization", accessToken?.token ?: "")
            put("GameID", Constants["service_id", ""])
            // CharacterNo is only sent when the profile has a character number, written as a whole
            // number through toLong.
            profile?.characterNumber?.let { put("CharacterNo", it.toLong().toString()) }
            // ServerID is left out entirely when the profile has no world.
            profile?.world?.let { put("ServerID", it) }
            put("Accept-Language", Localization.getLanguageString(context))
        }
    }

    internal fun makeHeaders(context: Context, forRestAPI: Boolean = false): Map<String, String> {
        val accessToken = Auth.accessToken
        val user = accessToken?.user
        val profile = user?.gameProfile
        val characterNumber = profile?.characterNumber
        val world = profile?.world
        return mutableMapOf<String, String>().apply {
            // For REST calls a token "abc" is sent as "bearer abc"; otherwise it is sent as "abc".
            val authorization = if (forRestAPI) {
                "bearer ${accessToken?.token ?: ""}"
            } else {
                accessToken?.token ?: ""
            }
            // Unlike makeCouponHeaders, these keys are lower-case, "authorization" and
            // "characterno".
            put("authorization", authorization)
            characterNumber?.let { put("characterno", it.toLong().toString()) }
            world?.let { put("ServerID", it) }
            put("SDK-Version", "2.7.0")
            put("Accept-Language", Localization.getLanguageString(context))
        }
    }

    private fun addLogEvent(context: Context, name: String, location: Int?, result: Result) {
        val parameter = JSONObject()
        parameter.putIgnoreException("result", result.toJSONObject())
        // Location is null for coupon events and 0 for news events.
        parameter.putIgnoreException("location", location)
        Log.add(context, LogEvent(name, parameters = parameter))
    }

    // Headers shared by the mashup popup requests
    private fun makePopupHeaders(context: Context): HashMap<String, String> {
        // Each field re-reads Auth.accessToken, so a token swapped mid-build could mix values from
        // two tokens.
        val token = Auth.accessToken?.token ?: ""
        val world = Auth.accessToken?.user?.gameProfile?.world
        val characterNumber = Auth.accessToken?.user?.gameProfile?.characterNumber
        // The level comes from the profile's properties; a missing key, a missing profile or
        // missing properties all give "", which drops the Level header below.
        val level = Auth.accessToken?.user?.gameProfile?.properties?.optString("level", "") ?: ""
        return HashMap<String, String>().apply {
            // The bearer prefix is always added here, even when the token is empty.
            put("Authorization", "bearer $token")
            put("Accept-Language", Localization.getLanguageString(context))
            put("OS-Type", "A")
            world?.let { put("World-Id", it) }
            characterNumber?.let { put("Character-No", it.toLong().toString()) }
            if (level.isNotEmpty()) {
                put("Level", level)
            }
        }
    }

    internal fun doFetchEventNewsPopup(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        val serverUrl = Constants["mega_gateway_url", "https://api.platform.example"]
        val headers = makePopupHeaders(context)
        val popupListener = EventNewsPopupListener(listener)
        // Only the trigger type separates this request from the opening one.
        val url = "${serverUrl}/popup-gw/v2.0/mashup-popups?mashup_trigger_type=EVENT_NEWS&device_type=MSDK"
        val request = Request(url, HttpMethod.GET, headers = headers)
                .setModule("View")
                .setVersion("2.7.0")
        Network.performRequest(request, EventNewsPopupResponseHandler(context, popupListener))
    }

    internal fun doFetchManualPopup(context: Context, resourceKey: Int, listener: (Result, List<ViewRequest>) -> Unit) {
        val serverUrl = Constants["mega_gateway_url", "https://api.platform.example"]
        val headers = makePopupHeaders(context)
        val popupListener = ManualPopupListener(listener)
        // The manual trigger is the only popup request that adds resource_key, taking the integer
        // as given.
        val url = "${serverUrl}/popup-gw/v2.0/mashup-popups?mashup_trigger_type=MANUAL&device_type=MSDK&resource_key=${resourceKey}"
        val request = Request(url, HttpMethod.GET, headers = headers)
                .setModule("View")
                .setVersion("2.7.0")
        Network.performRequest(request, ManualPopupResponseHandler(context, popupListener))
    }

    internal fun doFetchOpeningPopup(context: Context, listener: (Result, List<ViewRequest>) -> Unit) {
        val serverUrl = Constants["mega_gateway_url", "https://api.platform.example"]
        val headers = makePopupHeaders(context)
        val popupListener = OpeningPopupListener(listener)
        // The opening trigger takes the same headers and query shape as event news, with its own
        // listener and handler pair.
        val url = "${serverUrl}/popup-gw/v2.0/mashup-popups?mashup_trigger_type=OPENING&device_type=MSDK"
        val request = Request(url, HttpMethod.GET, headers = headers)
                .setModule("View")
                .setVersion("2.7.0")
        Network.performRequest(request, OpeningPopupResponseHandler(context, popupListener))
    }
}
