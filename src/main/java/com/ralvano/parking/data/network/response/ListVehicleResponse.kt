/*
 * Wraps a parking-vehicle payload: the mess object carries the status code and description, and
 * data carries the vehicle parking model.
 */
package com.ralvano.parking.data.network.response

import com.ralvano.parking.model.ListVehicleParkingModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListVehicleResponse{
    @Expose @SerializedName("mess") var message: MessageResponse? = null
    @Expose @SerializedName("data") var data: ListVehicleParkingModel? = null
}
