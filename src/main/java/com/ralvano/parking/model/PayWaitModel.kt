/*
 * Four nullable fields, all defaulting to null; data class equality compares every field.
 */
package com.ralvano.parking.model

data class PayWaitModel(
    val parkingTransId: Long? = null,
    val paidAmount: Long? = null,
    val transId: String? = null,
    val parkingStatus: Int? =null
)
