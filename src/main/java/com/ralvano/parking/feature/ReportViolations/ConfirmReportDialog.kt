/*
 * Shows a full-width confirmation dialog with no title bar for a report and calls onConfirm when
 * the user accepts. Cancel and Confirm both close it.
 */
package com.ralvano.parking.feature.ReportViolations

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogConfirmReportBinding

class ConfirmReportDialog(
    context: Context,
    private val onConfirm: () -> Unit,
) :
    Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogConfirmReportBinding? = null
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android needs window features requested before setContentView, so this call must stay
        // ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // onConfirm runs before dismiss, so the callback executes while the dialog is still
        // showing; Cancel closes it without calling the callback.
        binding.btConfirm.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }
        binding.btCancel.setOnClickListener {
            dismiss()
        }
    }
}
