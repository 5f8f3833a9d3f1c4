/*
 * Generic reply envelope pairing a message under JSON key "mess" with a payload of type V under
 * "data"; both start null.
 */
package com.ralvano.parking.data.network.response

import com.ralvano.parking.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaseResponse<V> : BaseModel(), Serializable {
    @SerializedName("mess")
    @Expose
    var message: MessageResponse? = null

    @SerializedName("data")
    @Expose
    var data: V? = null
}
