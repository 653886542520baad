/*
 * Names the HTTP verb a Request sends: GET, POST or PUT.
 */
package com.fenvozo.base.network

enum class HttpMethod {
    GET, POST, PUT
}
