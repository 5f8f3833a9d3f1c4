/*
 * Callbacks the adapter fires when a card's finish, show-image or print-ticket control is tapped.
 */
package com.ralvano.parking.feature.listVehicle

import com.ralvano.parking.model.VehicleParkingModel

interface ListVehicleListener {
    fun onClickFinishButton(vehicle : VehicleParkingModel?)

    fun onClickGetImage(pathImg : String?)
    fun onClickPrintTicket(vehicle : VehicleParkingModel?)
}
