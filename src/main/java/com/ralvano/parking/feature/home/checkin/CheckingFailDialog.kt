/*
 * Dialog that reports a failure with a message, falling back to the pay_fail string when the
 * message is null or blank. Confirm only closes the dialog. The BCVP button runs onConfirm and
 * then closes it, and it is shown only when showBCVP is true, with null counting as false.
 */
package com.ralvano.parking.feature.home.checkin

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogCheckinFailBinding
import com.ralvano.parking.utils.GradientTextViewUtil

class CheckingFailDialog(
    context: Context,
    private var message: String?,
    private var showBCVP: Boolean? = false,
    private val onConfirm: () -> Unit
) : Dialog(context, R.style.DialogSize90) {

    private var _binding: DialogCheckinFailBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogCheckinFailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (message.isNullOrBlank()) {
            message = context.getString(R.string.pay_fail)
        }

        binding.txtMessage.text = message

        GradientTextViewUtil.change(
            binding.btnConfirm,
            ContextCompat.getColor(context, R.color.orange_E37722),
            ContextCompat.getColor(context, R.color.red_C8254B)
        )

        binding.btnConfirm.setOnClickListener {
            dismiss()
        }

        // onConfirm runs before dismiss, so the callback executes while the dialog is still
        // showing.
        binding.btnBCVP.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }

        // Visibility is set after the listeners are attached, so the button is wired up whether it
        // ends up shown or hidden.
        if (showBCVP == true) {
            binding.btnBCVP.visibility = View.VISIBLE
        } else {
            binding.btnBCVP.visibility = View.GONE
        }
    }

}
