/*
 * Reply envelope whose "data" is a single string, declared non-nullable with a default, beside the
 * "mess" message.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImageResponse {
    @SerializedName("mess")
    @Expose
    var message: MessageResponse? = null
    @SerializedName("data")
    @Expose
    var data: String = ""
}
