/*
 * Declares what the check-in screen's presenter must offer, bound to a CheckinView through
 * MvpPresenter: plate reading from an image, paymentTM and paid-money requests, the check-in
 * itself, pay-wait, the pay-slow switch check, and QR status and refresh.
 */
package com.ralvano.parking.feature.home.checkin

import com.ralvano.parking.base.MvpPresenter
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.OCRRequest
import com.ralvano.parking.data.network.request.PaidMoneyRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest

interface CheckinPresenter<V: CheckinView>: MvpPresenter<V> {
    fun getPlateNumByImage(ocrRequest: OCRRequest)
    fun paymentTM(paymentTMRequest: PaymentTMRequest)
    fun getPaidMoney(paidMoneyRequest: PaidMoneyRequest)
    fun checkin(checkinRequest: CheckinRequest)
    /**
     * This is the only member that returns a value, and that value may be null.
     */
    fun getLotsIdStation(): Long?
    fun checkInPayWait(request: PayWaitRequest)
    fun checkOnOffPaySlow()
    fun getQRStatus(request: QRStatusRequest)
    fun refreshQR(request: QRStatusRequest)
}
