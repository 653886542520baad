/*
 * Holds the app name and contents text shown for a sanction.
 */
package com.fenvozo.auth.ui.operation

data class Sanction(
    val appName: String,
    val contents: String
)
