/*
 * Mutable holder for an optional VehicleParkingModel list and a count, both null by default.
 */
package com.ralvano.parking.model

data class ListVehicleParkingModel(var listData:List<VehicleParkingModel>?=null,var count:Int?=null) {
}
