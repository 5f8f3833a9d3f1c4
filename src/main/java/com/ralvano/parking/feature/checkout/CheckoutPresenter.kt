/*
 * Declares the four checkout actions that a presenter offers to a CheckoutView: checkOut,
 * paymentTM, checkInPayWait and checkOnOffPaySlow.
 */
package com.ralvano.parking.feature.checkout

import com.ralvano.parking.base.MvpPresenter
import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest

interface CheckoutPresenter<V : CheckoutView> : MvpPresenter<V> {

    fun checkOut(checkOutRequest: CheckOutRequest)

    fun paymentTM(paymentTMRequest: PaymentTMRequest)

    fun checkInPayWait(request: PayWaitRequest)

    fun checkOnOffPaySlow()
}
