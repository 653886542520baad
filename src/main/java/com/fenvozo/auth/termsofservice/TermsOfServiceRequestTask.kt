/*
 * Builds a GET request for terms contents from configuration plus the given service ids and sends
 * it through Network when invoked. It implements () -> Unit so ThreadHelper can run it on the
 * default thread. The listener is wrapped first in ListenerWrapper and then in
 * NetworkResponseListener, and that chain receives the network response.
 */
package com.fenvozo.auth.termsofservice

import android.content.Context
import com.fenvozo.auth.ListenerWrapper
import com.fenvozo.auth.NetworkResponseListener
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result

internal class TermsOfServiceRequestTask(
    private val context: Context,
    private val services: List<String>,
    private val listener: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
) : () -> Unit {

    override fun invoke() {
        // The gateway base URL comes from configuration with a built-in default, while nation
        // defaults to an empty string, which leaves nation= empty in the query.
        val megaApiUrl = Constants.get("mega_gateway_url", "https://api.onstove.com")
        val language = Localization.getLanguageString(context)
        var serviceIds = ""
        val country = Constants.get("nation", "")
        val wrappedListener = ListenerWrapper(listener)

        // joins the service ids into a comma-separated list
        services.forEach {
            // The first non-empty value starts the string and later ones get a leading comma:
            // ["10", "500"] gives "10,500", ["10", ""] gives "10,", and an empty list leaves
            // service_id= empty.
            if (serviceIds.isEmpty()) {
                serviceIds = it
            } else {
                serviceIds += ",$it"
            }
        }

        // String.format inserts the ids, nation and language verbatim, and the viewarea, text and
        // format parameters are fixed.
        val queryParam = String.format(
            "?service_id=%s&viewarea_id=STC_REMO&nation=%s&lang=%s&text_yn=Y&text_format=MOBILE",
            serviceIds,
            country,
            language
        )
        val url = megaApiUrl + "/tos/v2.0/contents" + queryParam
        val request = Request(url, HttpMethod.GET, contentType = "application/json")
            .setModule("Auth")
            .setVersion("2.7.2")
        Network.performRequest(request, NetworkResponseListener(wrappedListener))
    }
}
