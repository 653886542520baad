package com.fenvozo.iap.internal

/** Out-of-app purchases: how a purchase was made, and whether the SDK looks for them at start. */
object Ooap {
    enum class OoapType {
        PC,
        GP,
        NO
    }

    enum class OoapMode {
        N,
        A
    }
}
