/*
 * Top envelope for notifications: the page sits under data, the status under mess, and totalUnread
 * is a separate unread tally beside the page.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationResponse(
        @Expose
        @SerializedName("data")
        var data: NotificationData? = null,
        @Expose
        @SerializedName("mess")
        var message: MessageResponse? = null,
        @Expose @SerializedName("totalUnread") var totalUnread: Int? = null
){
}
