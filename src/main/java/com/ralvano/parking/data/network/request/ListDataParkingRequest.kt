/*
 * Bundles seven read-only nullable values: a text key, status, two string dates, lotsId and two
 * paging numbers, each null unless passed.
 */
package com.ralvano.parking.data.network.request

data class ListDataParkingRequest(
    val keySearch: String? = null,
    val status: Long? = null,
    val fromDate: String? = null,
    val toDate: String? = null,
    val lotsId: Long? = null,
    val startrecord: Int? = null,
    val pagesize: Int? = null,
)
