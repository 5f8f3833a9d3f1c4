/*
 * Request body naming a vehicle by plate number or etag plus plate type; both fields are required.
 */
package com.ralvano.parking.data.network.request

import com.google.gson.annotations.SerializedName

data class DataVehicleRequest(
    @SerializedName("plateNumberOrEtag")
    val plateNumberOrEtag: String,
    @SerializedName("plateTypeCode")
    val plateTypeCode: String
)
