package com.ralvano.parking.model

/**
 * Description:
 * Data FCM
 *
 */
data class TokenFirebaseModel(
    //FirebaseToken
    var token: String? = null,
    //Type of device
    var deviceType: String? = null,
    //Description Device
    var deviceInfo: String? = null
)
