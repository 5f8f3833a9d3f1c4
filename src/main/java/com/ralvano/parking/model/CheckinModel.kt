/*
 * Nullable data class of check-in fields, each one defaulting to null.
 */
package com.ralvano.parking.model

/**
 * Only transId is a var, so it alone can be reassigned after construction.
 */
data class CheckinModel(
    val parkingTransId: Long? = null,
    val checkInTime: String? = null,
    val estCheckOutTime: String? = null,
    val checkOutTime: String? = null,
    val amount: Long? = null,
    val qrCode: String? = null,
    val paymentETCError: String? = null,
    val parkingStatus: Long? = null,
    var transId: String? = null,
    val qrCodeBase64: String? = null,
    )
