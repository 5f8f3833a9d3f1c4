/*
 * Asks the user to confirm that a vehicle has left the lot, reusing the report-confirmation layout
 * with a title and message set by the caller. Confirm runs onConfirm and then closes the dialog;
 * Cancel only closes it.
 */
package com.ralvano.parking.feature.ReportViolations

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogConfirmReportBinding

class ConfirmVehicleOutDialog(
    context: Context,
    private val message: String?,
    private val title: String?,
    private val onConfirm: () -> Unit,
) :
    Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogConfirmReportBinding? = null
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only null falls back to the built-in default text, so an empty string from the caller is
        // shown as an empty message or title.
        binding.txtMessage.text = message ?: "Xác nhận xe đã ra khỏi bãi đỗ?"
        binding.txtTitle.text = title ?: "Xác nhận xe ra khỏi bãi"
        binding.btConfirm.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }
        binding.btCancel.setOnClickListener {
            dismiss()
        }
    }
}
