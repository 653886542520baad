/*
 * Holds maintenance notice text and link; the action view is enabled unless set otherwise.
 */
package com.fenvozo.auth.ui.operation

data class Maintenance(
    val title: String,
    val time: String,
    val description: String,
    val url: String,
    val enableActionView: Boolean = true
)
