/*
 * Check-in request body with the check-out fields plus lot, block, car type, note, image data and
 * quantity, all defaulting to null.
 */
package com.ralvano.parking.data.network.request

data class CheckinRequest(
    val parkingTransId: Long? = null,
    val paidAmount: Long? = null,
    val transType: String? = null,
    val etag: String? = null,
    val plateTypeCode: String? = null,
    val lotsId: Long? = null,
    val blockNum: Int? = null,
    val carType: Int? = null,
    val plateNumber: String? = null,
    val partnerCode: String? = null,
    val note: String? = null,
    val dataImg: String? = null,
    val quantity: Int? = null,
    val paidAfter: Int? = null
)
