/*
 * Carries the access and refresh tokens and error_description, which Gson reads by their
 * snake_case keys; userModel has no annotation, so Gson uses its field name.
 */
package com.ralvano.parking.data.network.response

import com.ralvano.parking.model.UserModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("error_description")
    var errorDescription: String? = null,
    var userModel: UserModel? = null
) : Serializable
