/*
 * Sends checkout-related requests over the network with RxJava, running each call on the io
 * scheduler and delivering its result on the Android main thread to the attached view. checkOut,
 * paymentTM and checkInPayWait store their argument in a lateinit field before subscribing. When a
 * body code or an HTTP status equals the unauthorized code, refreshToken is called with the
 * matching API constant, and refreshTokenSuccess uses that constant to resend the stored request.
 * In those three methods, other failures hide loading and go to handleApiError or handleHttpError.
 * Results that arrive after the view detaches are ignored.
 */
package com.ralvano.parking.feature.checkout

import android.content.Context

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.data.network.response.MessageResponse
import com.ralvano.parking.model.CheckoutModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

class CheckoutPresenterImpl<V : CheckoutView>(
    val context: Context,
    dataManager: DataManager
) : BasePresenter<V>(dataManager), CheckoutPresenter<V> {
    /**
     * Last requests sent, kept so they can be resent after a token refresh; each stays
     * uninitialized until its method first runs.
     */
    private lateinit var checkoutRequest: CheckOutRequest
    private lateinit var paymentTMRequest: PaymentTMRequest
    private lateinit var payWaitRequest: PayWaitRequest

    override fun checkOut(checkOutRequest: CheckOutRequest) {
        this.checkoutRequest = checkOutRequest
        NetworkModule.provideBaseUrlApi().checkOutParking(checkOutRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<CheckoutModel>>() {
                override fun onSuccess(response: BaseResponse<CheckoutModel>) {
                    // The callback can fire after the view detaches, so mvpView is touched only
                    // while the view is attached.
                    if (!isViewAttached) {
                        return
                    }
                    val data = response.data
                    // Both conditions are needed: a success code with null data goes to the else
                    // branch and is reported through handleApiError(ANError(message)).
                    if (response.message?.code == ErrorCode.SUCCESS && data != null) {
                        // The view gets the data before loading is hidden.
                        mvpView.payCheckOutSuccess(data)
                        mvpView.hideLoading()
                    } else {
                        // Loading is left shown on this branch; only the other failure paths hide
                        // it.
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(CHECK_OUT_API)
                        } else {
                            mvpView.hideLoading()
                            handleApiError(ANError(response.message))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // The HTTP status is compared with the same ErrorCode.UNAUTHORIZED constant
                    // used for the body code.
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(CHECK_OUT_API)
                        } else {
                            mvpView.hideLoading()
                            // For any other HTTP status, the raw error body goes to
                            // handleHttpError, which may be null.
                            handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        // Errors other than HttpException are reported with an empty ANError, so
                        // no server message is passed along.
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Follows the same flow as checkOut, with PAYMENT_TM_API as the refresh key and
     * onPaymentTMSuccess as the success callback.
     */
    override fun paymentTM(paymentTMRequest: PaymentTMRequest) {
        this.paymentTMRequest = paymentTMRequest
        NetworkModule.provideBaseUrlApi().paymentTM(paymentTMRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<PaymentTMModel>>() {
                override fun onSuccess(response: BaseResponse<PaymentTMModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    val paymentTMModel = response.data
                    if (response.message?.code == ErrorCode.SUCCESS && paymentTMModel != null) {
                        mvpView.onPaymentTMSuccess(paymentTMModel)
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(PAYMENT_TM_API)
                        } else {
                            mvpView.hideLoading()
                            handleApiError(ANError(response.message))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(PAYMENT_TM_API)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Follows the same flow for the paidSlow endpoint, with PAY_WAIT as the refresh key.
     */
    override fun checkInPayWait(request: PayWaitRequest) {
        payWaitRequest = request
        NetworkModule.provideBaseUrlApi().paidSlow(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<PayWaitModel>>() {
                override fun onSuccess(response: BaseResponse<PayWaitModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    val data = response.data
                    if (response.message?.code == ErrorCode.SUCCESS && data != null) {
                        mvpView.onPayWaitSuccess(data)
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(PAY_WAIT)
                        } else {
                            mvpView.hideLoading()
                            handleApiError(ANError(response.message))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(PAY_WAIT)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * When no station is selected or its id is null, nothing happens: no request is sent, no view
     * callback runs and loading is not hidden.
     */
    override fun checkOnOffPaySlow() {
        dataManager.getSelectedStation()?.id?.let {
            NetworkModule.provideBaseUrlApi().checkOnOffPaySlow(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<BaseResponse<MessageResponse>>() {
                    override fun onSuccess(response: BaseResponse<MessageResponse>) {
                        if (!isViewAttached) {
                            return
                        }
                        val data = response.data
                        // Data must be non-null here, although onCheckPayWaitSuccess receives none
                        // of it.
                        if (response.message?.code == ErrorCode.SUCCESS && data != null) {
                            mvpView.onCheckPayWaitSuccess()
                            mvpView.hideLoading()
                        } else {
                            if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                                refreshToken(PAY_SLOW_API)
                            } else {
                                mvpView.hideLoading()
                                // Unlike the other methods, non-success codes here skip
                                // handleApiError. A 301 code with a description shows that
                                // description through onCheckOnOffSlowError, and a 301 code
                                // without a description only hides loading. A 302 code gets the
                                // same callback as success. Any other code only hides loading.
                                when (response.message?.code) {
                                    301 -> {
                                        response.message?.description?.let { message ->
                                            mvpView.onCheckOnOffSlowError(
                                                message = message
                                            )
                                        }
                                    }

                                    302 -> {
                                        // Loading is hidden before this callback, the reverse of
                                        // the order used on the success branch.
                                        mvpView.onCheckPayWaitSuccess()
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!isViewAttached) {
                            return
                        }
                        if (e is HttpException) {
                            if (e.code() == ErrorCode.UNAUTHORIZED) {
                                refreshToken(PAY_SLOW_API)
                            } else {
                                mvpView.hideLoading()
                                handleHttpError(e.code(), e.response()?.errorBody())
                            }
                        } else {
                            mvpView.hideLoading()
                            handleApiError(ANError())
                        }
                    }
                })
        }
    }


    /**
     * Resends the request named by apiType; the isInitialized guards skip methods that never ran,
     * and a null or unmatched apiType does nothing. PAY_SLOW_API has no stored request, because
     * checkOnOffPaySlow reads the selected station again.
     */
    override fun refreshTokenSuccess(apiType: Int?) {
        when (apiType) {
            CHECK_OUT_API -> if (this::checkoutRequest.isInitialized) checkOut(checkoutRequest)
            PAYMENT_TM_API -> if (this::paymentTMRequest.isInitialized) paymentTM(paymentTMRequest)
            PAY_WAIT -> if (this::payWaitRequest.isInitialized) checkInPayWait(payWaitRequest)
            PAY_SLOW_API -> checkOnOffPaySlow()
        }
    }

    /**
     * Keys passed to refreshToken and matched in refreshTokenSuccess; each value must stay
     * distinct for a replay to reach the right method.
     */
    companion object {
        const val CHECK_OUT_API: Int = 1
        const val PAYMENT_TM_API: Int = 2
        const val PAY_WAIT: Int = 3
        const val PAY_SLOW_API: Int = 4
    }
}
