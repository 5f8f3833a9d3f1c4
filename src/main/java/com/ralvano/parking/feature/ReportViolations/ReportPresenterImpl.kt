/*
 * Fetches report-screen data and submits violation reports over RxJava, then pushes each result to
 * a ReportView. Each call runs its request on the io scheduler and delivers on the main thread. It
 * drops the result if the view has detached, and otherwise sorts the reply into success, an
 * UNAUTHORIZED code, or any other error. An UNAUTHORIZED reply calls refreshToken with a per-call
 * constant, and refreshTokenSuccess maps that constant back to the call and runs it again. The two
 * calls that take arguments store them in fields first, so the retry can reuse them.
 */
package com.ralvano.parking.feature.ReportViolations

import android.content.Context
import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.ExtendRequest
import com.ralvano.parking.data.network.request.ReportRequest
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.data.network.response.ListVehicleModel
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.ReasonReportModel
import com.ralvano.parking.model.ReportModel
import com.ralvano.parking.model.VehicleReportModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Passes the DataManager to BasePresenter; the requests in this class are built from
 * NetworkModule's API providers.
 */
class ReportPresenterImpl<V : ReportView>(
    val context: Context,
    dataManager: DataManager
) :
    BasePresenter<V>(dataManager), ReportPresenter<V> {
    /**
     * Holds the last ReportRequest passed to reportEtag so refreshTokenSuccess can resend it. It
     * stays unset until reportEtag first runs.
     */
    private lateinit var reportRequest: ReportRequest
    /**
     * Holds the last etag passed to searchReportEtag, reused when a token refresh retries that
     * search.
     */
    private lateinit var etagVehicle: String
    /**
     * Retry keys passed to refreshToken and matched in refreshTokenSuccess. Each must stay
     * distinct, or a refresh would rerun the wrong request.
     */
    companion object {
        const val GET_DATA_REASON_API = 0
        const val REPORT_API = 1
        const val DATA_REPORT_API = 2
        const val DATA_COLOR_VEHICLE_API = 3
        const val DATA_LIST_VEHICLE_API = 4
    }

    /**
     * Looks up vehicle data for an etag. The etag is stored first so an UNAUTHORIZED retry uses
     * the same value.
     */
    override fun searchReportEtag(etag: String) {
        etagVehicle = etag
        // This lookup uses the CRM API, while reasons and reports use the gateway API and colours
        // and vehicles use the DMDC API.
        NetworkModule.provideCRMApi()
            .getVehicleReportData(etag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<VehicleReportModel>>() {
                override fun onSuccess(response: BaseResponse<VehicleReportModel>) {
                    // A reply that arrives after the screen has detached is dropped, so no view
                    // method runs on a screen that is gone.
                    if (!isViewAttached) {
                        return
                    }
                    // Success needs both the SUCCESS code and a non-null body. A SUCCESS code with
                    // null data falls through to handleApiError with the reply's message.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onGetVehicleData(response.data!!)
                        // Loading is hidden on success and on non-auth failures but not on
                        // UNAUTHORIZED, so the indicator stays up while the refresh and retry run.
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(DATA_REPORT_API)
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
                    // An HttpException carries a status: UNAUTHORIZED triggers a refresh, and
                    // other codes go to handleHttpError with the raw error body, which may be
                    // null. Any other Throwable, such as a connection failure, becomes a generic
                    // ANError.
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(DATA_REPORT_API)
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

    override fun onReportViolations(extendRequest: ExtendRequest) {

    }


    /**
     * Loads the list of report reasons. The success path hands the list to the view without
     * calling hideLoading.
     */
    override fun getDataReason() {
        NetworkModule.provideGatewayApi().getDataReasonReport()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                DisposableSingleObserver<BaseResponse<ArrayList<ReasonReportModel>?>>() {
                override fun onSuccess(response: BaseResponse<ArrayList<ReasonReportModel>?>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onReasonReportData(response.data!!)
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(GET_DATA_REASON_API)
                        } else {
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
                            refreshToken(GET_DATA_REASON_API)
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
     * Loads vehicle colours. For example, an UNAUTHORIZED reply calls refreshToken(3), and
     * refreshTokenSuccess(3) then calls getDataColor again.
     */
    override fun getDataColor() {
        NetworkModule.provideDMDCApi().getDataColorVehicle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                DisposableSingleObserver<BaseResponse<ArrayList<ColorVehicleModel>?>>() {
                override fun onSuccess(response: BaseResponse<ArrayList<ColorVehicleModel>?>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onColorVehicleSuccess(response.data!!)
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(DATA_COLOR_VEHICLE_API)
                        } else {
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
                            refreshToken(DATA_COLOR_VEHICLE_API)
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

    override fun getDataVehicle() {
        NetworkModule.provideDMDCApi().getDataListVehicle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                DisposableSingleObserver<BaseResponse<ListVehicleModel>>() {
                override fun onSuccess(response: BaseResponse<ListVehicleModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    // This check reaches into data.listData, so a reply with a body but no list is
                    // handled like a failed one.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data?.listData != null) {
                        mvpView.onListVehicleSuccess(response.data?.listData!!)
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(DATA_LIST_VEHICLE_API)
                        } else {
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
                            refreshToken(DATA_LIST_VEHICLE_API)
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
     * Submits a report. The request is stored before sending so an UNAUTHORIZED reply can resend
     * the same object.
     */
    override fun reportEtag(data: ReportRequest) {
        reportRequest = data
        NetworkModule.provideGatewayApi().saveReportViolation(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                DisposableSingleObserver<BaseResponse<ReportModel>>() {
                override fun onSuccess(response: BaseResponse<ReportModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    // The ReportModel body is required for success but is not passed on; the view
                    // only receives onReportSuccess.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onReportSuccess()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(REPORT_API)
                        } else {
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
                            refreshToken(REPORT_API)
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
     * Reruns the call that got UNAUTHORIZED. REPORT_API and DATA_REPORT_API read the lateinit
     * fields, which their own methods set before any of their observers can request that refresh.
     */
    override fun refreshTokenSuccess(apiType: Int?) {
        // There is no else branch, so a null or unknown apiType reruns nothing.
        when (apiType) {
            GET_DATA_REASON_API -> getDataReason()
            REPORT_API -> reportEtag(reportRequest)
            DATA_REPORT_API -> searchReportEtag(etagVehicle)
            DATA_COLOR_VEHICLE_API -> getDataColor()
            DATA_LIST_VEHICLE_API -> getDataVehicle()
        }
    }
}
