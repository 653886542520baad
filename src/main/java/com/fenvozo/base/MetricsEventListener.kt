/*
 * Times OkHttp calls. callStart records a start time per call. The dns, connect, response-header
 * and end events then report elapsed milliseconds through listener, and callEnd or callFailed
 * removes the entry.
 */
package com.fenvozo.base

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Response

/**
 * Reports each OkHttp event of a call by name, with the milliseconds since the call started.
 */
internal class MetricsEventListener : EventListener() {
    var listener: ((call: Call, eventName: String, durationMs: Long) -> Unit)? = null
    /**
     * A concurrent map, since events of different calls can arrive on different threads.
     */
    private val startTimes = ConcurrentHashMap<Call, Long>()

    private fun report(call: Call, eventName: String) {
        // Events of a call with no recorded start, or one already removed, report nothing.
        val start = startTimes[call] ?: return
        // Integer division truncates, so 2_999_999 ns elapsed reports 2 ms.
        listener?.invoke(call, eventName, (System.nanoTime() - start) / 1_000_000)
    }

    override fun callStart(call: Call) {
        startTimes[call] = System.nanoTime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) = report(call, "dns")

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) = report(call, "connect")

    override fun responseHeadersEnd(call: Call, response: Response) = report(call, "responseHeaders")

    override fun callEnd(call: Call) {
        // Reporting comes before removal, because report needs the start time.
        report(call, "call")
        startTimes.remove(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        report(call, "callFailed")
        startTimes.remove(call)
    }
}
