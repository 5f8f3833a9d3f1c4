package com.ralvano.parking.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {

    private const val DATE_TIME = "dd/MM/yyyy HH:mm:ss"

    /** Groups of three digits split by dots, as Vietnamese amounts are written: 15000 -> "15.000". */
    private fun groupThousands(amount: Double): String {
        val symbols = DecimalFormatSymbols(Locale.US).apply { groupingSeparator = '.' }
        return DecimalFormat("#,##0", symbols).format(amount)
    }

    /** An amount for the screens: 15000 -> "15.000 VNĐ". */
    fun convertEstimatedPriceVND(amount: Double): String = groupThousands(amount) + " VNĐ"

    fun convertEstimatedPriceVND(amount: Long): String = convertEstimatedPriceVND(amount.toDouble())

    /** An amount for the ticket printer, which takes plain ASCII: 15000 -> "15.000 VND". */
    fun convertEstimatedPricePrint(amount: Long): String = groupThousands(amount.toDouble()) + " VND"

    /** The check-in time shown and sent: "dd/MM/yyyy HH:mm:ss". */
    fun convertDate(date: Date): String = SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(date)

    /** The report time shown on the violation screen. */
    fun convertRequestDate(date: Date): String = convertDate(date)

    /** The report time sent to the server. */
    fun convertRequestDateServer(date: Date): String = convertDate(date)
}
