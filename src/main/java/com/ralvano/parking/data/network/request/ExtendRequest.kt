/*
 * Carries seven nullable fields that default to null; they are vars, so they can be set after
 * construction.
 */
package com.ralvano.parking.data.network.request

data class ExtendRequest(
    var vehicleId: Long? = null,
    var totalPrice: Long? = null,
    var stationId: String? = null,
    var blockNum: Int? = null,
    var debited: Boolean? = null,
    var base64: String? = null,
    var fileName: String? = null
)
