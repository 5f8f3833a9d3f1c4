/*
 * Holds one vehicle's record with its contract, parking transaction and payment values as a single
 * serializable data class that has no behaviour of its own.
 */
package com.ralvano.parking.model

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so any subset of fields can be set. The var
 * properties (times, amounts, block counts, note) can change after construction, and since they
 * are constructor properties this also changes equals and hashCode. All property types are String,
 * Long or Int, so the object stays serializable.
 */
data class VehicleModel(
    val vehicleId: Long? = null,
    val custId: Long? = null,
    val contractId: Long? = null,
    val plateNumber: String? = null,
    val vehicleTypeId: Long? = null,
    val vehicleGroupId: Long? = null,
    val seatNumber: Long? = null,
    val netWeight: Long? = null,
    val grossWeight: Long? = null,
    val cargoWeight: Long? = null,
    val pullingWeight: Long? = null,
    val plateType: Long? = null,
    val status: Long? = null,
    val activeStatus: String? = null,
    val epc: String? = null,
    val plateTypeCode: String? = null,
    val carType: Long? = null,
    val contractStatus: String? = null,
    val transType: String? = null,
    val parkingStatus: Long? = null,
    val parkingTransId: Long? = null,
    val dataImg: String? = null,
    val pathImg: String? = null,

    var checkInTime: String? = null,
    val estCheckOutTime: String? = null,
    var paidAmount: Long? = null,
    val paymentType: String? = null,
    var checkOutTime: String? = null,
    val paidAmountMore: Long? = null,

    var blockNumber: Int? = null,
    var totalMoney: Long? = null,
    var inType: String? = null,
    var note: String? = null,
    var trueBlock: Int? = null,
    var paidAfter: Long? = null
) : Serializable
