/*
 * The calls a presenter can make on its view: loading indicator, errors and messages by text or
 * string resource, network state, keyboard, token expiry and network reset.
 */
package com.ralvano.parking.base

import androidx.annotation.StringRes

interface MvpView {

    fun showLoading()

    fun hideLoading()

    fun onError(resId: Int)

    fun onError(message: String?)

    fun showMessage(message: String?, bgType: Int)

    fun showMessage(@StringRes resId: Int, bgType: Int)

    fun isNetworkConnected(): Boolean

    fun hideKeyboard()

    fun openActivityOnTokenExpire()

    fun resetNetworkModule()
}
