package com.ralvano.parking.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

object GradientTextViewUtil {

    /**
     * Paints the text of textView with a left-to-right gradient from startColor to endColor.
     */
    fun change(textView: TextView, startColor: Int, endColor: Int) {
        val width = textView.paint.measureText(textView.text.toString())
        textView.paint.shader = LinearGradient(
            0f, 0f, width, textView.textSize,
            intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }
}
