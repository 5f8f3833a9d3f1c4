package com.ralvano.parking.utils

import java.text.Normalizer

object StringBaseUtils {

    fun isNullOrEmpty(value: String?): Boolean = value == null || value.isEmpty()

    /**
     * Plain ASCII for the ticket printer: accents dropped, "đ" becomes "d", and anything but
     * letters, digits and spaces removed. Null gives "".
     */
    fun removeAccentAndSpecialChar(value: String?): String {
        val noAccent = Normalizer.normalize(value ?: "", Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .replace('đ', 'd').replace('Đ', 'D')
        return noAccent.replace("[^A-Za-z0-9 ]".toRegex(), "")
    }
}
