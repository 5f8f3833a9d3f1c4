/*
 * Callbacks through which the home presenter delivers vehicle data and the unread notification
 * count.
 */
package com.ralvano.parking.feature.home

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.model.VehicleModel

interface HomeView : MvpView {
    fun onGetVehicleData(vehicle: VehicleModel)
    fun getNotificationSuccess(count: Int)
}
