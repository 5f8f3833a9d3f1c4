/*
 * Holds two optional strings, pathImg and dataImg, both defaulting to null.
 */
package com.ralvano.parking.model

data class ImageVehicleModel(
    val pathImg: String? = null,
    val dataImg: String? = null
)
