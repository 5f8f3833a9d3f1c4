/*
 * Holds one vehicle's report row as a mutable, serializable data class with required identifiers
 * and optional status, tag and contract fields.
 */
package com.ralvano.parking.model

import java.io.Serializable

/**
 * vehicleGroupId and vehicleGroupCode are nullable but have no default, so every constructor call
 * must pass them, even as null.
 */
data class VehicleReportModel(
    var vehicleId: Long,
    var contractId: Long,
    var plateNumber: String,
    var vehicleTypeId: Long,
    var seatNumber: Long,
    var vehicleTypeCode: String,

    var status: String? = null,
    var activeStatus: String? = null,
    var epc: String? = null,
    var rfidSerial: String? = null,
    var vehicleGroupId: Long?,
    var vehicleGroupCode: Long?,
    var vehicleTypeName: String? = null,
    var profileStatus: String? = null,
    var contractNo: String? = null,
    var plateTypeCode: String? = null
) : Serializable
