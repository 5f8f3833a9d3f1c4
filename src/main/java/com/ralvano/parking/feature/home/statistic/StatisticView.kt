/*
 * View callback that receives the StatisticModel after a successful statistics request.
 */
package com.ralvano.parking.feature.home.statistic

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.model.StatisticModel

interface StatisticView : MvpView {
    fun getStatisticSuccess(statisticModel: StatisticModel)
}
