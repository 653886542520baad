/*
 * Logs each strings map, then passes it unchanged to the wrapped listener on the calling thread.
 */
package com.fenvozo.base.resources

import com.fenvozo.base.log.Logger

internal class UpdateCallback(private val listener: (strings: Map<String, String>) -> Unit)
    : (Map<String, String>) -> Unit {

    override fun invoke(strings: Map<String, String>) {
        Logger.d("map($strings)")

        listener(strings)
    }
}
