/*
 * Reply whose JSON "data" list fills stationConfig and whose "mess" fills messageModel; both are
 * nullable.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BlockStationResponse(
    @SerializedName("mess")
    var messageModel: MessageResponse? = null,
    @SerializedName("data")
    var stationConfig: ArrayList<StationConfig>? = null
) : Serializable
