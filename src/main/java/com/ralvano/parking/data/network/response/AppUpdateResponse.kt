/*
 * Read-only app update record of version, status, download link and creator; every field is
 * nullable.
 */
package com.ralvano.parking.data.network.response

data class AppUpdateResponse(
    val id: Long? = null,
    val version: String? = null,
    val status: Long? = null,
    val createDate: Long? = null,
    val linkDownload: String? = null,
    val createUser: String? = null,
    val typeCode: String? = null
)
