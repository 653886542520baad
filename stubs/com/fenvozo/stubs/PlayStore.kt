package com.fenvozo.stubs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Stand-in for the Play Store's billing service, which the real billing library
 * (com.android.billingclient:billing 4.0.0) binds to and can't reach here: a Binder answering the
 * library's AIDL calls (`IInAppBillingService`) from a product catalogue and the purchases it
 * keeps. The player pays nothing: a billing flow ends unpaid (user canceled) unless a test's own
 * call [pay]s for that SKU first.
 */
class PlayStore(private val context: Context) : Binder() {
    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
    }

    /** The catalogue: SKU to the market's details JSON. */
    val skus = ConcurrentHashMap<String, JSONObject>()
    /** Owned purchases: purchase token to the purchase JSON. */
    val owned = ConcurrentHashMap<String, JSONObject>()
    private val paid: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The SKU of the billing flow last launched. */
    @Volatile var buying: String? = null

    fun addSku(sku: String, type: String, price: String, micros: Long) {
        skus[sku] = JSONObject().put("productId", sku).put("type", type).put("price", price)
            .put("price_amount_micros", micros).put("price_currency_code", "USD").put("title", "$sku title")
            .put("description", "$sku description").put("skuDetailsToken", "details-$sku")
            .apply { if (type == "subs") put("subscriptionPeriod", "P1M") }
    }

    /** Only a test calls this: the player will pay for the next billing flow of [sku]. */
    fun pay(sku: String) {
        paid.add(sku)
    }

    /**
     * The purchase screen's answer to the flow last launched: the extras the Play Store hands back,
     * a new purchase when it was paid for, or else the user's cancel.
     */
    fun checkout(): Bundle {
        val sku = buying ?: return Bundle().apply { putInt("RESPONSE_CODE", 6) }
        buying = null
        if (!paid.remove(sku)) return Bundle().apply { putInt("RESPONSE_CODE", 1) }
        val token = "token-${UUID.randomUUID()}"
        val purchase = JSONObject().put("orderId", "GPA.${UUID.randomUUID()}").put("packageName", context.packageName)
            .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", token).put("acknowledged", false)
        owned[token] = purchase
        return Bundle().apply {
            putInt("RESPONSE_CODE", 0)
            putString("INAPP_PURCHASE_DATA", purchase.toString())
            putString("INAPP_DATA_SIGNATURE", "signature")
        }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) {
            reply!!.writeString(DESCRIPTOR)
            return true
        }
        data.enforceInterface(DESCRIPTOR)
        data.readInt()
        data.readString()
        val answer = Bundle().apply { putInt("RESPONSE_CODE", 0) }
        when (code) {
            // getSkuDetails(type, {ITEM_ID_LIST}, extras)
            901 -> {
                val type = data.readString()
                val ids = readBundle(data)?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                answer.putStringArrayList("DETAILS_LIST", ArrayList(ids.mapNotNull { skus[it] }.filter { it.getString("type") == type }.map { it.toString() }))
            }
            // getPurchases(type, continuationToken, extras)
            11 -> {
                val type = data.readString()
                val purchases = owned.values.filter { skus[it.getString("productId")]?.getString("type") == type }
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(purchases.map { it.getString("productId") }))
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(purchases.map { it.toString() }))
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(purchases.map { "signature" }))
            }
            // consume(token, extras)
            12 -> if (owned.remove(data.readString()) == null) answer.putInt("RESPONSE_CODE", 8)
            // acknowledge(token, extras)
            902 -> owned[data.readString()]?.put("acknowledged", true) ?: answer.putInt("RESPONSE_CODE", 8)
            // getBuyIntent(sku, type, developerPayload, extras)
            8 -> {
                val sku = data.readString()!!
                if (!skus.containsKey(sku)) {
                    answer.putInt("RESPONSE_CODE", 4)
                } else {
                    buying = sku
                    val screen = Intent("com.android.vending.billing.PURCHASE").setPackage(context.packageName)
                    answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE))
                }
            }
            // isBillingSupported and the rest: supported
            else -> {
                reply!!.writeNoException()
                reply.writeInt(0)
                return true
            }
        }
        reply!!.writeNoException()
        reply.writeInt(1)
        answer.writeToParcel(reply, 0)
        return true
    }

    private fun readBundle(data: Parcel): Bundle? = if (data.readInt() == 0) null else Bundle.CREATOR.createFromParcel(data)
}
