/*
 * Holds a list of vehicles and a total amount, both nullable.
 */
package com.ralvano.parking.model

data class ListVehicleModel(
    var vehicles: List<VehicleModel>? = null, var totalAmount: Long?=null
)
