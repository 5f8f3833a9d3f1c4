package com.ralvano.parking.feature.home.extend

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel

/**
 * Results of ExtendPresenterImpl calls, delivered on the main thread while the view is attached.
 */
interface ExtendView : MvpView {

    fun onGetImageVehicleSuccess(imageVehicle: ImageVehicleModel)

    fun onQRStatusSuccess(qrStatusModel: QRStatusModel)

    fun onRefreshQRSuccess(refreshQRModel: RefreshQRModel)
}
