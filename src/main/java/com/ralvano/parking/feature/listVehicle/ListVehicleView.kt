/*
 * Callbacks the vehicle-list screen implements for its presenter, one per API result. The
 * presenter calls each of them on the main thread once the reply's code is SUCCESS and its data is
 * non-null.
 */
package com.ralvano.parking.feature.listVehicle

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.data.network.response.TotalVehicleResponse
import com.ralvano.parking.data.network.response.WarningVehicleModel
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.ListVehicleParkingModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.VehicleModel

import java.util.ArrayList

interface ListVehicleView : MvpView {
    fun getTotalVehicleSuccess(data: TotalVehicleResponse)
    /**
     * isLoadMore is passed back exactly as given to getDataParking, telling the screen whether to
     * append the page or replace the list.
     */
    fun getListInfoSuccess(response: ListVehicleParkingModel, isLoadMore: Boolean)
    fun onQRStatusSuccess(qrStatusModel: QRStatusModel)
    fun onGetImageVehicleSuccess(imageVehicle: ImageVehicleModel)
    fun getImageVehicleSuccess(image: String)
    fun onGetVehicleData(vehicle: VehicleModel)
    fun getListStatusWarningSuccess(response: ArrayList<WarningVehicleModel>, isLoadMore: Boolean)
    fun onRefreshQRSuccess(refreshQRModel: RefreshQRModel)
    fun onGetVehicleParkingSuccess(vehicle: VehicleModel)
    fun getConfirmVehicleCancelOutSuccess(vehicle: VehicleModel)
    fun getConfirmVehicleOutSuccess(vehicle: VehicleModel)
}
