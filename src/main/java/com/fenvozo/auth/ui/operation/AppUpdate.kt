/*
 * Holds app update details: whether it is required, both versions, link, and app name.
 */
package com.fenvozo.auth.ui.operation

data class AppUpdate(
    val isRequired: Boolean,
    val currentVersion: String,
    val latestVersion: String,
    val url: String,
    val appName: String
)
