/*
 * Keeps one process-wide JSONObject of server-provided settings, read through typed get operators.
 * init first loads the cached copy from shared preferences. It then picks the version, package,
 * environment and base URL, with build configuration overrides winning, and requests the server.
 * On success applyConstants flattens the response and the result is saved back to preferences. On
 * failure a non-empty cache still reports success. setBuildConfiguration must run before init for
 * its overrides to apply.
 */
package com.fenvozo.base.constants

import android.content.Context
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object Constants {
    /**
     * Fallback for enable_guid when the constants have no such key.
     */
    private var localEnableGUID = false
    /**
     * Replaced wholesale by loadConstants and applyConstants rather than merged; init then adds
     * the environment key.
     */
    var constants = JSONObject()

    private var buildConfiguration: BuildConfiguration? = null

    /**
     * Flattens the server response into a single constants object.
     */
    private fun applyConstants(context: Context, json: JSONObject) {
        // If value, categories, gds or ip is missing, getJSONObject or get throws and the
        // exception is swallowed. The previous constants and the default timeout then stay as they
        // were.
        try {
            val result = JSONObject()
            val value = json.getJSONObject("value")
            val categories = value.getJSONObject("categories")
            for (category in categories.keys()) {
                val values = categories.getJSONObject(category)
                // A key repeated across categories keeps the value from the category iterated
                // last, and gds keys overwrite every category key.
                for (key in values.keys()) {
                    result.put(key, values.get(key))
                }
            }
            val gds = value.getJSONObject("gds")
            for (key in gds.keys()) {
                result.put(key, gds.get(key))
            }
            // ip is written into the gds object itself, so it appears both nested under gds and at
            // the top level.
            gds.put("ip", value.get("ip"))
            result.put("gds", gds)
            result.put("ip", value.get("ip"))
            val exchanges = json.optJSONObject("exchanges")
            if (exchanges != null) {
                val gameNoticeInfo = exchanges.optJSONObject("game_notice_info")
                if (gameNoticeInfo != null && gameNoticeInfo.has("value")) {
                    val noticeValue = gameNoticeInfo.getJSONObject("value")
                    if (noticeValue.has("game_update")) {
                        result.put("update_config", noticeValue.getJSONObject("game_update"))
                    }
                    if (noticeValue.has("game_notice")) {
                        result.put("maintenance_config", noticeValue.getJSONObject("game_notice"))
                    }
                }
            }
            val marketName = Utils.getStringFromMetaData(context, "com.fenvozo.config.market_name")
            result.put("market_name", marketName ?: "")
            // A server-sent enable_guid wins; otherwise the localEnableGUID value at response time
            // is stored.
            result.put("enable_guid", result.optBoolean("enable_guid", localEnableGUID))
            val runningPlatformType = Utils.getRunningPlatformType(context)
            if (runningPlatformType != null) {
                result.put("runningPlatformType", runningPlatformType)
            }
            // On GPG_PC the manifest flags are ignored, forcing action view on and file upload
            // off. Elsewhere each manifest flag defaults to true when absent.
            if (runningPlatformType == "GPG_PC") {
                result.put("enable_action_view", true)
                result.put("enable_file_upload", false)
            } else {
                val enableActionView = Utils.getBooleanFromMetaData(context, "com.fenvozo.config.enable_action_view", true)
                result.put("enable_action_view", enableActionView ?: true)
                val enableFileUpload = Utils.getBooleanFromMetaData(context, "com.fenvozo.config.enable_file_upload", true)
                result.put("enable_file_upload", enableFileUpload ?: true)
            }
            constants = result
            // Runs after the swap, so timeout_sec from the new constants becomes the default; if
            // it is absent, the current default is kept.
            Request.defaultTimeoutSec = get("timeout_sec", Request.defaultTimeoutSec)
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Reads the cached or server value, falling back to localEnableGUID only when the key is
     * absent.
     */
    @JvmStatic
    val enableGUID: Boolean
        get() = get("enable_guid", localEnableGUID)

    fun setEnableGUID(value: Boolean) {
        localEnableGUID = value
    }

    fun setBuildConfiguration(buildConfiguration: BuildConfiguration) {
        this.buildConfiguration = buildConfiguration
    }

    fun getBaseUrl(environment: String): String {
        // Any string not listed, including an empty one, maps to the last URL.
        return when (environment) {
            "dev" -> "https://api-dev-main-common.sdkhost.example"
            "qa" -> "https://api-qa-main-common.sdkhost.example"
            "qa2" -> "https://api-qa2-main-common.sdkhost.example"
            "sandbox" -> "https://api-main-common.sandboxhost.example"
            else -> "https://api.sdkhost.example"
        }
    }

    /**
     * Load constants
     */
    fun loadConstants(context: Context) {
        val sharedPreference = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
        // A JSONException or ClassCastException while reading the cache resets to an empty object,
        // which init later treats as having no cache.
        try {
            val constantsString = sharedPreference.get(context, "constants", null)
            constants = if (constantsString != null) JSONObject(constantsString) else JSONObject()
        } catch (ignored: JSONException) {
            constants = JSONObject()
        } catch (ignored: ClassCastException) {
            constants = JSONObject()
        }
    }

        /**
     * Init constants
     */
    fun init(
        context: Context,
        packageName: String,
        environment: String,
        version: String?,
        listener: (Result) -> Unit
    ) {
        Network.initialize(context)
        LocalizationObserver.initialize(context)
        loadConstants(context)
        var sdkVersion: String? = version
        // Version priority is build configuration, then the argument, then the app version. For
        // example, an empty config version and a null argument give Utils.getAppVersion.
        if (buildConfiguration?.version?.isNotEmpty() == true) {
            sdkVersion = buildConfiguration?.version
        } else if (sdkVersion == null || sdkVersion.isEmpty()) {
            sdkVersion = Utils.getAppVersion(context)
        }

        var bundleIdentifier: String? = packageName
        if (!buildConfiguration?.packageName.isNullOrEmpty()) {
            bundleIdentifier = buildConfiguration?.packageName
        }

        // Load from cache
        var baseURL: String?
        var sdkEnvironment: String? = environment
        // Only if overriden by build configuration, prefer buildConfiguration.environment
        // to get correct full path
        if (!buildConfiguration?.environment.isNullOrEmpty()) {
            // With an environment override, the URL comes straight from getBaseUrl, skipping the
            // cached constants_url and the manifest entry.
            sdkEnvironment = buildConfiguration?.environment
            baseURL = getBaseUrl(sdkEnvironment!!)
        } else {
            // A cached constants_url beats the manifest entry, which beats the URL for the
            // environment argument.
            baseURL = get("constants_url", Utils.getStringFromMetaData(context, "com.fenvozo.config.constants_url") ?: getBaseUrl(environment))
        }

        // Get nation info
        val locale = Locale.getDefault()
        var nation = locale.country
        // Uses the cached nation, else KR, when the locale country is empty, the text null, or
        // contains three digits such as 001.
        if (nation.isNullOrEmpty()) {
            nation = get("nation", "KR") // For device default
        } else if (nation.lowercase(Locale.getDefault()) == "null" ||
            "[0-9]{3}".toRegex().findAll(nation).count() > 0
        ) {
            // Locale has "null" or a numeric region code, such as '001'.
            nation = get("nation", "KR")
        }

        // sdkVersion appears twice, as a path segment and as game_version.
        val path = baseURL + "/ssg/access/clients/sdk/" + sdkVersion + "/" + bundleIdentifier + "?policy_grp=mobilesdk&client_lang=" + Localization.getLanguageString(context) + "&device_nation=" + nation + "&game_version=" + sdkVersion
        // Defaults to 10 seconds unless the cached constants set initialize_timeout_sec, which is
        // why loadConstants runs earlier.
        val timeoutInSec = get("initialize_timeout_sec", 10)
        val request = Request(path, HttpMethod.GET, timeoutSec = timeoutInSec).setModule("Base").setVersion("2.7.0")
        Network.performRequest(request) { baseresult, response  ->
            if (!baseresult.isSuccessful) {
                // Check cached constants exist
                if (constants.length() != 0) {
                    constants.put("environment", sdkEnvironment)
                    listener.invoke(Result.successResult)
                } else {
                    listener.invoke(baseresult)
                }
            } else {
                try {
                    // If the body is not valid JSON, the exception is swallowed and baseresult is
                    // still passed on, leaving the loaded constants without an environment entry.
                    val responseString = String(response!!.body)
                    applyConstants(context, JSONObject(responseString))
                    constants.put("environment", sdkEnvironment)
                    // Store in shared preference
                    val serialized = constants.toString()
                    val sharedPreference = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                    // Stored with the environment included, so a later offline start reuses it
                    // through loadConstants.
                    sharedPreference.put(context, "constants", serialized)
                } catch (ignored: JSONException) {
                }
                listener.invoke(baseresult)
            }
        }
    }

    /**
     * Each get returns the default when the key is missing or cannot be read as the requested
     * type.
     */
    operator fun get(key: String, defaultValue: Int): Int {
        return constants.optInt(key, defaultValue)
    }

    operator fun get(key: String, defaultValue: String): String {
        return constants.optString(key, defaultValue)
    }

    operator fun get(key: String, defaultValue: Boolean): Boolean {
        return constants.optBoolean(key, defaultValue)
    }
}
