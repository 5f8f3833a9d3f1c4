/*
 * Carries one nullable image string, which stays null if the constructor gets no argument.
 */
package com.ralvano.parking.data.network.request

data class OCRRequest(
    val image : String? = null
)
