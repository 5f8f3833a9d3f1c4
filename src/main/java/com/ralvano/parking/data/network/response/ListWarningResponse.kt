/*
 * Outer warning envelope: the status message sits under mess and the warning payload under data,
 * both nullable.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListWarningResponse{
    @Expose @SerializedName("mess") var message: MessageResponse? = null
    @Expose @SerializedName("data") var data: ListWarningModel? = null
}
