/*
 * Maps a user JSON object onto properties through Gson, each @SerializedName naming the exact key,
 * such as given_name for givenName.
 */
package com.ralvano.parking.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserModel (

	@SerializedName("sub")
	@Expose
	var sub: String? = null,
	@SerializedName("phone_number_ctv")
	@Expose
	var phoneNumberCtv: String? = null,
	@SerializedName("staff_id")
	@Expose
	var staffId: String? = null,
	@SerializedName("name")
	@Expose
	var name: String? = null,
	@SerializedName("preferred_username")
	@Expose
	var preferredUsername: String? = null,
	@SerializedName("partner_code")
	@Expose
	var partnerCode: String? = null,
	@SerializedName("given_name")
	@Expose
	var givenName: String? = null,
	@SerializedName("family_name")
	@Expose
	var familyName: String? = null,
	@SerializedName("email")
	@Expose
	var email: String? = null,
	@SerializedName("resource_access")
	@Expose
	var resourceAccess: ResourceAccess? = null
)
