/*
 * Immutable pair of a nullable amount and a block number, both defaulting to null.
 */
package com.ralvano.parking.model

data class PaidMoneyModel(
    val amount: Long? = null,
    val blockNum: Int? = null
)
