package com.fenvozo.iap.internal

/** A purchase verified as it is made (active) or found later by a flush (delay). */
enum class VerifyType {
    /**
     * Only these two kinds exist; purchases found by a flush are delay.
     */
    active,
    delay
}
