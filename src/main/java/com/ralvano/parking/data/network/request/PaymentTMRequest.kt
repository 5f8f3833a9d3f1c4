/*
 * Pairs a nullable Long id with a nullable String id, both null by default.
 */
package com.ralvano.parking.data.network.request

data class PaymentTMRequest(
    val parkingTransId: Long? = null,
    val transId: String? = null,
)
