/*
 * Holds nullable Long amounts plus a total; each defaults to null, allowing a no-argument
 * constructor.
 */
package com.ralvano.parking.model

data class StatisticModel (
    val inPaidEtc: Long? = null,
    val inPaidQR: Long? = null,
    val inPaidTM: Long? = null,
    val outPaidEtc: Long? = null,
    val outPaidQR: Long? = null,
    val outPaidTM: Long? = null,
    val totalAmount: Long? = null
)
