/*
 * Shows a read-only checkout summary for one vehicle and reports the operator's choice back
 * through a callback. Every value comes in through the constructor and is copied into private
 * fields. onCreate writes those fields into the inflated layout, and paidAfter decides which money
 * section is shown. Cancel only closes the dialog. Confirm calls onConfirm with the paid-more
 * checkbox state and then closes the dialog.
 */
package com.ralvano.parking.feature.checkout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogConfirmCheckoutBinding
import com.ralvano.parking.utils.FormatUtils

class ConfirmCheckoutDialog(
    context: Context,
    plateNumber: String?,
    checkInTime: String?,
    estCheckOutTime: String?,
    checkOutTime: String?,
    paidMoney: Long?,
    paidMore: Long?,
    sourceMoney: String?,
    nameVehicle: String?,
    isShowPaidMore: Boolean,
    paidAfter: Long?,
    onConfirm: (Boolean) -> Unit
) : Dialog(context, R.style.DialogSize90) {

    /**
     * _binding stays null until onCreate inflates the layout, so reading binding before then
     * throws.
     */
    private var _binding: DialogConfirmCheckoutBinding? = null
    private val binding get() = _binding!!
    private val plateNumber = plateNumber
    private val checkInTime = checkInTime
    private val estCheckOutTime = estCheckOutTime
    private val checkOutTime = checkOutTime
    private val paidMoney: Long? = paidMoney
    private val paidMore: Long? = paidMore
    private val sourceMoney = sourceMoney
    private val nameVehicle = nameVehicle
    private val isShowPaidMore = isShowPaidMore
    private val paidAfter = paidAfter

    private val onConfirm: (Boolean) -> Unit = onConfirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmCheckoutBinding.inflate(layoutInflater);
        setContentView(binding.root)
        binding.txtPlateNumber.text = plateNumber
        binding.txtStartTime.text = checkInTime
        // Only paidAfter exactly 0L fills in the estimated end time, the paid amount and the money
        // source and shows llPaidMore. Null or any other value (for example 5000L) hides that
        // block and leaves txtEndTime unset; the label text also differs between the two branches.
        if(paidAfter == null || paidAfter != 0L) {
            binding.tvPaidMoneyMore.text ="Số tiền phải thanh toán"
            binding.llPaidMore.visibility = View.GONE
        }else{
            binding.txtEndTime.text = estCheckOutTime
            // A null paidMoney is formatted as 0.0, so the field shows a zero amount and is never
            // left blank.
            binding.txtPaidMoney.text = FormatUtils.convertEstimatedPriceVND((paidMoney ?: 0L).toDouble())
            binding.tvPaidMoneyMore.text ="Số tiền thu thêm"
            binding.txtMoneySource.text = sourceMoney
            binding.llPaidMore.visibility = View.VISIBLE
        }
        binding.txtTrueTimeOut.text = checkOutTime
        // paidMore gets the same null-to-zero treatment and is filled in on both branches, even
        // when llPaidMore is hidden.
        binding.txtMoreMoney.text = FormatUtils.convertEstimatedPriceVND((paidMore ?: 0L).toDouble())
        binding.txtVehicleName.text = nameVehicle
        // The checkbox's checked state follows its visibility. When isShowPaidMore is false the
        // box is hidden and unchecked, and the user cannot reach it, so confirm reports false.
        if(isShowPaidMore){
            binding.cbPaidMore.visibility = View.VISIBLE
            binding.cbPaidMore.isChecked = true
        }else{
            binding.cbPaidMore.visibility = View.GONE
            binding.cbPaidMore.isChecked = false
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setOnClickListener {
            // The callback runs before dismiss, so it sees the checkbox as it is at the moment of
            // the tap.
            onConfirm(binding.cbPaidMore.isChecked)
            dismiss()
        }

    }
}
