/*
 * Drives the vehicle-list screen: each public method sends one API request on the IO scheduler,
 * handles the reply on the main thread and passes the data to a matching ListVehicleView callback.
 * All six requests handle replies the same way. A SUCCESS message code with data goes to the view.
 * An UNAUTHORIZED code, either in the body or as the HTTP status, starts a token refresh tagged
 * with the request's companion id. Other failures go to handleApiError or handleHttpError. Before
 * sending, each method stores its arguments in a field so refreshTokenSuccess can reissue the same
 * call once the token is refreshed.
 */
package com.ralvano.parking.feature.listVehicle

import android.content.Context

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.ListDataParkingRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.data.network.response.ListVehicleResponse
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.VehicleModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

class ListVehiclePresenterImpl<V : ListVehicleView> (
    val context: Context,
    dataManager: DataManager
) : BasePresenter<V>(dataManager), ListVehiclePresenter<V> {

    /**
     * Kept with the stored list request so a retry after a token refresh asks the view to append
     * or replace the same way as the first attempt.
     */
    private var isLoadMore = false
    /**
     * Retry inputs: each holds the last argument given to its method and stays null until that
     * method is first called, in which case refreshTokenSuccess skips the retry.
     */
    private var listDataParkingRequest: ListDataParkingRequest? = null
    /**
     * Written by both getQRStatus and refreshQR, so a retry of either one uses whichever request
     * was stored last.
     */
    private var qrRequest: QRStatusRequest? = null
    private var imageVehicleRequest: ImageVehicleRequest? = null
    private var dataVehicleRequest: DataVehicleRequest? = null
    /**
     * 0L means no parking transaction has been requested yet; refreshTokenSuccess only retries
     * when this is non-zero.
     */
    private var parkingTranId = 0L


    /**
     * Never calls showLoading itself, so the caller shows the indicator; on success it is hidden
     * before the branch, even when a token refresh follows.
     */
    override fun getDataParking(request: ListDataParkingRequest, isLoadMore: Boolean) {
        this.isLoadMore = isLoadMore
        this.listDataParkingRequest = request

        NetworkModule.provideBaseUrlApi()
            .getListDataParking(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<ListVehicleResponse>() {
                override fun onSuccess(response: ListVehicleResponse) {
                    // Replies arrive asynchronously, so the screen may have been detached by then;
                    // the reply is then dropped without touching mvpView.
                    if (!isViewAttached) {
                        return
                    }
                    mvpView.hideLoading()
                    // Both conditions must hold: a SUCCESS code with null data falls through, and
                    // because that code is not UNAUTHORIZED it is reported as an API error.
                    if (response.message?.code == ErrorCode.SUCCESS  && response.data != null) {
                        mvpView.getListInfoSuccess(response.data!!, isLoadMore)
                    } else {
                        // An UNAUTHORIZED code inside a reply that otherwise arrived normally is
                        // treated like an HTTP 401: refresh the token, then retry through
                        // refreshTokenSuccess.
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(LIST_DATA_PARKING_API)
                        } else {
                            // The server's message is wrapped so handleApiError can show what the
                            // body reported.
                            handleApiError(ANError(response.message))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // Only HttpException has a status code; other errors, such as connection or
                    // parsing failures, take the else branch.
                    if (e is HttpException) {
                        // The HTTP status is compared with the same UNAUTHORIZED constant as the
                        // body code; the loading indicator is left showing because the retried
                        // request will handle it.
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(LIST_DATA_PARKING_API)
                        } else {
                            mvpView.hideLoading()
                            // errorBody may be null when the error reply has no body; it is passed
                            // to handleHttpError as is.
                            handleHttpError((e.code()), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        // Failures without an HTTP reply get a default ANError, with no server
                        // message to show.
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Does not show loading and hides it only on a final result, so on an UNAUTHORIZED reply the
     * indicator stays up while the retry runs.
     */
    override fun getQRStatus(request: QRStatusRequest) {
        this.qrRequest = request

        NetworkModule.provideBaseUrlApi()
            .getQRStatus(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<QRStatusModel>>() {
                override fun onSuccess(response: BaseResponse<QRStatusModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS  && response.data != null) {
                        mvpView.hideLoading()

                        mvpView.onQRStatusSuccess(response.data!!)
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(QR_STATUS_API)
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
                            refreshToken(QR_STATUS_API)
                        } else {
                            mvpView.hideLoading()

                            handleHttpError((e.code()), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()

                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Unlike the other methods, on success the view callback runs before hideLoading.
     */
    override fun getImageVehicle(imageVehicleRequest: ImageVehicleRequest) {
        this.imageVehicleRequest = imageVehicleRequest
        NetworkModule.provideBaseUrlApi()
            .getImageVehicle(imageVehicleRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<ImageVehicleModel>>() {
                override fun onSuccess(response: BaseResponse<ImageVehicleModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS  && response.data != null) {
                        mvpView.onGetImageVehicleSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(IMAGE_VEHICLE_API)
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
                            refreshToken(IMAGE_VEHICLE_API)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError((e.code()), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Shows loading itself, so a retry through refreshTokenSuccess calls showLoading a second time
     * before the previous indicator was hidden.
     */
    override fun getVehicleData(dataVehicleRequest: DataVehicleRequest) {
        this.dataVehicleRequest = dataVehicleRequest
        mvpView.showLoading()
        NetworkModule.provideBaseUrlApi()
            .getVehicleData(dataVehicleRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<VehicleModel?>>() {
                override fun onSuccess(response: BaseResponse<VehicleModel?>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS  && response.data != null) {
                        mvpView.onGetVehicleData(response.data!!)
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(VEHICLE_DATA_API)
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
                            refreshToken(VEHICLE_DATA_API)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError((e.code()), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Shares qrRequest with getQRStatus. For example, after getQRStatus(A) then refreshQR(B), a
     * 401 on either call is retried with B.
     */
    override fun refreshQR(request: QRStatusRequest) {
        this.qrRequest = request
        NetworkModule.provideBaseUrlApi()
            .refreshQR(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<RefreshQRModel>>() {
                override fun onSuccess(response: BaseResponse<RefreshQRModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS  && response.data != null) {
                        mvpView.onRefreshQRSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(REFRESH_QR_API)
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
                            refreshToken(REFRESH_QR_API)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError((e.code()), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    /**
     * Stores the id before showing loading, so a 401 retry uses this same id.
     */
    override fun getVehicleParking(parkingTranId: Long) {
        this.parkingTranId = parkingTranId
        mvpView.showLoading()
        NetworkModule.provideBaseUrlApi()
            .getVehicleParking(parkingTranId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<VehicleModel>>() {
                override fun onSuccess(response: BaseResponse<VehicleModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS  && response.data != null) {
                        mvpView.onGetVehicleParkingSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else {
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(VEHICLE_PARKING)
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
                            refreshToken(VEHICLE_PARKING)
                        } else {
                            mvpView.hideLoading()
                            handleHttpError((e.code()), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    // Repeats the request that failed with 401 once the token has been refreshed.
    override fun refreshTokenSuccess(apiType: Int?) {
        // A null or unknown apiType matches no branch and nothing is retried. Each retry calls the
        // public method again, which stores its argument again and can start another refresh if it
        // also gets a 401.
        when(apiType) {
            LIST_DATA_PARKING_API -> {
                // Reuses the stored isLoadMore so a retried page is appended or replaced just as
                // the first attempt asked.
                listDataParkingRequest?.let { getDataParking(it, isLoadMore) }
            }
            QR_STATUS_API -> {
                qrRequest?.let { getQRStatus(it) }
            }
            IMAGE_VEHICLE_API -> {
                imageVehicleRequest?.let { getImageVehicle(it) }
            }
            VEHICLE_DATA_API -> {
                dataVehicleRequest?.let { getVehicleData(it) }
            }
            REFRESH_QR_API -> {
                qrRequest?.let { refreshQR(it) }
            }
            VEHICLE_PARKING -> {
                // A stored id of 0L is treated as "nothing requested", so an id of 0 would never
                // be retried.
                if (parkingTranId != 0L) {
                    getVehicleParking(parkingTranId)
                }
            }
        }
    }

    /**
     * The ids tag requests passed to refreshToken and are read back in refreshTokenSuccess, so
     * each value must stay distinct.
     */
    companion object {
        const val LIST_DATA_PARKING_API = 1
        const val QR_STATUS_API = 2
        const val IMAGE_VEHICLE_API = 3
        const val VEHICLE_DATA_API = 4
        const val REFRESH_QR_API = 5
        const val VEHICLE_PARKING = 6
    }
}
