/*
 * Fetches the user's stations and hands them to the attached view. Requests subscribe on IO and
 * call back on the main thread. An unauthorized answer, whether as a response code or as HTTP 401,
 * calls refreshToken with LIST_STATION_API. refreshTokenSuccess checks that tag to run
 * getListStation again. On success, hiding the loading indicator is left to the view's callback.
 * On failure, it is hidden here before the error is handed to the base error handlers.
 */
package com.ralvano.parking.feature.station

import android.content.Context

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.response.StationResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

class ChooseStationPresenterImpl<V : ChooseStationView>(val context: Context?, dataManager: DataManager) :
    BasePresenter<V>(dataManager), ChooseStationPresenter<V> {

    companion object {
        const val LIST_STATION_API = 1
    }

    override fun getListStation() {
        NetworkModule.provideBaseUrlApi().getStationsByUserV2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<StationResponse>() {
                override fun onSuccess(response: StationResponse) {
                    // This prints the whole response to standard output.
                    println("response: $response")
                    if (!isViewAttached) {
                        return
                    }
                    // Success needs the SUCCESS code and both nested list levels to be non-null.
                    // An empty list still counts as success.
                    if (response.messageModel?.code == ErrorCode.SUCCESS && response.listStation != null && response.listStation?.listStation != null) {
                        mvpView.onGetListStationSuccess(response.listStation?.listStation!!)
                        return
                    }
                    // An unauthorized answer in the body leaves loading visible while the refresh
                    // and retry run.
                    if (response.messageModel?.code == ErrorCode.UNAUTHORIZED) {
                        refreshToken(LIST_STATION_API)
                    } else {
                        mvpView.hideLoading()
                        handleApiError(ANError(response.messageModel))
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // Unlike onSuccess, this path hides loading before checking for 401, so a
                    // retry after HTTP 401 runs without the indicator.
                    mvpView.hideLoading()
                    if (e is HttpException) {
                        if (e.code() == ErrorCode.UNAUTHORIZED) {
                            refreshToken(LIST_STATION_API)
                        } else {
                            handleHttpError(e.code(), e.response()?.errorBody())
                        }
                    } else {
                        handleApiError(ANError())
                    }
                }
            })
    }

    override fun refreshTokenSuccess(apiType: Int?) {
        // Any tag other than LIST_STATION_API, including null, is ignored.
        when (apiType) {
            LIST_STATION_API -> getListStation()
            else -> {
            }
        }
    }
}
