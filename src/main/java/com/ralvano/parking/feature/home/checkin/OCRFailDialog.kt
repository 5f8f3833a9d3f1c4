/*
 * Builds its view in onCreate from dialog_ocr_fail, fills in the title and message passed to the
 * constructor, and wires the one button.
 */
package com.ralvano.parking.feature.home.checkin

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ralvano.parking.R

/**
 * Tells the user the plate could not be read from the photo. Confirm runs onConfirm and closes.
 */
class OCRFailDialog(
    context: Context,
    private val message: String,
    private val title: String,
    private val onConfirm: () -> Unit
) : Dialog(context, R.style.DialogSize90) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this line stays
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_ocr_fail)

        findViewById<TextView>(R.id.txt_title).text = title
        findViewById<TextView>(R.id.txt_message).text = message
        // Back closes the dialog without running onConfirm; only this button runs it.
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            onConfirm()
            dismiss()
        }
    }
}
