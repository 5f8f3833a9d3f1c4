/*
 * Holds two mutable nullable strings, so an instance can be built empty and filled in later.
 */
package com.ralvano.parking.data.network.request

data class PayWaitRequest(
    var transId: String? = null,
    var imgBase64: String? = null
)
