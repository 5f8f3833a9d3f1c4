/*
 * Maps a JSON envelope: "mess" fills messageModel and "data" fills listStation, and either stays
 * null when absent.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StationResponse(
    @SerializedName("mess") var messageModel: MessageResponse? = null,
    @SerializedName("data") var listStation: ListStation? = null
): Serializable
