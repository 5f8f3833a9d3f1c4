/*
 * Contract for the violation-report presenter: it loads reasons, colours, vehicles and etag
 * lookups, and submits reports for a ReportView.
 */
package com.ralvano.parking.feature.ReportViolations

import com.ralvano.parking.base.MvpPresenter
import com.ralvano.parking.data.network.request.ExtendRequest
import com.ralvano.parking.data.network.request.ReportRequest

interface ReportPresenter<V : ReportView> : MvpPresenter<V> {
    fun getDataReason()
    fun getDataColor()
    fun getDataVehicle()
    fun searchReportEtag(etag: String)
    fun reportEtag(data: ReportRequest)
    fun onReportViolations(extendRequest: ExtendRequest)
}
