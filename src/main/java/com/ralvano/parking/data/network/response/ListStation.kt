/*
 * Holds one page of stations: a total count and the list read from the JSON key listData.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListStation(
    @SerializedName("count")
    var count: Number? = null,
    @SerializedName("listData")
    var listStation: ArrayList<StationModel>? = null
) : Serializable
