/*
 * Vehicle entry with non-null fields, made Serializable for passing through Java serialization.
 */
package com.ralvano.parking.model

import java.io.Serializable

data class VehicleListModel(
    var id: Long,
    var table_name: String,
    var name: String,
    var code: Long,
    var is_default: String,
    var is_active: String) : Serializable
