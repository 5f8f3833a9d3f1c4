/*
 * Serializable data class with one mutable vehicleId; equality compares only that id.
 */
package com.ralvano.parking.model

import java.io.Serializable

data class ReportModel(
    var vehicleId: Long
):Serializable{

}
