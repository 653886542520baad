/*
 * Keeps every value in one private preferences file, looked up again from the given context on
 * each call. setString, getString, getValue and deleteValue only forward to put, get and remove,
 * so any of these names reaches the same keys.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove

/**
 * Keeps the access token, user, login history and game profile across launches, encrypted.
 */
object LocalStorage {
    private fun preferences(context: Context) = context.getSharedPreferences("com.fenvozo.member.auth", Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: String) {
        preferences(context).put(context, key, value)
    }

    fun setString(context: Context, key: String, value: String) = put(context, key, value)

    fun get(context: Context, key: String, default: String?): String? = preferences(context).get(context, key, default)

    fun getString(context: Context, key: String, default: String?): String? = get(context, key, default)

    fun getValue(context: Context, key: String, default: String?): String? = get(context, key, default)

    fun remove(context: Context, key: String) {
        preferences(context).remove(context, key)
    }

    fun deleteValue(context: Context, key: String) = remove(context, key)
}
