package com.ralvano.parking.data.network.response

/**
 * One entry of ListWarningModel.body. The list screen reads none of its fields.
 */
class WarningVehicleModel
