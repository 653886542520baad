package com.fenvozo.base.network

/**
 * An HTTP response: status code, network time in milliseconds, headers and body.
 */
class Response(
    val code: Int,
    val time: Long,
    val headers: Map<String, String>,
    val body: ByteArray
) {
    /**
     * Decodes the body as text in the platform charset, which is UTF-8 on Android.
     */
    override fun toString(): String {
        return "Response(code=$code, time=$time, headers=$headers, body=${String(body)})"
    }
}
