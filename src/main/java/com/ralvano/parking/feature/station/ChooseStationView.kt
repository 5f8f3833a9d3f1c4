/*
 * Callbacks the station screen implements: one receives the fetched list, the other a station to
 * save.
 */
package com.ralvano.parking.feature.station

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.data.network.response.StationModel

interface ChooseStationView : MvpView {
    fun onGetListStationSuccess(stations: ArrayList<StationModel>)
    fun onSetConfigStationSuccess(station: StationModel)
}
