/*
 * Holds a station's pricing and timing settings, parsed from JSON by Gson, with each property
 * bound to the key of the same name.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists, and a key absent from the
 * JSON keeps its default: null for most fields, 1 for vehicleType and blockTime.
 */
data class StationConfig(
    @SerializedName("stationCode")
    var stationCode: String? = null,
    @SerializedName("stationName")
    var stationName: String? = null,
    @SerializedName("unit")
    var unit: Int? = null,
    @SerializedName("unitPrice")
    var unitPrice: Long? = null,
    @SerializedName("blockDefault")
    var blockDefault: Int? = null,
    @SerializedName("autoExtend")
    var autoExtend: Boolean? = null,
    @SerializedName("waitTime")
    var waitTime: Long? = null,
    @SerializedName("blockPrice")
    var blockPrice: Double? = null,
    @SerializedName("priceIncrease")
    var priceIncrease: Double? = null,
    @SerializedName("blockIncrease")
    var blockIncrease: Double? = null,
    @SerializedName("maxIncrease")
    var maxIncrease: Double? = null,
    @SerializedName("vehicleType")
    var vehicleType: Int = 1,
    @SerializedName("blockTime")
    var blockTime: Int = 1
):Serializable
