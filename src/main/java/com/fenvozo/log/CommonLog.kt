/*
 * Builds the JSON context attached to log entries for this SDK. makeDeviceInfoAsync gathers
 * device, carrier and advertising-id fields, caches a copy in deviceInfo and hands the result to a
 * listener. makeLogInfo later merges a copy of that cache, minus carrier, with app constants, user
 * and character data, and a persisted launch counter. Until the async call has finished,
 * device_info in makeLogInfo is an empty object. State lives in plain fields of a process-wide
 * object: the preferences handle, the launch count read at first use, the advertising id and the
 * device snapshot.
 */
package com.fenvozo.log

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.TimeZone

internal object CommonLog {
    private const val KEY_LOG_INIT_COUNT = "logInitCount"

    private var adId: String? = null
    private var deviceInfo: JSONObject? = null
    private var preferences: SharedPreferences? = null
    private var initCount: String? = null

    /**
     * Opens the private preferences file on first use and returns the same handle on every later
     * call.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        val preferences = this.preferences
        if (preferences != null) {
            return preferences
        }

        val pref = context.getSharedPreferences("com.fenvozo.log", Context.MODE_PRIVATE)
        this.preferences = pref
        return pref
    }

    fun makeLogInfo(context: Context): JSONObject {
        if (initCount == null) {
            val pref = getPreferences(context)
            val prevValue = pref.get(context, KEY_LOG_INIT_COUNT, null)
            var count = 0
            // initCount keeps the value read before this run's increment, "0" on the very first
            // launch on a device, so this block runs once per process.
            initCount = prevValue ?: "0"
            // A stored value that is not a number leaves count at 0, so it is rewritten as "1".
            // For example, a stored "3" keeps initCount as "3" and writes "4".
            if (prevValue != null) {
                try {
                    count = prevValue.toInt()
                } catch (e: NumberFormatException) {
                }
            }
            count++
            pref.put(context, KEY_LOG_INIT_COUNT, count.toString())
        }

        val userInfo = Log.getUserInfo(context)
        val info = JSONObject()

        info.putIgnoreException("app_id", Constants.get("service_id", ""))
        info.putIgnoreException("environment", Constants.get("environment", "live"))
        info.putIgnoreException("log_source_type", "sdk")
        val usn = userInfo.optString("user_id", "0")
        // The user id is sent under either "guid" or "member_no", depending on
        // Constants.enableGUID; a missing user_id becomes "0".
        val usnType = if (Constants.enableGUID) "guid" else "member_no"
        info.putIgnoreException(usnType, usn)
        info.putIgnoreException("oauth_type", userInfo.optString("oauth_type", ""))
        info.putIgnoreException("country", Constants.get("nation", ""))
        info.putIgnoreException("locale", Localization.getLanguageString(context))

        val deviceInfo = makeDeviceInfo()
        // makeDeviceInfo returns a fresh copy, so removing carrier here leaves the cached snapshot
        // intact.
        deviceInfo.remove("carrier")

        info.putIgnoreException("device_info", deviceInfo)
        info.putIgnoreException("app_publish_ver", Utils.getAppVersion(context))
        info.putIgnoreException("device_id", Utils.getDeviceId(context))
        info.putIgnoreException("device_adid", getAdId(context))
        info.putIgnoreException("device_name", Build.MODEL)
        info.putIgnoreException("device_os_name", "android")
        info.putIgnoreException("device_os_ver", Build.VERSION.RELEASE)
        // Reports "0" only when no count had been stored before this process, or the stored text
        // was "0", and "1" on every later launch.
        info.putIgnoreException("is_first_execute", if (initCount == "0") "0" else "1")
        info.putIgnoreException("market_game_id", context.packageName)
        info.putIgnoreException("transaction_id", Utils.getTransactionId())

        info.putIgnoreException("mobile_sdk_version", "2.7.0")
        info.putIgnoreException("log_sdk_version", "2.7.1")
        info.putIgnoreException("client_timestamp", System.currentTimeMillis())
        info.putIgnoreException("client_timezone", TimeZone.getDefault().id)

        // character info
        val characterInfo = JSONObject()

        var characterNo = 0L
        try {
            characterNo = userInfo.optLong("character_no", 0L)
        } catch (e: NumberFormatException) {
        }

        characterInfo.putIgnoreException("character_no", characterNo)
        if (userInfo.has("world_id")) {
            characterInfo.putIgnoreException(
                "world_id",
                userInfo.optString("world_id"),
            )
        }

        info.putIgnoreException("character_info", characterInfo)

        // If the "gds" constant cannot be parsed, gds_info is left out; the default "{}" yields an
        // empty object.
        try {
            info.putIgnoreException(
                "gds_info",
                JSONObject(Constants.get("gds", "{}")),
            )
        } catch (_: JSONException) {
        }

        return info
    }

    /**
     * Returns the cached id when it is non-empty; otherwise it queries Play services. The fetched
     * id is returned even when limit-ad-tracking is on, but it is cached only when tracking is
     * allowed and the id is non-empty. So for a limited user, every call queries again. The listed
     * Play-services and I/O failures yield an empty string.
     */
    fun getAdId(context: Context): String {
        val cachedAdId = adId

        if (!cachedAdId.isNullOrEmpty()) {
            return cachedAdId
        }

        var id = ""

        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val isLAT = adInfo?.isLimitAdTrackingEnabled ?: false

            id = adInfo?.id ?: ""
            if (!isLAT && id.isNotEmpty()) {
                adId = id
                setAdid(id)
            }
        } catch (e: IOException) {
        } catch (e: GooglePlayServicesNotAvailableException) {
        } catch (e: GooglePlayServicesRepairableException) {
        }

        return id
    }

    /**
     * Copies the snapshot by serialising and reparsing it, so callers may change the result
     * freely; before makeDeviceInfoAsync finishes this is an empty object.
     */
    fun makeDeviceInfo(): JSONObject {
        return JSONObject(deviceInfo?.toString() ?: "{}")
    }

    /**
     * Collects the device fields, including the advertising-id lookup, inside
     * ThreadHelper.runOnDefaultThread, then stores a copy as the shared snapshot before calling
     * the listener with the original.
     */
    fun makeDeviceInfoAsync(
        context: Context,
        listener: (JSONObject) -> Unit,
    ) {
        ThreadHelper.runOnDefaultThread {
            val result = JSONObject()
            result.putIgnoreException("language", Localization.getLanguageString(context))
            result.putIgnoreException("device_id", Utils.getDeviceId(context))
            result.putIgnoreException("device_name", Build.MODEL)
            result.putIgnoreException("country", Constants.get("nation", ""))
            result.putIgnoreException("transaction_id", Utils.getTransactionId())
            result.putIgnoreException("mnc", Utils.getMnc(context))
            result.putIgnoreException("mcc", Utils.getMcc(context))
            result.putIgnoreException("carrier", Utils.getCarrierName(context))
            result.putIgnoreException("os_name", "android")
            result.putIgnoreException("os_version", Build.VERSION.RELEASE)
            result.putIgnoreException("rooting", "N")

            // adid
            result.putIgnoreException("adid", getAdId(context))

            // runningPlatformType
            result.putIgnoreException("runningPlatformType", Utils.getRunningPlatformType(context))

            // Stored as a separate copy, so changes the listener makes to result do not reach the
            // cache.
            deviceInfo = JSONObject(result.toString())

            listener(result)
        }
    }

    /**
     * Replaces the cached id; a non-empty value makes later getAdId calls skip Play services.
     */
    fun setAdid(adId: String) {
        this.adId = adId
    }
}
