/*
 * Loads pages of notifications and marks one notification as viewed through the notification API.
 * Each request subscribes on the IO scheduler and delivers its result on the main thread. Results
 * are dropped when no view is attached. Each public call first stores its arguments in fields.
 * When the server answers unauthorized, refreshToken is called, and refreshTokenSuccess can then
 * repeat the same request from those fields. The list request refreshes with no api type, and the
 * update refreshes with UPDATE_NOTIFICATION_API, which is what decides which request
 * refreshTokenSuccess repeats.
 */
package com.ralvano.parking.feature.notification

import android.content.Context

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.response.NotificationResponse
import com.ralvano.parking.model.BaseModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.HttpException

class NotificationPresenterImpl<V : NotificationView>(val context: Context, dataManager: DataManager) :
    BasePresenter<V>(dataManager), NotificationPresenter<V> {
    /**
     * These fields hold the arguments of the most recent call, so refreshTokenSuccess can repeat
     * it unchanged.
     */
    private var startRecord = 0
    private var pageSize = 0
    private var isLoadMore = false
    private var notiId = 0L
    override fun getNotification(startRecord: Int, pageSize: Int, isLoadMore: Boolean) {
        this.startRecord = startRecord
        this.pageSize = pageSize
        this.isLoadMore = isLoadMore
        NetworkModule.provideNotificationApi().getListNotification(startRecord, pageSize)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mvpView.showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<NotificationResponse>() {
                override fun onSuccess(result: NotificationResponse) {
                    if (!isViewAttached) {
                        return
                    }
                    // Success needs both the SUCCESS code and non-null data. A SUCCESS answer with
                    // null data falls to the else branch and is reported as an API error.
                    if (result.message?.code == ErrorCode.SUCCESS && result.data != null) {
                        mvpView.hideLoading()
                        mvpView.getNotificationSuccess(result, isLoadMore)
                    } else {
                        // Loading is not hidden on this path, so the indicator stays up across the
                        // token refresh and the repeated request.
                        if (result.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken()
                        } else {
                            mvpView.hideLoading()
                            handleApiError(ANError(result.message))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // HTTP 401 starts a refresh. Any other HTTP status goes to handleHttpError
                    // along with the error body. Non-HTTP failures, such as connection or parsing
                    // errors, get an empty ANError.
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken()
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

    override fun updateNotification(notiId: Long) {
        this.notiId = notiId
        // The body is the JSON object {"viewStatus":1}, sent as UTF-8 application/json.
        val mapBody: HashMap<String, Any> = HashMap()
        mapBody["viewStatus"] = 1
        val jsonBody = JSONObject(mapBody).toString()
        val body: RequestBody =
            jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
        NetworkModule.provideNotificationApi().updateNotification(notiId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mvpView.showLoading() }
            .doFinally { mvpView.hideLoading() }
            .subscribe(object : DisposableSingleObserver<BaseModel>() {
                override fun onSuccess(t: BaseModel) {
                    // hideLoading runs here before the attachment check, so it runs even when the
                    // view is gone.
                    mvpView.hideLoading()
                    if (!isViewAttached) {
                        return
                    }
                    mvpView.updateNotificationSuccess(t)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            // Passing the tag makes refreshTokenSuccess repeat the update rather
                            // than reload the list.
                            refreshToken(UPDATE_NOTIFICATION_API)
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
     * A refresh started by updateNotification repeats that update. Any other replays the last
     * getNotification call with its saved paging arguments.
     */
    override fun refreshTokenSuccess(apiType: Int?) {
        if (apiType == UPDATE_NOTIFICATION_API) updateNotification(notiId)
        else getNotification(startRecord, pageSize, isLoadMore)
    }

    /**
     * This tag is passed to refreshToken by updateNotification and checked in refreshTokenSuccess.
     */
    companion object {
        const val UPDATE_NOTIFICATION_API = 1
    }
}
