/*
 * Looks up user-facing strings by resource name, first in IAP.iapResourceMap and then in the app's
 * string resources under the language chosen through Localization. fetchMessage builds the name
 * from an error code and turns an empty lookup into null.
 */
package com.fenvozo.iap

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.iap.internal.IAP

object Utils {

    /**
     * For example, errorCode 40002 looks up "stove_iap_40002". getString already returns "" when
     * nothing matches, so null here means the text is missing or empty.
     */
    fun fetchMessage(context: Context, errorCode: Int): String? {
        try {
            val resourceId = "stove_iap_$errorCode"
            Logger.v("fetchMessage -> resourceId($resourceId)")
            val string = getString(context, resourceId)
            return if (string.isNotEmpty()) {
                string
            } else {
                null
            }
        } catch (e: Resources.NotFoundException) {
        }
        return null
    }

    /**
     * Entries in IAP.iapResourceMap take priority over resources. When a non-system language is
     * set, a context configured with that language's locale supplies the resources, and if
     * building it throws, the default resources are used instead.
     */
    fun getString(context: Context, key: String): String {
        IAP.iapResourceMap[key]?.let {
            return it
        }

        val resources = try {
            if (Localization.getLanguage(context) != Language.System) {
                try {
                    val locale = Localization.getLanguageLocale(context)
                    val configuration = Configuration(context.resources.configuration)
                    configuration.setLocale(locale)
                    context.createConfigurationContext(configuration).resources
                } catch (e: Exception) {
                    null
                } ?: context.resources
            } else {
                context.resources
            }
        } catch (e: Resources.NotFoundException) {
            return ""
        }

        // The id is resolved from the base resources, which works because ids are the same in
        // every configuration. An unknown name gives id 0, whose getString throws
        // NotFoundException, so the method returns "".
        return try {
            resources.getString(
                context.resources.getIdentifier(
                    key,
                    "string",
                    context.packageName
                )
            )
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }
}
