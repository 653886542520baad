package com.fenvozo.base.localization

/**
 * The SDK's language; [System] follows the device.
 */
enum class Language {
    /**
     * This is the only value, so the SDK always follows the device language.
     */
    System
}
