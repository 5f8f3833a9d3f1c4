/*
 * One pushed notification as read by Gson, with ids, codes, message text, push date and view
 * status.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson fills fields over
 * those defaults: a JSON object without notificationMsgId yields 0L. trim is transient, so Gson
 * skips it in both directions and it stays true after parsing.
 */
class Notification (
        @Transient
        var trim: Boolean = true,
        @Expose
        @SerializedName("notificationMsgId")
        var notificationMsgId: Long = 0L,
        @Expose
        @SerializedName("notificationCode")
        var notificationCode: String? = null,
        @Expose
        @SerializedName("notificationName")
        var notificationName: String? = null,
        @Expose
        @SerializedName("toContractId")
        var toContractId: String? = null,
        @Expose
        @SerializedName("toContractNo")
        var toContractNo: String? = null,
        @Expose
        @SerializedName("toPlateTypeCode")
        var toPlateTypeCode: String? = null,
        @Expose
        @SerializedName("toUserId")
        var toUserId: String? = null,
        @Expose
        @SerializedName("message")
        var message: String? = null,
        @Expose
        @SerializedName("note")
        var note: String? = null,
        @Expose
        @SerializedName("orgPushApp")
        var orgPushApp: String? = null,
        @Expose
        @SerializedName("pushDate")
        var pushDate: String? = null,
        @Expose
        @SerializedName("viewStatus")
        var viewStatus: Int? = null,
)
