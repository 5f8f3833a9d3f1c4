/*
 * Callbacks through which the check-in presenter hands results back to the screen. There is a
 * success callback for each request kind: plate reading, paymentTM, check-in, paid money,
 * pay-wait, QR status and QR refresh. Errors are reported separately for OCR, for paid money (as
 * an integer status) and for the pay-slow switch.
 */
package com.ralvano.parking.feature.home.checkin

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.model.CheckinModel
import com.ralvano.parking.model.PaidMoneyModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.PlateNumberModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel

interface CheckinView: MvpView {

    fun onGetPlateNumSuccess(plateNumberModel: PlateNumberModel)
    fun showErrorOCR(message: String)

    fun onPaymentTMSuccess(paymentTMModel: PaymentTMModel)

    fun onCheckinSuccess(checkinModel: CheckinModel)

    fun onPaidMoneySuccess(paidMoneyModel: PaidMoneyModel)
    fun onPaidMoneyError(status : Int)

    fun onPayWaitSuccess(payWaitModel: PayWaitModel)

    /**
     * This carries no data, unlike the other success callbacks.
     */
    fun onCheckPayWaitSuccess()

    fun onCheckOnOffSlowError(message: String)

    fun onQRStatusSuccess(qrStatusModel: QRStatusModel)

    fun onRefreshQRSuccess(refreshQRModel: RefreshQRModel)
}
