/*
 * Statistics query filter: an optional date range and lot id, all defaulting to null.
 */
package com.ralvano.parking.data.network.request

import com.google.gson.annotations.SerializedName

data class StatisticRequest(
    @SerializedName("fromDate")
    val fromDate: String? = null,
    @SerializedName("lotsId")
    val lotsId: Long? = null,
    @SerializedName("toDate")
    val toDate: String? = null,
)
