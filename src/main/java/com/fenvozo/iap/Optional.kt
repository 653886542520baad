package com.fenvozo.iap

/** Optional fields of a purchase, sent to the billing gateway only when set. */
class Optional(
    val userLimitCode: String? = null,
    val reserved: String? = null
)
