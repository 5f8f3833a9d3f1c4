/*
 * Contract for the statistics presenter: it takes a StatisticRequest and reports to a
 * StatisticView.
 */
package com.ralvano.parking.feature.home.statistic

import com.ralvano.parking.base.MvpPresenter
import com.ralvano.parking.data.network.request.StatisticRequest

interface StatisticPresenter<V : StatisticView> : MvpPresenter<V> {
    fun getStatistic(request: StatisticRequest)
}
