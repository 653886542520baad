/*
 * Extension functions that store strings in SharedPreferences AES-encrypted through Utils and
 * decrypt them on read; a missing key returns the default, while a failed decryption returns an
 * empty string.
 */
package com.fenvozo.base.sharedPrefrences

import android.content.Context
import android.content.SharedPreferences

import com.fenvozo.base.util.Utils

fun SharedPreferences.get(context: Context, key: String, defaultValue: String?): String? {
    return Utils.decryptWithAes(context, this.getString(key, null) ?: return defaultValue)
}

fun SharedPreferences.put(context: Context, key: String, value: String) {
    this.edit().putString(key, Utils.encryptWithAes(context, value)).apply()
}

fun SharedPreferences.remove(context: Context, key: String) {
    this.edit().remove(key).apply()
}
