/*
 * Declares the presenter operations a ListVehicleView screen drives: loading parking lists with a
 * load-more flag, fetching one parking session, vehicle data and images, and checking or
 * refreshing a QR status.
 */
package com.ralvano.parking.feature.listVehicle

import com.ralvano.parking.base.MvpPresenter
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.ListDataParkingRequest
import com.ralvano.parking.data.network.request.QRStatusRequest

interface ListVehiclePresenter <V : ListVehicleView> : MvpPresenter<V>{
    fun getVehicleParking(parkingTranId: Long)
    fun getDataParking(request: ListDataParkingRequest, isLoadMore: Boolean)
    fun getVehicleData(dataVehicleRequest: DataVehicleRequest)
    fun getImageVehicle(imageVehicleRequest: ImageVehicleRequest)
    fun getQRStatus(request: QRStatusRequest)
    fun refreshQR(request: QRStatusRequest)
}
