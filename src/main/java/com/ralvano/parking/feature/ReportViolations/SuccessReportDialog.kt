/*
 * Shows a full-width dialog with no title bar after a report succeeds, offering Back or Continue.
 * Each button closes the dialog and then runs its own callback from the caller.
 */
package com.ralvano.parking.feature.ReportViolations

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogSuccessReportBinding

class SuccessReportDialog(
    context: Context,
    private val onBack: () -> Unit,
    private val onContinue: () -> Unit,
) :
    Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogSuccessReportBinding? = null
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogSuccessReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Here dismiss runs before the callback, unlike in the confirm dialogs, so onBack and
        // onContinue run once the dialog is already closing.
        binding.btBack.setOnClickListener {
            dismiss()
            onBack.invoke()
        }
        binding.btContinue.setOnClickListener {
            dismiss()
            onContinue.invoke()
        }
    }
}
