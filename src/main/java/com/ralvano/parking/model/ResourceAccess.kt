/*
 * Plain class holding one mutable Crm property, which stays null until assigned.
 */
package com.ralvano.parking.model

class ResourceAccess {
    var crm: Crm? = null

}
