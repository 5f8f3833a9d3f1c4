/*
 * Check-out request body; every field defaults to null, so a caller sets only the fields it needs.
 */
package com.ralvano.parking.data.network.request

data class CheckOutRequest(
    val parkingTransId: Long? = null,
    val paidAmount: Long? = null,
    val transType: String? = null,
    val etag: String? = null,
    val plateTypeCode: String? = null,
    val plateNumber: String? = null,
    val partnerCode: String? = null,
    val paidAfter: Long? = null
)
