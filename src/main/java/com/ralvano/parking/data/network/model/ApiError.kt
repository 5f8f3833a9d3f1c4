/*
 * Throwable that carries an error message so it can be thrown or passed on.
 */
package com.ralvano.parking.data.network.model

import com.ralvano.parking.data.network.response.MessageResponse

class ApiError(message: String?, messageModel: MessageResponse?) : Throwable(message)
