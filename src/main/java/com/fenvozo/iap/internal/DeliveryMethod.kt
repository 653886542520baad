/*
 * Defines three delivery methods and a case-insensitive lookup by name.
 */
package com.fenvozo.iap.internal

enum class DeliveryMethod {
    ALL,

    NOTI,

    ONLY;

    companion object {
        /**
         * Returns null when no constant matches; for example "all" gives ALL.
         */
        fun from(name: String): DeliveryMethod? {
            for (method in values()) {
                if (name.equals(method.name, ignoreCase = true)) {
                    return method
                }
            }
            return null
        }
    }
}
