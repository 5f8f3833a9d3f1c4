/*
 * Wraps one nullable path string, which stays null when no argument is passed.
 */
package com.ralvano.parking.data.network.request

data class ImageVehicleRequest(
    val pathImg: String? = null
)
