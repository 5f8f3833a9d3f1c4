/*
 * Mutable report payload of plate, vehicle, image and station details; every field is nullable and
 * defaults to null, so callers set only what they have.
 */
package com.ralvano.parking.data.network.request

data class ReportRequest(
        var issueDate: String? = null,
        var epc: String? = null,
        var fileName: String? = null,
        var id: Int? = null,
        var imageBase64: String? = null,
        var note: String? = null,
        var plateNumber: String? = null,
        var violationReason: Long? = null,
        var vehicleTypeId: Long? = null,
        var plateTypeCode: String? = null,
        var stationId: String? = null,
        )
