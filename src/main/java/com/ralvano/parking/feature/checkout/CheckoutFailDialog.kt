/*
 * Shows a failed-checkout confirmation dialog: it inflates its layout through view binding, fills
 * the text with the given message or a fallback built from the plate number, and runs the confirm
 * callback before closing.
 */
package com.ralvano.parking.feature.checkout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import androidx.core.content.ContextCompat

import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogCheckoutFailBinding
import com.ralvano.parking.utils.GradientTextViewUtil

class CheckoutFailDialog(
    context: Context,
    private var message: String?,
    private val plateNumber: String?,
    private val onConfirm: () -> Unit,
) :
    Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogCheckoutFailBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogCheckoutFailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null, empty or whitespace-only message is replaced by the string resource formatted
        // with plateNumber.
        if (message.isNullOrBlank()) {
            message = context.getString(R.string.msg_checkout_fail, plateNumber)
        }
        binding.txtContent.text = message

        GradientTextViewUtil.change(
            binding.btnConfirm,
            ContextCompat.getColor(context, R.color.orange_E37722),
            ContextCompat.getColor(context, R.color.red_C8254B)
        )
        binding.btnCancel.setOnClickListener { dismiss() }
        // onConfirm runs first, while the dialog is still showing.
        binding.btnConfirm.setOnClickListener { onConfirm(); dismiss() }
    }
}
