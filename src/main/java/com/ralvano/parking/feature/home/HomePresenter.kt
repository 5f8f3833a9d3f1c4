/*
 * Declares the home screen presenter's three requests on top of the generic MVP presenter, for any
 * HomeView.
 */
package com.ralvano.parking.feature.home

import com.ralvano.parking.base.MvpPresenter
import com.ralvano.parking.data.network.request.DataVehicleRequest

interface HomePresenter<V : HomeView> : MvpPresenter<V> {
    fun getVehicleData(dataVehicleRequest: DataVehicleRequest)
    fun checkAppUpdate()
    fun getNotification()
}
