/*
 * Gson model pairing a vehicle list from listData with an integer count; each stays null when its
 * key is absent.
 */
package com.ralvano.parking.data.network.response

import com.ralvano.parking.model.VehicleListModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListVehicleModel{
    @Expose @SerializedName("listData") var listData: ArrayList<VehicleListModel>? = null
    @Expose @SerializedName("count") var count: Int? = null
}
