/*
 * Builds a NumberPicker dialog from dialog_select_time_parking in onCreate and reports the number
 * only when the user confirms.
 */
package com.ralvano.parking.feature.home.checkin

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.NumberPicker
import com.ralvano.parking.R

/**
 * Picks a parking duration of 1 to 24 blocks, starting at current. Confirm hands the value to
 * onSelected; cancel only closes.
 */
class SelectTimeParkingDialog(
    context: Context,
    private val current: Int,
    private val onSelected: (Int) -> Unit
) : Dialog(context, R.style.DialogSize90) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select_time_parking)

        val picker = findViewById<NumberPicker>(R.id.number_picker)
        // The bounds are set before value, since the picker keeps its value inside its current
        // range and starts with a range of 0 to 0.
        picker.minValue = 1
        picker.maxValue = 24
        picker.value = current

        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // picker.value is read at click time, so it is whatever the wheel shows then, within 1
            // to 24.
            onSelected(picker.value)
            dismiss()
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
