package com.fenvozo.auth.ui

import android.content.Context

/**
 * Resolves auth.ui's strings by key: the module's downloaded strings first, then the string
 * resource of that name. An unknown key gives "", which callers such as OperationUI.fetchMessage
 * read as "no message".
 */
object LocalizedStringHelper {
    /**
     * The module's downloaded strings (AuthUI.authUIResourceMap is this map); empty until loaded.
     */
    internal var resourceMap: Map<String, String> = mapOf()

    @JvmStatic
    fun getString(context: Context, key: String): String {
        // A downloaded string wins over a string resource of the same name.
        resourceMap[key]?.let { return it }
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        // getIdentifier gives 0 when no resource has this name, and that case returns "".
        return if (id == 0) "" else context.getString(id)
    }
}

/**
 * AuthUI's name for the same lookup.
 */
typealias ResourceProvider = LocalizedStringHelper
