/*
 * Holds one vehicle parking record as an immutable value; every field is nullable and defaults to
 * null, so callers can build it from any subset of values using named arguments.
 */
package com.ralvano.parking.model

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property. Times are
 * kept as raw strings and numeric values as Long, with no parsing or validation here.
 */
data class VehicleParkingModel(
    val parkingTransId: Long? = null,
    val blockNum:Long? = null,
    val lotsId:Long? = null,
    val plateNumber:String? = null,
    val partnerCode:String? = null,
    val plateTypeCode:String? = null,
    val carType:Long? = null,
    val vehicleType:Long? = null,
    val vehicleGroup:Long? = null,
    val status:Long? = null,
    val inType:String? = null,
    val quantity:Long? = null,
    val amount:Long? = null,
    val checkinTime:String? = null,
    val estimateCheckOutTime: String? = null,
    val checkoutTime: String? = null,
    val note: String? = null,
    val pathImg: String? = null,
    val dataImg: String? = null,
    val outAmount: Long? = null,
    val expire:Long? = null,
    val urlInvoice: String? = null,
    val lstInvoice: String? = null,
    val taxCode: String? = null,
    val companyName:String? = null,
    val companyAddress:String? = null,
    val paidAfter:Long? = null) {

}
