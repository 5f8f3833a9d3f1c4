/*
 * Same envelope as BaseResponse but with the payload fixed to ListVehicleModel, so the data type
 * needs no generic argument.
 */
package com.ralvano.parking.data.network.response

import com.ralvano.parking.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaseResponseListVehicle : BaseModel(), Serializable {
    @SerializedName("mess")
    @Expose
    var message: MessageResponse? = null

    @SerializedName("data")
    @Expose
    var data: ListVehicleModel? = null
}
