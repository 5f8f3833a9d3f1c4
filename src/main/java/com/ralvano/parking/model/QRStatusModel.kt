/*
 * Wraps a single nullable Int status that defaults to null.
 */
package com.ralvano.parking.model

data class QRStatusModel(
    val status: Int? =null
)
