/*
 * Builds and sends one GET request for terms-of-service contents that covers several service ids.
 * When invoked, it reads the gateway base URL, nation and language, joins the ids, and fills the
 * query string. Response handling goes to a request callback that wraps the given listener.
 */
package com.fenvozo.member.auth.termsofservice

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.ServicesRequestCallback
import com.fenvozo.member.auth.ServicesResponseListener

internal class FetchServicesTask(private val context: Context,
                                 private val list: List<String>,
                                 private val listener: (result: Result, list: List<TermsOfServiceData>) -> Unit) : () -> Unit {
    override fun invoke() {
        val gateway = Constants.get("mega_gateway_url", "https://api.gateway.example")
        val lang = Localization.getLanguageString(context)
        val nation = Constants.get("nation", "")
        // Service ids are sent as one comma-separated value
        var serviceIds = ""
        // For ["10", "123"] this yields "10,123". An empty list leaves it empty. A leading empty
        // id adds no comma, so ["", "5"] yields "5".
        list.forEach {
            serviceIds += if(serviceIds.isNullOrEmpty()) it else ",$it"
        }
        val option = "?service_id=%s&viewarea_id=STC_REMO&nation=%s&lang=%s&text_yn=Y&text_format=MOBILE"
        // Fills the three %s slots in order: service ids, nation, then language. The other query
        // values are fixed.
        val queryParam = String.format(option, serviceIds, nation, lang)
        val url = "$gateway/tos/v2.0/contents$queryParam"
        val callback = ServicesRequestCallback(ServicesResponseListener(listener))
        val request = Request(url, HttpMethod.GET, null, "application/json")
            .setModule("MemberAuth")
            .setVersion("2.7.2")
        Network.performRequest(request, callback)
    }
}
