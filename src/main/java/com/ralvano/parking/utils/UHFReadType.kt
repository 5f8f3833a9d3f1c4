/*
 * Maps each read mode to the integer stored as the read preference.
 */
package com.ralvano.parking.utils

enum class UHFReadType(val type: Int) {
    SINGLE(0), LOOP(1)
}
