/*
 * Drives the check-in screen's server calls. Each public method stores its request in a field,
 * sends it through the API from NetworkModule on an IO thread, and passes the result to the
 * attached CheckinView on the main thread. Responses are handled the same way: a success code with
 * data goes to a view callback. An unauthorized body code or an HTTP 401 starts refreshToken with
 * one of the companion constants. Anything else hides loading and goes to the shared error
 * handlers. After a token refresh, refreshTokenSuccess uses that constant and the stored request
 * to repeat the call, so each request field is set before its network call starts.
 */
package com.ralvano.parking.feature.home.checkin

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.OCRRequest
import com.ralvano.parking.data.network.request.PaidMoneyRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.data.network.response.MessageResponse
import com.ralvano.parking.model.CheckinModel
import com.ralvano.parking.model.PaidMoneyModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.PlateNumberModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

/**
 * mvpView, isViewAttached, handleApiError, handleHttpError, refreshToken and dataManager are used
 * here without being declared in this class, so they come from BasePresenter. The presenter itself
 * only decides which view callback or handler each outcome reaches.
 */
class CheckinPresenterImpl<V : CheckinView> constructor(dataManager: DataManager) :
    BasePresenter<V>(dataManager),
    CheckinPresenter<V> {

    /**
     * These tags name the call that hit 401; the value handed to refreshToken comes back to
     * refreshTokenSuccess, which switches on it. They must stay distinct, because the when there
     * takes the first matching branch and a duplicate value would make a later branch unreachable.
     */
    companion object {
        const val CHECK_IN_API = 1
        const val PAID_MONEY_API = 2
        const val PAYMENT_TM_API = 3
        const val QR_STATUS_API = 4
        const val REFRESH_QR_API = 5
        const val OCR_API = 6
        const val PAY_WAIT = 7
        const val PAY_SLOW_API = 8

    }

    /**
     * Each field holds the last request its call sent and is kept only so refreshTokenSuccess can
     * resend it. A field stays null until its call is first made, and a null field turns that
     * retry into a no-op.
     */
    private var checkInRequest: CheckinRequest? = null
    private var paidMoneyRequest: PaidMoneyRequest? = null
    private var paymentTMRequest: PaymentTMRequest? = null
    /**
     * getQRStatus and refreshQR both write this field. For example, if getQRStatus(a) runs and
     * then refreshQR(b) runs, a later retry of either call resends b.
     */
    private var qrRequest: QRStatusRequest? = null
    private var ocrRequest: OCRRequest? = null
    private var payWaitRequest: PayWaitRequest? = null
    /**
     * The request is saved before subscribing so that a 401 retry can find it. On success the view
     * gets onCheckinSuccess before loading is hidden. A success code with null data does not reach
     * the success branch; it falls to the last branch and goes to handleApiError.
     */
    override fun checkin(checkinRequest: CheckinRequest) {
        this.checkInRequest = checkinRequest
        NetworkModule.provideBaseUrlApi().checkin(checkinRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<CheckinModel>>() {
                override fun onSuccess(response: BaseResponse<CheckinModel>) {
                    // A result that arrives after the view detaches is dropped entirely, including
                    // a 401 that would start a token refresh, so no view method runs without a
                    // view.
                    if (!isViewAttached) {
                        return
                    }
                    // The body's message code is checked first because a 2xx HTTP reply can still
                    // carry a server-side failure code.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onCheckinSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        // Loading is left showing here, since the repeated call hides it when it
                        // completes.
                        refreshToken(CHECK_IN_API)
                    } else {
                        mvpView.hideLoading()
                        // ANError wraps the body's message object; the OCR path below reads the
                        // same wrapper back as messageModel.
                        handleApiError(ANError(response.message))
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // Retrofit raises an HttpException for non-2xx statuses. Its error body goes
                    // to handleHttpError. Any other failure, such as no connection, gets an empty
                    // ANError.
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(CHECK_IN_API)
                        } else {
                            mvpView.hideLoading()
                            // handleHttpError gets the status code and the raw error body, and the
                            // body is null when the exception carries no response.
                            handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        // An ANError with no message is the fallback for failures that have no
                        // server reply to show.
                        handleApiError(ANError())
                    }
                }
            })
    }

    override fun getPaidMoney(paidMoneyRequest: PaidMoneyRequest) {
        this.paidMoneyRequest = paidMoneyRequest
        NetworkModule.provideBaseUrlApi().paidMoney(paidMoneyRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<PaidMoneyModel>>() {
                // Only a body-level error and a non-HTTP failure call onPaidMoneyError(1). HTTP
                // error statuses other than 401 go only through handleHttpError.
                override fun onSuccess(baseResponse: BaseResponse<PaidMoneyModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (baseResponse.message?.code == ErrorCode.SUCCESS && baseResponse.data != null) {
                        mvpView.hideLoading()
                        // Here hideLoading runs before the success callback, the reverse of
                        // checkin's order.
                        mvpView.onPaidMoneySuccess(baseResponse.data!!)
                    } else if (baseResponse.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(PAID_MONEY_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(baseResponse.message))
                        mvpView.onPaidMoneyError(1)
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(PAID_MONEY_API)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        mvpView.onPaidMoneyError(1)
                        handleApiError(ANError())
                    }
                }
            })
    }

    override fun paymentTM(paymentTMRequest: PaymentTMRequest) {
        this.paymentTMRequest = paymentTMRequest
        NetworkModule.provideBaseUrlApi().paymentTM(paymentTMRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<PaymentTMModel>>() {
                // This follows the same flow as checkin, with PAYMENT_TM_API as the retry tag and
                // no extra error callback on the view.
                override fun onSuccess(baseResponse: BaseResponse<PaymentTMModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (baseResponse.message?.code == ErrorCode.SUCCESS && baseResponse.data != null) {
                        mvpView.hideLoading()
                        mvpView.onPaymentTMSuccess(baseResponse.data!!)
                    } else if (baseResponse.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(PAYMENT_TM_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(baseResponse.message))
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
     * The request is stored in the QR field shared with refreshQR, and the result goes to
     * onQRStatusSuccess.
     */
    override fun getQRStatus(request: QRStatusRequest) {
        this.qrRequest = request
        NetworkModule.provideBaseUrlApi().getQRStatus(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<QRStatusModel>>() {
                override fun onSuccess(baseResponse: BaseResponse<QRStatusModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (baseResponse.message?.code == ErrorCode.SUCCESS && baseResponse.data != null) {
                        mvpView.hideLoading()
                        mvpView.onQRStatusSuccess(baseResponse.data!!)
                    } else if (baseResponse.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(QR_STATUS_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(baseResponse.message))
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(QR_STATUS_API)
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
     * This writes the same qrRequest as getQRStatus but retries under REFRESH_QR_API, so a 401
     * here resends through refreshQR and not getQRStatus.
     */
    override fun refreshQR(request: QRStatusRequest) {
        this.qrRequest = request
        NetworkModule.provideBaseUrlApi().refreshQR(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<RefreshQRModel>>() {
                override fun onSuccess(response: BaseResponse<RefreshQRModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onRefreshQRSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(REFRESH_QR_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(response.message))
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(REFRESH_QR_API)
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
     * This sends an image request to obtain a plate number. Unlike the other calls, a body-level
     * error is inspected further. A code equal to INTERNAL_SERVER_ERROR shows its description
     * through showErrorOCR. Any other code, or a message that yields no messageModel, goes to
     * handleApiError. HTTP-level failures take the usual path through handleHttpError.
     */
    override fun getPlateNumByImage(ocrRequest: OCRRequest) {
        this.ocrRequest = ocrRequest
        NetworkModule.provideBaseUrlApi().getPlateNumByImage(ocrRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<PlateNumberModel>>() {
                override fun onSuccess(response: BaseResponse<PlateNumberModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onGetPlateNumSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(OCR_API)
                    } else {
                        mvpView.hideLoading()
                        try {
                            val anError = ANError(response.message)
                            if (anError.messageModel != null) {
                                // code 500 carries an OCR-specific message for the user
                                when (anError.messageModel!!.code) {
                                    ErrorCode.INTERNAL_SERVER_ERROR -> {
                                        val messageError: String =
                                            anError.messageModel?.description.toString()
                                        mvpView.showErrorOCR(messageError)
                                    }
                                    else -> {
                                        handleApiError(ANError(response.message))
                                    }
                                }
                            } else {
                                handleApiError(ANError(response.message))
                            }
                        } catch (exception: Exception) {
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
                            refreshToken(OCR_API)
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
     * This call takes no request. It reads the selected station id each time it runs, so a retry
     * uses whatever station is selected at that moment. With no station selected, nothing is sent
     * and the view gets no callback at all.
     */
    override fun checkOnOffPaySlow() {

        getLotsIdStation()?.let {
            NetworkModule.provideBaseUrlApi().checkOnOffPaySlow(
                    stationId =  it
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<BaseResponse<MessageResponse>>() {
                    override fun onSuccess(response: BaseResponse<MessageResponse>) {

                        if (!isViewAttached) {
                            return
                        }
                        // Codes 301 and 302 are compared as literal numbers, not ErrorCode
                        // members. 302 is treated the same as success. 301 shows the server
                        // description only when it is non-null. Any other code only hides loading
                        // and reports no error. For example, code 301 with a null description
                        // hides loading and calls nothing else.
                        if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                            mvpView.onCheckPayWaitSuccess()
                            mvpView.hideLoading()

                        } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(PAY_SLOW_API)
                        } else if (response.message?.code == 301) {
                            mvpView.hideLoading()
                            response.message?.description?.let { description ->
                                mvpView.onCheckOnOffSlowError(
                                    description
                                )
                            }
                        }else if (response.message?.code == 302) {
                            mvpView.hideLoading()
                            mvpView.onCheckPayWaitSuccess()

                        } else {
                            mvpView.hideLoading()
                        }
                    }

                    // HTTP and connection failures are handled as in the other calls, with
                    // PAY_SLOW_API as the retry tag.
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
     * This posts the pay-wait request to paidSlow, reports onPayWaitSuccess on success and is
     * retried under PAY_WAIT.
     */
    override fun checkInPayWait(request: PayWaitRequest) {
        this.payWaitRequest = request
        NetworkModule.provideBaseUrlApi().paidSlow(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<PayWaitModel>>() {
                override fun onSuccess(response: BaseResponse<PayWaitModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onPayWaitSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(PAY_WAIT)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(response.message))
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
     * This returns null when no station is selected, which makes checkOnOffPaySlow skip its
     * request.
     */
    override fun getLotsIdStation(): Long? {
        return dataManager.getSelectedStation()?.id
    }

    /**
     * apiType is nullable; null or an unknown value matches no branch, and nothing is resent. Each
     * retry goes back through the public method, which stores the same request again and
     * subscribes anew. A 401 on the retry therefore goes through refreshToken once more.
     */
    override fun refreshTokenSuccess(apiType: Int?) {

        // repeat the call that failed with 401, using its last request
        when (apiType) {
            CHECK_IN_API -> checkInRequest?.let { checkin(it) }
            PAID_MONEY_API -> paidMoneyRequest?.let { getPaidMoney(it) }
            PAYMENT_TM_API -> paymentTMRequest?.let { paymentTM(it) }
            QR_STATUS_API -> qrRequest?.let { getQRStatus(it) }
            // This branch reads the same field as QR_STATUS_API, so it holds whichever QR request
            // was sent last.
            REFRESH_QR_API -> qrRequest?.let { refreshQR(it) }
            OCR_API -> ocrRequest?.let { getPlateNumByImage(it) }
            PAY_WAIT -> payWaitRequest?.let { checkInPayWait(it) }
            // No saved request is needed, because checkOnOffPaySlow reads the station id again and
            // skips the call if none is selected.
            PAY_SLOW_API -> checkOnOffPaySlow()
        }

    }
}
