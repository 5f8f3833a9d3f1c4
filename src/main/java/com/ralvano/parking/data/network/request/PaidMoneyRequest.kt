/*
 * Groups three read-only nullable numbers; as in any data class, equality compares all three.
 */
package com.ralvano.parking.data.network.request

data class PaidMoneyRequest (
    val lotsId : Long? = null,
    val vehicleType : Long? = null,
    val blockNum : Int? = null
)
