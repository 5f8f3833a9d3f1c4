/*
 * Presenter contract for the station screen, adding the station-list request.
 */
package com.ralvano.parking.feature.station

import com.ralvano.parking.base.MvpPresenter

interface ChooseStationPresenter<V : ChooseStationView> : MvpPresenter<V> {
    fun getListStation()
}
