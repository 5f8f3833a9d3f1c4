/*
 * One notification page with a count and the listData entries; count lacks a default, so no no-arg
 * constructor exists.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationData(
    @Expose
    @SerializedName("count")
    var count: Int?,

    @Expose
    @SerializedName("listData")
    var listData: List<Notification>? = null
)
