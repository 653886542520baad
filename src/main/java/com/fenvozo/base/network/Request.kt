package com.fenvozo.base.network

/**
 * An HTTP request of the SDK. The module and version name the caller in the caller-ID header.
 */
data class Request(
    val url: String,
    val method: HttpMethod,
    val body: ByteArray? = null,
    val contentType: String = "application/json",
    val headers: Map<String, String> = emptyMap(),
    val timeoutSec: Int = defaultTimeoutSec,
) {
    var module: String? = null
        private set
    var version: String? = null
        private set

    /**
     * Returns this so calls can chain. Module and version are not part of the data class equals.
     */
    fun setModule(module: String?): Request {
        this.module = module
        return this
    }

    fun setVersion(version: String?): Request {
        this.version = version
        return this
    }

    companion object {
        /**
         * Read whenever a Request is built without timeoutSec. Changing it affects only requests
         * built afterwards.
         */
        var defaultTimeoutSec = 10
    }
}
