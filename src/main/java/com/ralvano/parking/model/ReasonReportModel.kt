/*
 * Plain class with mutable non-null fields, so equals compares identity, not field values.
 */
package com.ralvano.parking.model

import java.io.Serializable

class ReasonReportModel(
    var actReasonId: Long,
    var actTypeId: Long,
    var code: String,
    var name: String
):Serializable
