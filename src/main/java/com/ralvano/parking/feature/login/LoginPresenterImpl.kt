/*
 * Sends the credentials to the auth API asynchronously and turns the result into LoginView calls.
 * When the response has a non-empty access token, the token is decoded into a user model, attached
 * to the response and saved through the data manager before onLoginSuccess runs. Other outcomes
 * end in onLoginFail or in the base presenter's error handlers.
 */
package com.ralvano.parking.feature.login

import android.content.Context
import android.text.TextUtils
import com.ralvano.parking.R
import com.ralvano.parking.base.BasePresenter
import com.ralvano.parking.data.DataManager
import com.ralvano.parking.data.network.AppAPI
import com.ralvano.parking.data.network.AuthRetrofitClient
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.model.ANError
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.utils.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class LoginPresenterImpl<V : LoginView>(val context: Context?, dataManager: DataManager) :
    BasePresenter<V>(dataManager), LoginPresenter<V> {

    /**
     * Built once for each presenter, against the URL returned by AuthRetrofitClient.getURL_AUTH().
     */
    private val standardApi: AppAPI = NetworkModule.provideStandardApi(AuthRetrofitClient.getURL_AUTH())

    override fun onServerLogin(username: String, password: String) {
        val loginService = standardApi.doLogin(username, password, "password", "mobile_app_tpv_public")
        loginService.enqueue(object : Callback<TokenResponse> {
            override fun onResponse(
                call: Call<TokenResponse>,
                response: Response<TokenResponse>
            ) {
                // The callback can arrive after onDestroy has detached the view, so it returns
                // here instead of using a missing view.
                if (!isViewAttached) {
                    return
                }
                if (response.isSuccessful && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body()?.accessToken)) {
                        val userModel = CommonUtils.decodeJWT(response.body()?.accessToken)
                        val model = response.body()
                        model?.userModel = userModel
                        dataManager.setTokenModel(model)
                        mvpView!!.onLoginSuccess(username, password)
                    } else {
                        // The body is present but the token is empty. The server's error
                        // description is shown if there is one, otherwise a generic error, both as
                        // type 2.
                        response.body()?.errorDescription?.let {
                            mvpView!!.onLoginFail(it, 2)
                        } ?: mvpView!!.onLoginFail(R.string.error_common, 2)
                    }
                } else {
                    // An unsuccessful response with an error body goes to handleHttpError with
                    // code 0. A 2xx response with no body also reaches this branch and, having no
                    // error body, is reported as the user/password error.
                    if (response.errorBody() != null) {
                        mvpView!!.hideLoading()
                        handleHttpError(0, response.errorBody())
                    } else {
                        mvpView!!.onLoginFail(R.string.err_user_pass, 2)
                    }
                }
            }

            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                // Only an HttpException carries a status code. Any other failure, such as a
                // network error, is reported through an empty ANError.
                if (t is HttpException) {
                    handleHttpError(t.code(), t.response()?.errorBody())
                } else {
                    handleApiError(ANError())
                }
            }
        })
    }
}
