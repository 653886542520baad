/*
 * Continues a purchase once the pre-purchase check has finished. A failed check, such as
 * PurchasedNeedFlush, is passed straight to the caller. On success, it builds the gateway header
 * and body from Google's defaults, the product's market data and any non-null service order id or
 * optional fields, then starts Gateway.initialize with a GatewayInitializeCallback that carries
 * the product, SKU details and caller function onward.
 */
package com.fenvozo.iap.google

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.internal.Gateway
import java.util.Locale

class StartPurchaseCallback2(
    private val product: Product,
    private val google: Google,
    private val activity: Activity,
    private val userUniqueId: String,
    private val serviceOrderId: String?,
    private val optional: Optional?,
    private val function: (Result) -> Unit,
    private val skuDetails: SkuDetails
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            Logger.d("startPurchase : product_id(${product.stoveProductId},${product.productIdentifier})")
            // getDefaultHeader and getDefaultBody are called inside google's scope, matching the
            // way Google itself calls them.
            val header = with(google) { getDefaultHeader(activity) }

            val parameter = with(google) {
                getDefaultBody(Google.MARKET_CODE, userUniqueId, google.deliveryMethod)
            }
            parameter.putIgnoreException("product_id", product.stoveProductId)
            // Locale.US keeps the mapping fixed: 'inapp' becomes 'INAPP' and 'subs' becomes 'SUBS'
            // even under a locale with different case rules for the letter i.
            parameter.putIgnoreException("pay_type_code", product.type.name.uppercase(Locale.US))
            parameter.putIgnoreException("currency_on_market", product.priceCurrencyCode)
            parameter.putIgnoreException("price_on_market", product.priceAmountMicros)
            parameter.putIgnoreException("title_on_market", product.localizedTitle)
            parameter.putIgnoreException("market_price", product.price)

            if (serviceOrderId != null) {
                parameter.putIgnoreException("service_order_id", serviceOrderId)
            }

            // Each optional field is sent only when it is non-null, so absent values never appear
            // in the body.
            optional?.let {
                val userLimitCode = it.userLimitCode
                if (userLimitCode != null) {
                    parameter.putIgnoreException("price_limit_code", userLimitCode)
                }

                val reserved = it.reserved
                if (reserved != null) {
                    parameter.putIgnoreException("reserved", reserved)
                }
            }

            Gateway.initialize(
                activity,
                header,
                parameter,
                GatewayInitializeCallback(product, google, activity, userUniqueId, function, skuDetails)
            )
        } else {
            function.invoke(result)
        }
    }
}
