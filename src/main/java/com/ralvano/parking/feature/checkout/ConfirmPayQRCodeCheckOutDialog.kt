/*
 * Shows the amount due for a checkout as a base64 QR image, alongside buttons for checking status,
 * paying cash, paying later and refreshing the QR. Payment work stays with the caller: each button
 * only invokes the lambda it was given. A main-looper Handler dims the QR and offers a refresh
 * 600000 ms (ten minutes) after an image is shown. After a refresh, the caller is expected to
 * replace dataImg and call loadNewQR. The public helpers all touch binding, so they work only
 * after onCreate has run.
 */
package com.ralvano.parking.feature.checkout

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.databinding.DialogConfirmQrCodeCheckoutBinding
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils

class ConfirmPayQRCodeCheckOutDialog(
                         context: Context,
                         checkInTime: String,
                         checkOutTime: String,
                         estCheckOutTime: String,
                         money: Long?,
                         dataImg: String?,
                         paidAfter: Long?,
                         onClickPaymentTM:()->Unit,
                         onClickCheckStatus:()->Unit,
                         onClickRefreshQR:()->Unit,
                         onClickPayWait:()->Unit
) : Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogConfirmQrCodeCheckoutBinding? = null
    private val binding get() = _binding!!
    val checkInTime = checkInTime
    val checkOutTime = checkOutTime
    val estCheckOutTime = estCheckOutTime
    val money = money
    /**
     * dataImg is mutable because loadNewQR decodes whatever value this field holds when it is
     * called.
     */
    var dataImg = dataImg
    var paidAfter = paidAfter

    private val onClickPaymentTM:()->Unit
    private val onClickCheckStatus:()->Unit
    private val onClickRefreshQR:()->Unit
    private val onClickPayWait:()->Unit

    /**
     * mHandler stays null until onCreate, so a loadNewQR call made before then would load nothing
     * and schedule no timer.
     */
    var mHandler: Handler? = null
    /**
     * When this runs, the QR image is dimmed and the refresh overlay is enabled; it does not fetch
     * anything itself.
     */
    private var runnable=Runnable {
        showRefresh()
        Log.d("qrcode","Log QR refresh")
    }

    init{
        this.onClickPaymentTM =onClickPaymentTM
        this.onClickCheckStatus =onClickCheckStatus
        this.onClickRefreshQR =onClickRefreshQR
        this.onClickPayWait =onClickPayWait

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogConfirmQrCodeCheckoutBinding.inflate(layoutInflater);
        setContentView(binding.root)
        val station = AppDataManager(context).getSelectedStation()
        // The cash button appears only when the selected station's cashPayment is exactly 1L. A
        // null station or any other value hides it.
        if(station?.cashPayment==1L){
            binding.btnTM.visibility = View.VISIBLE
        }else{
            binding.btnTM.visibility = View.GONE
        }
        binding.txtStartTime.text = checkInTime
        // The estimated checkout time is written only when paidAfter is exactly 0L; otherwise
        // txtTimeOut keeps its layout default.
        if(this.paidAfter!=null && this.paidAfter==0L){
            binding.txtTimeOut.text = estCheckOutTime
        }
        binding.txtTrueTimeOut.text = checkOutTime
        binding.txtMoney.text = FormatUtils.convertEstimatedPriceVND(money?.toDouble() ?: 0.0)

        //Pay qr code
        binding.btnCheckQr.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.btnCheckQr.setOnClickListener {
            onClickCheckStatus()
        }

        binding.btnClose.setOnClickListener {
            dismiss()
            mHandler?.removeCallbacksAndMessages(null)

        }

        binding.btnTM.setOnClickListener {
            onClickPaymentTM()
        }

        binding.btnPayWait.setOnClickListener {
            onClickPayWait()

        }

        binding.layoutRefresh.setOnClickListener {
            onClickRefreshQR()
            // Disabling the overlay blocks repeated refresh requests until showRefresh or the
            // empty-image branch turns it back on.
            binding.layoutRefresh.isEnabled=false
        }

        mHandler= Handler( Looper.getMainLooper());
        // Back or a touch outside closes the dialog too; its pending refresh timer goes with it.
        setOnDismissListener { mHandler?.removeCallbacksAndMessages(null) }
        // With no image data, no timer is started and the refresh overlay is shown right away,
        // without dimming the image.
        if(this.dataImg.isNullOrEmpty()){
            binding.layoutRefresh.visibility=View.VISIBLE
            binding.layoutRefresh.isEnabled=true
        }else{
            var imgQR = CommonUtils.decodeBase64(this.dataImg)
            Glide.with(context).load(imgQR).into(binding.imgQRCode)
            // The timer is posted only after a real image has been loaded.
            mHandler?.postDelayed(runnable, 600000)

        }
    }

    /**
     * Hides the overlay and restores full opacity, undoing what showRefresh does; loadNewQR
     * restores opacity but leaves the overlay visible.
     */
    fun hideRefresh(){
        binding.layoutRefresh.visibility=View.GONE
        binding.imgQRCode.alpha=1f
    }

    fun showRefresh(){
        binding.layoutRefresh.visibility=View.VISIBLE
        binding.imgQRCode.alpha=0.5f
        binding.layoutRefresh.isEnabled=true

    }

    /**
     * Decodes the current dataImg, shows it at full opacity and posts another 600000 ms timer.
     */
    fun loadNewQR(){
        var imgQR = CommonUtils.decodeBase64(dataImg)
        Glide.with(context).load(imgQR).into(binding.imgQRCode)
        binding.imgQRCode.alpha=1f
        mHandler?.postDelayed(runnable, 600000)

    }

    /**
     * Swaps the background drawable together with the enabled flag, so a disabled cash button also
     * looks disabled.
     */
    fun setEnableButtonTM(isEnable:Boolean) {
        binding.btnTM.isEnabled = isEnable
        binding.btnTM.setBackgroundResource(if(!isEnable) R.drawable.bg_btn_disable else R.drawable.bg_btn_primary)
    }
}
