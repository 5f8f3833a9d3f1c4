/*
 * Status part that the envelopes here read under the key mess; code has no default, so no no-arg
 * constructor exists.
 */
package com.ralvano.parking.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MessageResponse(
    @Expose @SerializedName("code") val code: Int?,
    @Expose @SerializedName("description") val description: String? = null
) : Serializable
