/*
 * Fetches parking statistics from the network API on an IO thread and hands the result, on the
 * main thread, to the attached StatisticView. A success code with non-null data goes to
 * getStatisticSuccess. An unauthorized code, whether it comes in the response body or as an HTTP
 * status, calls refreshToken tagged with STATISTIC_API. refreshTokenSuccess then replays the last
 * stored request. Other failures go to the base presenter's error handlers.
 */
package com.ralvano.parking.feature.home.statistic

import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.ErrorCode
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.request.StatisticRequest
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.model.StatisticModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException

class StatisticPresenterImpl<V : StatisticView>(dataManager: DataManager) : BasePresenter<V>(dataManager), StatisticPresenter<V> {
    /**
     * Last request passed to getStatistic, kept so refreshTokenSuccess can resend it after a token
     * refresh; it is null until the first call.
     */
    private var statisticRequest: StatisticRequest? = null

    companion object {
        /**
         * Tag passed to refreshToken and compared in refreshTokenSuccess to decide which call to
         * replay.
         */
        const val STATISTIC_API = 1
    }

    override fun getStatistic(request: StatisticRequest) {
        // The request is stored before subscribing so that an unauthorized reply can retry exactly
        // this request.
        statisticRequest = request
        NetworkModule.provideBaseUrlApi().getStatistic(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseResponse<StatisticModel>>() {

                override fun onSuccess(response: BaseResponse<StatisticModel>) {

                    // Replies that arrive after the view has detached are dropped, so no view
                    // method runs on a missing view.
                    if (!isViewAttached) {
                        return
                    }

                    mvpView.hideLoading()

                    if (response.message?.code == ErrorCode.SUCCESS && response.data != null) {
                        mvpView?.getStatisticSuccess(response.data!!)
                    } else {
                        // 401: token expired, refresh it and retry the request
                        if (response.message?.code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(STATISTIC_API)
                        } else {
                            handleApiError(ANError(response.message))
                        }
                    }

                }

                override fun onError(e: Throwable) {

                    if (!isViewAttached) {
                        return
                    }
                    // HTTP 401 goes to token refresh and keeps loading visible for the retried
                    // call. Any other HTTP status hides loading and passes the code and error body
                    // to handleHttpError.
                    if (e is HttpException) {
                        val code: Int = e.code()
                        if (code == ErrorCode.UNAUTHORIZED) {
                            refreshToken(STATISTIC_API)
                        } else {
                            mvpView?.hideLoading()
                            handleHttpError(code, e.response()?.errorBody())
                        }
                    } else {
                        mvpView?.hideLoading()
                        // Any throwable that is not an HttpException is reported as a default
                        // ANError.
                        handleApiError(ANError())
                    }
                }
            })
    }

    override fun refreshTokenSuccess(apiType: Int?) {
        // Refreshes tagged for other APIs are ignored, and nothing is replayed if getStatistic has
        // never been called.
        if (apiType == STATISTIC_API) {
            if (statisticRequest != null) {
                getStatistic(statisticRequest!!)
            }
        }
    }

}
