/*
 * An immutable error value whose code and message may each be null.
 */
package com.ralvano.parking.data.network

data class CMErrorEvent(val errorCode: Int?, val errorMessage: String?)
