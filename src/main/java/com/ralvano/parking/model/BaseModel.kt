package com.ralvano.parking.model

/**
 * Common base of the server's response bodies; a call with no payload of interest parses into it.
 */
open class BaseModel
