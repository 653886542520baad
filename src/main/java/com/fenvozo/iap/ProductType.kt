package com.fenvozo.iap

/** The market's product types; the names are the market's own (lower case). */
enum class ProductType {
    /**
     * valueOf in Product.from needs this exact case, so "INAPP" is rejected.
     */
    inapp,
    subs
}
