/*
 * Serializable vehicle colour entry with four required, mutable, non-null fields.
 */
package com.ralvano.parking.model

import java.io.Serializable

data class ColorVehicleModel(
    var id: Long ,
    var code: String,
    var `val`: String,
    var is_default: String
) : Serializable
