/*
 * Four nullable fields that Gson fills from JSON by their @SerializedName keys, such as
 * plate_color into plateColor.
 */
package com.ralvano.parking.model

import com.google.gson.annotations.SerializedName

data class PlateNumberModel(
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("plate_color")
    val plateColor: String? = null,
    @SerializedName("plate_type")
    val plateType: String? = null,
    @SerializedName("response_code")
    val responseCode: Int? = null
)
