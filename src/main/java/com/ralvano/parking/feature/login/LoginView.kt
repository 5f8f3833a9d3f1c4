/*
 * Callbacks the login presenter uses to report success, or failure as text or as a resource id.
 */
package com.ralvano.parking.feature.login

import com.ralvano.parking.base.MvpView

interface LoginView : MvpView {
    fun onLoginSuccess(username: String, password: String)
    fun onLoginFail(message: String, type: Int)
    fun onLoginFail(resId: Int, type: Int)
}
