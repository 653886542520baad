/*
 * Holds optional package name, version and environment overrides and converts them to and from a
 * JSON object under three fixed keys. from returns null instead of throwing when the text cannot
 * be parsed as a JSON object.
 */
package com.fenvozo.base.constants

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class BuildConfiguration(
    val packageName: String? = null,
    val version: String? = null,
    val environment: String? = null
) {
    /**
     * Builds a new JSONObject on every call, so editing the returned object never changes this
     * instance.
     */
    fun toJSONObject():JSONObject {
        val json = JSONObject()
        // Put
        json.putIgnoreException(PackageNameKey, this.packageName)
        json.putIgnoreException(VersionKey, this.version)
        json.putIgnoreException(EnvironmentKey, this.environment)
        return json
    }

    companion object {
        private const val PackageNameKey: String = "packageName"
        private const val VersionKey: String = "version"
        private const val EnvironmentKey: String = "environment"

        fun from(jsonString: String): BuildConfiguration? {
            return try {
                val json = JSONObject(jsonString)
                // Parse json
                val packageName = json.optString(PackageNameKey, null)
                val version = json.optString(VersionKey, null)
                val environment = json.optString(EnvironmentKey, null)
                // Make build configuration
                BuildConfiguration(
                    packageName,
                    version,
                    environment
                )
            } catch (e: JSONException) {
                // parse error
                null
            }
        }
    }
}
