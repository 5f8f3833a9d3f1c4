/*
 * Holds CheckinModel's fields plus paidAfter; all eleven are nullable vals that default to null,
 * so none can be reassigned.
 */
package com.ralvano.parking.model

data class CheckoutModel(
    val parkingTransId: Long? = null,
    val checkInTime: String? = null,
    val estCheckOutTime: String? = null,
    val checkOutTime: String? = null,
    val amount: Long? = null,
    val qrCode: String? = null,
    val qrCodeBase64: String? = null,
    val paymentETCError: String? = null,
    val parkingStatus: Long? = null,
    val transId: String? = null,
    val paidAfter: Long? = null)
