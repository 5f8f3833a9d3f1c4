/*
 * Inflates PayWaitDialogConfirmBinding in onCreate, decodes the Base64 photo with CommonUtils and
 * gives the bitmap to Glide, then wires the confirm and close buttons.
 */
package com.ralvano.parking.feature.home.payWait

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.databinding.PayWaitDialogConfirmBinding
import com.ralvano.parking.utils.CommonUtils

/**
 * Shows the pay-later proof photo (Base64) for confirmation. Each button runs its function and
 * then closes the dialog.
 */
class PayWaitDialogConfirm(
    context: Context,
    private val image: String,
    private val yesFunction: () -> Unit,
    private val noFunction: () -> Unit
) : Dialog(context, R.style.DialogSize90) {

    private var _binding: PayWaitDialogConfirmBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = PayWaitDialogConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Decoding runs on the main thread while the dialog is created; decodeBase64 gives null
        // for an empty or undecodable string.
        Glide.with(context).load(CommonUtils.decodeBase64(image)).into(binding.payWaitImg)

        binding.btnConfirm.setOnClickListener {
            yesFunction.invoke()
            dismiss()
        }

        binding.btnClose.setOnClickListener {
            // Only this button runs noFunction; closing by back dismisses without calling either
            // function.
            noFunction.invoke()
            dismiss()
        }
    }
}
