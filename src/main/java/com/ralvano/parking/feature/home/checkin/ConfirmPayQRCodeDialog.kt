package com.ralvano.parking.feature.home.checkin

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.databinding.DialogConfirmQrCodeCheckinBinding
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils

/**
 * QR payment of a check-in: check status, refresh the QR code, cash (TM) or pay later. The QR code
 * dims and offers a refresh after 10 minutes.
 */
class ConfirmPayQRCodeDialog(
    context: Context,
    private val checkInTime: String,
    private val amount: Long?,
    private var qrCodeImg: String?,
    private val onClickPaymentTM: () -> Unit,
    private val checkQRFunction: () -> Unit,
    private val refreshQRFunction: () -> Unit,
    private val onPayAfterFunction: () -> Unit
) : Dialog(context, R.style.DialogSize90) {

    private var _binding: DialogConfirmQrCodeCheckinBinding? = null
    private val binding get() = _binding!!

    var mHandler: Handler? = null
    private val runnable = Runnable { showRefresh() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmQrCodeCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cash is offered only when the selected station accepts it (cashPayment 1).
        val station = AppDataManager(context).getSelectedStation()
        binding.btnTM.visibility = if (station?.cashPayment == 1L) View.VISIBLE else View.GONE
        binding.txtStartTime.text = checkInTime
        binding.txtMoney.text = FormatUtils.convertEstimatedPriceVND(amount?.toDouble() ?: 0.0)

        binding.btnCheckQr.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.btnCheckQr.setOnClickListener { checkQRFunction() }
        binding.btnTM.setOnClickListener { onClickPaymentTM() }
        binding.btnPayWait.setOnClickListener { onPayAfterFunction() }
        binding.btnClose.setOnClickListener {
            dismiss()
            mHandler?.removeCallbacksAndMessages(null)
        }
        binding.layoutRefresh.setOnClickListener {
            refreshQRFunction()
            // Stays disabled until showRefresh, so one refresh runs at a time.
            binding.layoutRefresh.isEnabled = false
        }

        mHandler = Handler(Looper.getMainLooper())
        // Back or a touch outside closes the dialog too; its pending refresh timer goes with it.
        setOnDismissListener { mHandler?.removeCallbacksAndMessages(null) }
        if (qrCodeImg.isNullOrEmpty()) {
            showRefresh()
        } else {
            loadNewQR()
        }
    }

    fun setDataImg(img: String) {
        qrCodeImg = img
    }

    fun hideRefresh() {
        binding.layoutRefresh.visibility = View.GONE
        binding.imgQRCode.alpha = 1f
    }

    fun showRefresh() {
        binding.layoutRefresh.visibility = View.VISIBLE
        binding.imgQRCode.alpha = 0.5f
        binding.layoutRefresh.isEnabled = true
    }

    /**
     * Shows the image given last through setDataImg and restarts the 10-minute timer.
     */
    fun loadNewQR() {
        Glide.with(context).load(CommonUtils.decodeBase64(qrCodeImg)).into(binding.imgQRCode)
        binding.imgQRCode.alpha = 1f
        mHandler?.postDelayed(runnable, 600000)
    }

    fun setEnableButtonTM(isEnable: Boolean) {
        binding.btnTM.isEnabled = isEnable
        binding.btnTM.setBackgroundResource(if (isEnable) R.drawable.bg_btn_primary else R.drawable.bg_btn_disable)
    }
}
