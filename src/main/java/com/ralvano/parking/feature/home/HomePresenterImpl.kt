/*
 * Runs the home screen's three network requests (vehicle data, the unread notification count and
 * an app update check) on the io scheduler and delivers each result on the main thread to the
 * attached HomeView. Each observer drops its result once the view has detached. An unauthorized
 * answer asks the base presenter to refresh the token, tagged with a companion constant so that
 * refreshTokenSuccess can run the same request again. A qualifying update response shows
 * AppUpdateDialog, and confirming it registers onDownloadComplete and starts a DownloadManager
 * download of the linked file into the public Downloads folder.
 */
package com.ralvano.parking.feature.home

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.ralvano.parking.R
import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.data.network.response.AppUpdateResponse
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.data.network.response.NotificationResponse
import com.ralvano.parking.model.VehicleModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import retrofit2.HttpException

class HomePresenterImpl<V : HomeView>(val context: Context, dataManager: DataManager) :
    BasePresenter<V>(
        dataManager
    ), HomePresenter<V> {
    /**
     * Holds the last request passed to getVehicleData so the call can be repeated after a token
     * refresh; it stays null until the first call.
     */
    private  var dataVehicleRequest: DataVehicleRequest? = null
    override fun checkAppUpdate() {
        mvpView.showLoading()
        NetworkModule.provideBaseUrlApi().checkAppUpdate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<AppUpdateResponse?>>() {
                override fun onSuccess(response: BaseResponse<AppUpdateResponse?>) {
                    // After the view detaches, the result is dropped, and hideLoading is not
                    // called either.
                    if (!isViewAttached) {
                        return
                    }
                    mvpView.hideLoading()
                    // The dialog appears only when all of these hold: a success code, non-null
                    // data, a version other than "1.0.0", status 1 and a non-empty download link.
                    // Any other successful response just leaves the loading indicator hidden.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null && "1.0.0" != response.data?.version &&
                        response.data?.status == 1L
                        && !response.data?.linkDownload.isNullOrEmpty()
                    ) {
                        AppUpdateDialog(context) {
                            mvpView.showLoading()
                            // The receiver is registered before enqueue so the completion
                            // broadcast cannot arrive while nothing is listening.
                            context.registerReceiver(
                                onDownloadComplete,
                                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                            )
                            // Takes the text after the last slash as the file name, so a link
                            // ending in "/files/app-release.apk" gives "app-release.apk". With no
                            // slash, lastIndexOf returns -1, the start index becomes 0 and the
                            // whole link is used.
                            val fileName =
                                response.data?.linkDownload?.substring(response.data?.linkDownload!!.lastIndexOf("/") + 1).orEmpty()
                            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            val destinationFile = File(
                                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/$fileName"
                            )
                            // Set the download parameters
                            val request: DownloadManager.Request =
                                DownloadManager.Request(Uri.parse(response.data?.linkDownload))
                                        .setTitle(fileName)
                                        .setDescription(context.getString(R.string.app_name))
                                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                        .setDestinationUri(Uri.fromFile(destinationFile))
                                        .setAllowedOverMetered(true)
                                        .setAllowedOverRoaming(true)
                            // The loading indicator shown above stays visible until
                            // onDownloadComplete hides it.
                            downloadManager.enqueue(request)
                        }.show()
                    }
                }
                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        // Loading is left on here; the request repeated through
                        // refreshTokenSuccess calls showLoading again and handles it from there.
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(APP_UPDATE_API)
                        }
                        else {
                        mvpView.hideLoading()
                        // Other HTTP statuses go to the base presenter's handler along with the
                        // status code and the raw error body.
                        handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        mvpView.hideLoading()
                        // Failures that are not HttpException, such as I/O errors, are reported
                        // through an empty ANError.
                        handleApiError(ANError())
                    }
                }
            })
    }
    override fun getVehicleData(dataVehicleRequest: DataVehicleRequest) {
        // Saved before the request goes out so a later token refresh can resend the same payload.
        this.dataVehicleRequest= dataVehicleRequest
        mvpView.showLoading()
        NetworkModule.provideBaseUrlApi().getVehicleData(dataVehicleRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<VehicleModel?>>() {
                override fun onSuccess(response: BaseResponse<VehicleModel?>) {
                    if (!isViewAttached) {
                        return
                    }
                    // A success code with null data falls through to the last branch and is
                    // reported as an API error.
                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView.onGetVehicleData(response.data!!)
                        mvpView.hideLoading()
                    }
                    else if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(VEHICLE_DATA_API)
                    } else {
                        mvpView.hideLoading()
                        // The server's message is wrapped in ANError so its content reaches the
                        // error handler.
                        handleApiError(ANError(response.message))
                    }
                }
                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }

                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(VEHICLE_DATA_API)
                        }
                        else{
                            mvpView.hideLoading()
                            handleHttpError(e.code(), e.response()?.errorBody())                }
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError())
                    }
                }
            })
    }

    override fun getNotification() {
        // Both page and limit are 0, and only totalUnread is read from the response.
        NetworkModule.provideNotificationApi()
            .getListNotification(page = 0, limit = 0)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mvpView.showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<NotificationResponse>() {
                override fun onSuccess(
                    result: NotificationResponse,
                ) {
                    if (!isViewAttached) return
                    if (result.message?.code == ErrorCode.SUCCESS && result.data != null) {
                        mvpView.hideLoading()
                        // A null totalUnread means the view gets no count callback, although
                        // loading is still hidden.
                        result.totalUnread?.let { total ->
                                mvpView.getNotificationSuccess(total.toInt())
                        }
                    } else if (result.message?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(NOTIFICATION_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(result.message))
                    }
                }
                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) refreshToken(NOTIFICATION_API)
                        else {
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
     * Runs the request that matches the tag again; a null or unknown tag does nothing, and the
     * vehicle retry is skipped while no request has been saved.
     */
    override fun refreshTokenSuccess(apiType: Int?) {
        if (apiType == VEHICLE_DATA_API){
            dataVehicleRequest?.let { getVehicleData(it) }
        }
        else if (apiType == NOTIFICATION_API){
            getNotification()
        }
        else if (apiType == APP_UPDATE_API){
            checkAppUpdate()
        }
    }

    /**
     * Logs the user out first, then has the view reset its network module and open its
     * token-expiry activity.
     */
    fun clearDataUnAuthorized() {
        setUserAsLoggedOut()
        mvpView.resetNetworkModule()
        mvpView.openActivityOnTokenExpire()
    }
    /**
     * Listens for DownloadManager completion broadcasts. On the first one it hides loading,
     * unregisters itself so it acts only once, and opens the system downloads list.
     */
    var onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                mvpView.hideLoading()
                context.unregisterReceiver(this)
                context.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
            }
        }
    }
    /**
     * These tags are passed to refreshToken and matched in refreshTokenSuccess to pick which
     * request to repeat.
     */
    companion object{
        const val VEHICLE_DATA_API = 1
        const val NOTIFICATION_API = 2
        const val APP_UPDATE_API = 3
    }
}
