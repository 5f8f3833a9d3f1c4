/*
 * Same four fields as PayWaitModel, except that parkingStatus is a Long, not an Int.
 */
package com.ralvano.parking.model

data class PaymentTMModel(
    val parkingTransId: Long? = null,
    val paidAmount: Long? = null,
    val transId: String? = null,
    val parkingStatus: Long? =null
)
