package com.fenvozo.view

import android.content.Context
import com.fenvozo.auth.ListUiCallback
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.ResultRunnable
import com.fenvozo.member.auth.decodeJson
import org.json.JSONObject

/**
 * Fetches the event news popups (View.fetchNews) on the default thread.
 */
internal class FetchNewsRunnable(
    private val context: Context,
    private val callback: (Result, List<ViewRequest>) -> Unit
) : () -> Unit {
    override fun invoke() {
        View.doFetchEventNewsPopup(context, callback)
    }
}

/**
 * Fetches the popups of a location, or the opening popups when there is none.
 */
internal class FetchPopupRunnable(
    private val location: Int?,
    private val context: Context,
    private val callback: (Result, List<ViewRequest>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only null selects the opening popups; any number, 0 included, is a manual location.
        if (location == null) {
            View.doFetchOpeningPopup(context, callback)
        } else {
            View.doFetchManualPopup(context, location, callback)
        }
    }
}

/**
 * Uses a coupon code for the signed-in user's character: `POST {coupon_url}/coupon/v1.0/use`.
 */
internal class UseCouponRunnable(
    private val context: Context,
    private val code: String,
    private val callback: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The second argument is the base URL used when coupon_url is absent from the constants.
        val url = "${Constants["coupon_url", "https://bill.platform.example"]}/coupon/v1.0/use"
        // The body is {"coupon_code": code} as UTF-8 bytes.
        val body = JSONObject().put("coupon_code", code).toString().toByteArray()
        val request = Request(url, HttpMethod.POST, body, headers = View.makeCouponHeaders(context))
            .setModule("View")
            .setVersion("2.7.0")
        // Only the result reaches the callback; the response body is dropped.
        Network.performRequest(request) { result, _ -> callback(result) }
    }
}

// The UI-thread posters of View's results.
internal typealias DeliverNewsRunnable = ListUiCallback<ViewRequest>

internal typealias DeliverPopupRunnable = ListUiCallback<ViewRequest>

internal typealias DeliverCouponRunnable = ResultRunnable

/**
 * Hands the pages of a popup fetch on.
 */
internal class EventNewsPopupListener(private val listener: (Result, List<ViewRequest>) -> Unit) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        Logger.d("result($result) list($list)")
        listener(result, list)
    }
}

/**
 * The three popup fetches share one listener and one response handler.
 */
internal typealias ManualPopupListener = EventNewsPopupListener

internal typealias OpeningPopupListener = EventNewsPopupListener

/**
 * Reads the popups of a mashup-popups reply, `{"popups": [ViewRequest JSON...]}`; each page opens
 * with the signed-in user's headers ([View.makeHeaders]) besides its own.
 */
internal class EventNewsPopupResponseHandler(
    private val context: Context,
    private val listener: (Result, List<ViewRequest>) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response) { decoded, reply ->
            val popups = reply?.optJSONArray("popups")
            // mapNotNull drops pages [ViewRequest.from] rejects, so one bad popup does not lose
            // the rest.
            val list = (0 until (popups?.length() ?: 0)).mapNotNull { index ->
                ViewRequest.from(popups!!.getJSONObject(index).toString())
            }
            // In a map sum the right side wins, so a page's own header overrides a user header of
            // the same name.
            listener(decoded, list.map { it.copy(headers = View.makeHeaders(context) + it.headers) })
        }
    }
}

internal typealias ManualPopupResponseHandler = EventNewsPopupResponseHandler

internal typealias OpeningPopupResponseHandler = EventNewsPopupResponseHandler
