package com.fenvozo.base

/**
 * Hands the strings read from the cache straight to the listener, on the caller's thread.
 */
internal class UpdateMapCallback(private val listener: (Map<String, String>) -> Unit) : (Map<String, String>) -> Unit {
    /**
     * There is no thread switch; the listener runs on whatever thread calls this.
     */
    override fun invoke(strings: Map<String, String>) {
        listener(strings)
    }
}
