/*
 * Holds two vehicle counts that Gson reads from JSON; each stays 0 when the JSON leaves out its
 * key.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TotalVehicleResponse {
    @SerializedName("totalParking")
    @Expose
    var totalParking: Long? = 0

    @SerializedName("totalExpiredTime")
    @Expose
    var totalExpiredTime: Long? = 0
}
