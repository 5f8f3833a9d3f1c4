/*
 * Holds one read-only nullable string; as in any data class, two instances are equal when it
 * matches.
 */
package com.ralvano.parking.data.network.request

data class QRStatusRequest(
    val transId: String? = null
)
