/*
 * Each call stores its request, runs the Retrofit single on an I/O thread and handles the result
 * on the main thread. A body with a success code and data goes to the view; an unauthorized body
 * code or an HTTP 401 starts refreshToken with the call's tag, and refreshTokenSuccess later
 * replays the stored request for that tag. Every other outcome hides loading and passes the error
 * to handleApiError or handleHttpError, and nothing at all happens once the view has detached.
 */
package com.ralvano.parking.feature.home.extend

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

/**
 * Presenter for the extend (check-out) tab: the vehicle's photo and the QR payment of a check-out.
 * A 401 refreshes the token and the same call is repeated through refreshTokenSuccess.
 */
class ExtendPresenterImpl<V : ExtendView>(dataManager: DataManager) : BasePresenter<V>(dataManager) {

    /**
     * Tags passed to refreshToken and received back in refreshTokenSuccess; they must stay
     * distinct so a retry picks the right call.
     */
    companion object {
        const val IMAGE_VEHICLE_API = 1
        const val QR_STATUS_API = 2
        const val REFRESH_QR_API = 3
    }

    /**
     * Kept so a token refresh can repeat the same photo request.
     */
    private var imageVehicleRequest: ImageVehicleRequest? = null
    /**
     * Shared by getQRStatus and refreshQR, so it holds the request of whichever ran last.
     */
    private var qrRequest: QRStatusRequest? = null

    fun getImageVehicle(request: ImageVehicleRequest) {
        // Stored before the call starts so that refreshTokenSuccess can replay it.
        this.imageVehicleRequest = request
        NetworkModule.provideBaseUrlApi().getImageVehicle(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<ImageVehicleModel>>() {
                override fun onSuccess(response: BaseResponse<ImageVehicleModel>) {
                    // The result can arrive after the view detached; it is then dropped, including
                    // any token refresh.
                    if (!isViewAttached) {
                        return
                    }
                    // A success code with null data does not count as success: it falls through to
                    // the else branch and is reported as an API error.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onGetImageVehicleSuccess(response.data!!)
                        mvpView.hideLoading()
                    } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        // Loading stays shown here because the call will be repeated once the
                        // token is refreshed.
                        refreshToken(IMAGE_VEHICLE_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(response.message))
                    }
                }

                override fun onError(e: Throwable) {
                    onCallError(e, IMAGE_VEHICLE_API)
                }
            })
    }

    fun getQRStatus(request: QRStatusRequest) {
        this.qrRequest = request
        NetworkModule.provideBaseUrlApi().getQRStatus(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<QRStatusModel>>() {
                override fun onSuccess(response: BaseResponse<QRStatusModel>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        // Here loading hides before the view gets the status, whereas the photo
                        // and refresh calls hide it after their callbacks.
                        mvpView.hideLoading()
                        mvpView.onQRStatusSuccess(response.data!!)
                    } else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(QR_STATUS_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(response.message))
                    }
                }

                override fun onError(e: Throwable) {
                    onCallError(e, QR_STATUS_API)
                }
            })
    }

    /**
     * Same flow as getQRStatus but against refreshQR, delivering the new QR through
     * onRefreshQRSuccess.
     */
    fun refreshQR(request: QRStatusRequest) {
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
                    onCallError(e, REFRESH_QR_API)
                }
            })
    }

    /**
     * A 401 leaves loading shown for the repeated call; other HTTP errors show the server's text.
     */
    private fun onCallError(e: Throwable, apiType: Int) {
        // Transport errors are dropped as well once the view has detached.
        if (!isViewAttached) {
            return
        }
        if (e is HttpException && e.code() == ErrorCode.UNAUTHORIZED) {
            refreshToken(apiType)
        } else if (e is HttpException) {
            mvpView.hideLoading()
            handleHttpError(e.code(), e.response()?.errorBody())
        } else {
            mvpView.hideLoading()
            // Any other throwable, such as a network failure, gets a generic ANError with no
            // server message.
            handleApiError(ANError())
        }
    }

    override fun refreshTokenSuccess(apiType: Int?) {
        // A null or unknown tag, or no stored request, leaves the call unrepeated.
        when (apiType) {
            IMAGE_VEHICLE_API -> imageVehicleRequest?.let { getImageVehicle(it) }
            QR_STATUS_API -> qrRequest?.let { getQRStatus(it) }
            // REFRESH_QR_API replays refreshQR, not getQRStatus, with the shared qrRequest.
            REFRESH_QR_API -> qrRequest?.let { refreshQR(it) }
        }
    }
}
