/*
 * Holds an error's numeric code and an optional parsed message body; errorCode starts at 0 with
 * either constructor.
 */
package com.ralvano.parking.data.network.model

import com.ralvano.parking.data.network.response.MessageResponse

class ANError {
    var errorCode: Int? = 0
    var messageModel: MessageResponse? = null

    constructor()

    constructor(errBody: MessageResponse?) {
        messageModel = errBody
    }
}
