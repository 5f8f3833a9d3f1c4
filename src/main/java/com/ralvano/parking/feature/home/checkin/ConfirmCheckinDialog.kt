/*
 * Asks the user to confirm a check-in, showing the start time, the note, and either the formatted
 * amount and payment method or blanks, depending on paidAfter. Confirm disables and greys its own
 * button before calling onConfirm, so a second tap cannot call it again. Confirm also leaves the
 * dialog open; within this class only Cancel dismisses it.
 */
package com.ralvano.parking.feature.home.checkin

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogConfirmCheckinBinding
import com.ralvano.parking.utils.FormatUtils

@SuppressLint("SetTextI18n")
class ConfirmCheckinDialog(
    context: Context,
    private val startTime: String,
    private val money: Long,
    private val paymentMethod: String,
    val note: String,
    val paidAfter: Int,
    private val onConfirm: () -> Unit
) : Dialog(context, R.style.DialogSize90) {

    private var _binding: DialogConfirmCheckinBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.txtStartTime.text = startTime
        binding.txtNote.text = note
        // A paidAfter of 1 blanks the money and method and picks the pay-later label. Any other
        // value, for example 0, shows the money formatted by FormatUtils and the pay-first label.
        if (paidAfter == 1) {
            binding.txtPhuongThucThanhToan.text = ""
            binding.txtMoney.text = ""
        } else {
            // The Long amount is widened to Double because that is the type the formatter takes.
            binding.txtMoney.text = FormatUtils.convertEstimatedPriceVND(money.toDouble())
            binding.txtPhuongThucThanhToan.text = paymentMethod
        }
        binding.txtPaidAfter.text = if (paidAfter == 1) "Thanh toán sau" else "Thanh toán trước"

        binding.btnConfirm.setOnClickListener {
            // Both flags are cleared so that later taps are ignored for as long as the dialog
            // stays open.
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.isClickable = false

            // Change the background and text color when disabled
            binding.btnConfirm.setBackgroundResource(R.drawable.bg_btn_disable)
            binding.btnConfirm.setTextColor(Color.BLACK)

            onConfirm.invoke()
        }


        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
