/*
 * Wraps one optional saleOrderId that can be reassigned and defaults to null.
 */
package com.ralvano.parking.model

data class ConfirmOutModel (
    var saleOrderId: Long? = null,
    )
