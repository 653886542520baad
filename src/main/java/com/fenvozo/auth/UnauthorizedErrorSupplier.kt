/*
 * Builds the unauthorized error result that Auth creates lazily, once.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal object UnauthorizedErrorSupplier : () -> Result {
    override fun invoke() = Result(Auth.Domain, Auth.UnauthorizedError, "UnauthorizedError")
}
