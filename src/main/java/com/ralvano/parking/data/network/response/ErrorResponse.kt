/*
 * Error reply holding optional text from key "error_description" and an optional message object
 * from "mess".
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorResponse(
        @SerializedName("error_description")
        var description: String? = null,

        @SerializedName("mess")
        var messageModel: MessageResponse? = null
) : Serializable {

}
