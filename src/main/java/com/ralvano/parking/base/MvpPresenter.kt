/*
 * A contract for presenters: attaching and detaching a view, handling API errors, refreshing the
 * token and logging the user out; apiType defaults to 0.
 */
package com.ralvano.parking.base

import com.ralvano.parking.data.network.model.ANError

interface MvpPresenter<V : MvpView> {

    fun onAttach(mvpView: V)

    fun onDetach()

    fun handleApiError(error: ANError)

    fun refreshToken(apiType: Int? = 0)

    fun setUserAsLoggedOut()

    fun refreshTokenSuccess(apiType: Int? = 0)

}
