/*
 * Inflates DialogConfirmLogoutBinding in onCreate and wires its two buttons.
 */
package com.ralvano.parking.feature.home.logout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogConfirmLogoutBinding

/**
 * Asks before logging out. onConfirm runs only from btnConfirm; btnCancel just dismisses.
 */
class ConfirmLogoutDialog(
    context: Context,
    private val onConfirm: () -> Unit,
) : Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogConfirmLogoutBinding? = null
    /**
     * Throws until onCreate has set _binding, so the buttons are reachable only after the dialog
     * is created.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still on screen; back closes
            // it without confirming.
            onConfirm.invoke()
            dismiss()
        }
    }
}
