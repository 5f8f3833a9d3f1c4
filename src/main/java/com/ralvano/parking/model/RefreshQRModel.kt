/*
 * Four nullable fields: two transaction id strings, an Int status and a qrCodeImg string.
 */
package com.ralvano.parking.model

data class RefreshQRModel(
    val transId: String? = null,
    val newTransId: String? = null,
    val transStatus: Int? =null,
    val qrCodeImg: String? =null
)
