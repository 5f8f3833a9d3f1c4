/*
 * Presenter contract that adds the server login request to MvpPresenter.
 */
package com.ralvano.parking.feature.login

import com.ralvano.parking.base.MvpPresenter

interface LoginPresenter<V : LoginView> : MvpPresenter<V> {
    fun onServerLogin(username: String, password: String)
}
