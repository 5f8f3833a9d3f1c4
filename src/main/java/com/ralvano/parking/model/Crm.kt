package com.ralvano.parking.model

/**
 * The "crm" entry of the token's resource_access claim. The app reads none of its fields.
 */
class Crm
