package com.ralvano.parking.base

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ralvano.parking.R
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.AuthRetrofitClient
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.response.ErrorResponse
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.utils.CommonUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the view between onAttach and onDetach. mvpView may only be read while isViewAttached.
 */
open class BasePresenter<V : MvpView>(val dataManager: DataManager) : MvpPresenter<V> {

    private var mMvpView: V? = null

    val isViewAttached: Boolean
        get() = mMvpView != null

    val mvpView: V
        get() = mMvpView!!

    override fun onAttach(mvpView: V) {
        mMvpView = mvpView
    }

    override fun onDetach() {
        mMvpView = null
    }

    /**
     * Shows the description of the server's message; without one, network_error when offline, else
     * a generic error.
     */
    override fun handleApiError(error: ANError) {
        val description = error.messageModel?.description
        when {
            !description.isNullOrEmpty() -> mvpView.onError(description)
            !mvpView.isNetworkConnected() -> mvpView.onError(R.string.network_error)
            else -> mvpView.onError(R.string.error_common)
        }
    }

    /**
     * Shows the text of an HTTP error body: ErrorResponse's error_description, else its
     * mess.description, else the generic error.
     */
    fun handleHttpError(code: Int, errorBody: ResponseBody?) {
        val errorResponse = try {
            Gson().fromJson(errorBody?.string(), ErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val message = errorResponse?.description ?: errorResponse?.messageModel?.description
        if (!message.isNullOrEmpty()) {
            mvpView.onError(message)
        } else {
            mvpView.onError(R.string.error_common)
        }
    }

    /**
     * Trades the stored refresh token for a new access token at the sign-in service, then lets
     * refreshTokenSuccess repeat the call that got the 401. A refused refresh ends the session.
     */
    override fun refreshToken(apiType: Int?) {
        NetworkModule.provideStandardApi(AuthRetrofitClient.getURL_AUTH())
            .refreshToken("refresh_token", CLIENT_ID, dataManager.getTokenModel()?.refreshToken ?: "")
            .enqueue(object : Callback<TokenResponse> {
                override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                    if (!isViewAttached) {
                        return
                    }
                    val token = response.body()
                    if (response.isSuccessful && token != null && !token.accessToken.isNullOrEmpty()) {
                        // As at login, the stored token carries the user decoded from the JWT.
                        token.userModel = CommonUtils.decodeJWT(token.accessToken)
                        dataManager.setTokenModel(token)
                        refreshTokenSuccess(apiType)
                    } else {
                        mvpView.hideLoading()
                        setUserAsLoggedOut()
                        mvpView.openActivityOnTokenExpire()
                    }
                }

                override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    mvpView.hideLoading()
                    handleApiError(ANError())
                }
            })
    }

    /**
     * Presenters override this to repeat the call identified by apiType.
     */
    override fun refreshTokenSuccess(apiType: Int?) {
    }

    override fun setUserAsLoggedOut() {
        dataManager.setTokenModel(null)
    }

    companion object {
        private const val CLIENT_ID = "mobile_app_tpv_public"
    }
}
