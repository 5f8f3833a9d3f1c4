/*
 * Warning payload with a numeric and a text status beside a body list of warning vehicles, nested
 * inside ListWarningResponse.data.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListWarningModel{
    @Expose @SerializedName("statusCodeValue") var statusCodeValue: Int? = null
    @Expose @SerializedName("statusCode") var statusCode: String? = null
    @Expose @SerializedName("body") var body: ArrayList<WarningVehicleModel>? = null
}
