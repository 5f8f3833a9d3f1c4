/*
 * Screen callbacks for checkout: CheckoutPresenterImpl calls the success methods with the response
 * data and calls onCheckOnOffSlowError with the server description when the code is 301.
 */
package com.ralvano.parking.feature.checkout

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.model.CheckoutModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.VehicleModel

interface CheckoutView : MvpView {

    fun payCheckOutSuccess(checkoutModel: CheckoutModel)

    fun onPaymentTMSuccess(paymentTMModel: PaymentTMModel)

    fun onPayWaitSuccess(payWaitModel: PayWaitModel)

    fun onCheckOnOffSlowError(message: String)

    /**
     * Also called when checkOnOffPaySlow gets server code 302.
     */
    fun onCheckPayWaitSuccess()


    fun payCheckOutFail(vehicle: VehicleModel, message: String)
}
