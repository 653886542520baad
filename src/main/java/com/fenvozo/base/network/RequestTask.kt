package com.fenvozo.base.network

/**
 * The handle of a request that has been handed to the network.
 */
class RequestTask(val request: Request)
