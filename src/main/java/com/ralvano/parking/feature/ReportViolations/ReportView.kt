/*
 * Callbacks the report presenter uses to hand loaded data and report results back to the screen,
 * on the main thread.
 */
package com.ralvano.parking.feature.ReportViolations

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.ReasonReportModel
import com.ralvano.parking.model.ReportModel
import com.ralvano.parking.model.VehicleListModel
import com.ralvano.parking.model.VehicleReportModel

interface ReportView : MvpView {
    fun onSearchReportSuccess(report: ReportModel)
    /**
     * Receives the searchReportEtag payload; the presenter calls it before hideLoading.
     */
    fun onGetVehicleData(report: VehicleReportModel)
    fun onReasonReportData(report: ArrayList<ReasonReportModel>)
    fun onColorVehicleSuccess(data: ArrayList<ColorVehicleModel>)
    fun onListVehicleSuccess(data: ArrayList<VehicleListModel>)
    fun onReportSuccess()

}
