/*
 * Shows one parked vehicle's details and runs its checkout and payment flow. A caller hands over a
 * VehicleModel through setVehicleData. setupData fills the views and asks ExtendPresenterImpl for
 * the vehicle image. The checkout button opens ConfirmCheckoutDialog, whose confirm sends a
 * CheckOutRequest through CheckoutPresenter. Results come back through the ExtendView and
 * CheckoutView callbacks: payCheckOutSuccess either finishes at once or opens a QR dialog, whose
 * buttons lead to status checks, QR refresh, paymentTM, or a pay-wait path. That path takes a
 * photo, Base64-encodes it and sends it with transId. The fields vehicle, transId, isPayWait and
 * checkoutQRDialog carry state between these callbacks.
 */
package com.ralvano.parking.feature.home.extend

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.databinding.FragmentExtendBinding
import com.ralvano.parking.feature.checkout.CheckoutFailDialog
import com.ralvano.parking.feature.checkout.CheckoutPresenter
import com.ralvano.parking.feature.checkout.CheckoutPresenterImpl
import com.ralvano.parking.feature.checkout.CheckoutView
import com.ralvano.parking.feature.checkout.ConfirmCheckoutDialog
import com.ralvano.parking.feature.checkout.ConfirmPayQRCodeCheckOutDialog
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.payWait.PayWaitDialogConfirm
import com.ralvano.parking.model.CheckoutModel
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.modernstorage.photopicker.PhotoPicker

import kotlinx.coroutines.launch

/**
 * Implements both ExtendView and CheckoutView, so the two presenters attached in onCreateView
 * report back to this same fragment.
 */
@BuildCompat.PrereleaseSdkCheck
class ExtendFragment : BaseFragment(), ExtendView, CheckoutView {

    /**
     * Set in onCreateView and nulled in onDestroyView; the binding getter throws if a callback
     * touches views outside that window.
     */
    private var _binding: FragmentExtendBinding? = null
    private val binding get() = _binding!!

    /**
     * Written here only by setVehicleData and clearData; a null value disables the checkout button
     * through initCheckoutButton.
     */
    var vehicle: VehicleModel? = null
        private set
    /**
     * When true, the next RESULT_OK in onActivityResult is treated as a pay-wait photo instead of
     * a vehicle image preview.
     */
    var isPayWait = false

    private var numberBlock = 1

    /**
     * Kept so the refresh and status callbacks can update the open QR dialog; every close path
     * dismisses it, clears its handler's pending work and nulls it.
     */
    private var checkoutQRDialog: ConfirmPayQRCodeCheckOutDialog? = null
    /**
     * Passed unchanged into CheckOutRequest; it stays null unless set from outside.
     */
    var etagNumber: String? = null

    private var mImageUri: Uri? = null
    private lateinit var photoPicker: ActivityResultLauncher<PhotoPicker.Args>

    private lateinit var extendPresenter: ExtendPresenterImpl<ExtendView>

    private var resizeBitmap: Bitmap? = null
    private var appDataManager: AppDataManager? = null
    lateinit var checkoutPresenter: CheckoutPresenter<CheckoutView>

    private var isOnViewCreated = false

    /**
     * Comes from payCheckOutSuccess and is replaced by newTransId on a QR refresh; every status,
     * refresh, paymentTM and pay-wait request reads the current value.
     */
    private var transId: String? = null

    companion object {
        /**
         * CAMERA is always required; WRITE_EXTERNAL_STORAGE is added only on API 28 and lower, so
         * on newer devices the array holds one entry.
         */
        private val REQUIRED_PERMISSIONS = mutableListOf(
            android.Manifest.permission.CAMERA
        ).apply {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()

        /**
         * Matched in onRequestPermissionsResult; REQUEST_ID_IMAGE_CAPTURE tags the camera intent
         * in dispatchTakePictureIntent.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private const val REQUEST_ID_IMAGE_CAPTURE = 1234
        fun newInstance(): ExtendFragment {
            val args = Bundle()
            val fragment = ExtendFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because AndroidX requires registerForActivityResult before the
        // fragment is started; only the first returned uri is used.
        photoPicker = registerForActivityResult(PhotoPicker()) { uri ->
            if (!uri.isNullOrEmpty()) {
                binding.viewImage.visibility = View.VISIBLE
                mImageUri = uri[0]
                resizeImage()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentExtendBinding.inflate(inflater, container, false)
        val view = binding.root
        // Each view creation builds fresh presenters and attaches this fragment; onDestroyView
        // detaches both.
        appDataManager = AppDataManager(requireContext())
        extendPresenter = ExtendPresenterImpl(AppDataManager(requireContext()))
        extendPresenter.onAttach(this)
        checkoutPresenter = CheckoutPresenterImpl(requireContext(), AppDataManager(requireContext()))
        checkoutPresenter.onAttach(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isOnViewCreated = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            if (isPayWait) {
                // The flag is cleared before the uri check, so even a null uri ends pay-wait mode
                // and the next result goes to the preview path.
                isPayWait = false
                val uri = data?.data
                if (uri != null) {
                    showLoading()
                    // The Base64 conversion runs in lifecycleScope, so it is cancelled if the
                    // fragment's lifecycle is destroyed first.
                    lifecycleScope.launch {
                        val image = CommonUtils.URIToBase64(uri, requireContext())
                        openDialogPayWaitConfirm(image)
                    }
                }
                return
            }
            // Any other OK result is taken as the vehicle photo: preview is shown and resizeImage
            // decodes it.
            mImageUri = data?.data
            binding.viewImage.visibility = View.VISIBLE
            resizeImage()
        }
    }

    /**
     * Yes sends the same Base64 string with the current transId, and success arrives in
     * onPayWaitSuccess; no only hides the loading started in onActivityResult.
     */
    fun openDialogPayWaitConfirm(image: String) {
        val payWaitDialog = PayWaitDialogConfirm(requireContext(),
            image,
            yesFunction = {
                showLoading()
                checkoutPresenter.checkInPayWait(
                    PayWaitRequest(
                        transId = transId,
                        imgBase64 = image
                    )
                )
            },
            noFunction = {
                hideLoading()
            })
        payWaitDialog.show()
    }

    private fun updateExtendData() {

    }

    override fun setUp(view: View) {

        binding.btnCheckout.setOnClickListener {
            // Maps 1L to "1" and 2L to "2"; any other value, or a null vehicle, gives an empty
            // string.
            val carType = when (vehicle?.carType) {
                1L -> "1"
                2L -> "2"
                else -> ""
            }
            // "MTC" is displayed as "QR Code", "ETC" as itself, anything else as empty.
            val transType = when (vehicle?.transType) {
                "ETC" -> "ETC"
                "MTC" -> "QR Code"
                else -> ""
            }
            ConfirmCheckoutDialog(requireContext(), vehicle?.plateNumber, vehicle?.checkInTime, vehicle?.estCheckOutTime, vehicle?.checkOutTime, vehicle?.paidAmount, vehicle?.paidAmountMore, transType, carType, false, vehicle?.paidAfter ) {
                showLoading()
                // Only a positive extra amount is sent; null, zero or negative becomes 0L, e.g. -5
                // gives 0.
                val paidMore = if (vehicle?.paidAmountMore != null && vehicle?.paidAmountMore!! > 0) vehicle?.paidAmountMore else 0L
                // The outcome returns through payCheckOutSuccess or payCheckOutFail.
                checkoutPresenter.checkOut(CheckOutRequest(vehicle?.parkingTransId, paidMore, vehicle?.transType, etagNumber, vehicle?.plateTypeCode, vehicle?.plateNumber, "EPASS"))
            }.show()
        }

        binding.btnBack.setOnClickListener {
            (requireActivity() as HomeActivity).selectTab(HomeActivity.TAB_CHECKIN)
        }

        binding.llImage.setOnClickListener {

        }

        binding.extendFrame.setOnClickListener {
             hideKeyboard()
        }

        // setVehicleData returns early while the fragment is not added, so this call shows any
        // vehicle stored before then.
        setupData()
    }

    /**
     * The binding is dropped first; presenters are detached before the superclass teardown.
     */
    override fun onDestroyView() {
        _binding = null
        extendPresenter.onDetach()
        checkoutPresenter.onDetach()
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Rechecks every required permission through allPermissionsGranted instead of reading
        // grantResults.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                dispatchTakePictureIntent()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun setVehicleData(vehicle: VehicleModel?) {
        // Stored before the isAdded check so a vehicle given early is not lost.
        this.vehicle = vehicle
        if (!isAdded) return
        if (vehicle != null) {
            setupData()
        } else {
            clearData()
        }
    }

    private fun setupData() {
        hideLoading()
        if (vehicle != null) {
            // Same clamp as the checkout request: null or non-positive paidAmountMore shows 0.
            val moreMoney = if (vehicle?.paidAmountMore != null && vehicle?.paidAmountMore!! > 0) vehicle?.paidAmountMore!! else 0L
            binding.txtPlateNumber.text = vehicle?.plateNumber
            binding.vehicleType.text = vehicle?.carType.toString()
            binding.txtPaidMoney.text = FormatUtils.convertEstimatedPriceVND(vehicle?.paidAmount ?: 0L)
            binding.txtStartTime.text = vehicle?.checkInTime
            binding.txtEndTime.text = vehicle?.estCheckOutTime
            binding.txtTrueTimeOut.text = vehicle?.checkOutTime
            binding.txtMoreMoney.text = FormatUtils.convertEstimatedPriceVND(moreMoney)
            // Only status 2L writes a text; other values leave the status view as it was.
            if (vehicle?.parkingStatus == 2L) {
                binding.txtStatus.text = "Đang đỗ"
            }
            // Clears the previous vehicle's photo before the asynchronous image request, which
            // fills it in onGetImageVehicleSuccess.
            binding.imageVehicle.setImageDrawable(null)
            extendPresenter.getImageVehicle(ImageVehicleRequest(vehicle?.pathImg))
            updateExtendData()
        } else {
            clearData()
        }
        // Runs even with a null vehicle: null is not 0L, so the else branch blanks paid money and
        // end time.
        if (vehicle?.paidAfter == 0L) {
            binding.txtPaidMoney.text = FormatUtils.convertEstimatedPriceVND(vehicle?.paidAmount ?: 0L)
            binding.txtEndTime.text = vehicle?.estCheckOutTime
            binding.llPaidMoney.text = "Số tiền thu thêm"
        } else {
            binding.txtPaidMoney.text = ""
            binding.txtEndTime.text = ""
            binding.llPaidMoney.text = "Số tiền phải thanh toán"
        }
        // Done last so the button's state matches the final value of vehicle.
        initCheckoutButton()
    }

    override fun onGetImageVehicleSuccess(imageVehicle: ImageVehicleModel) {
        // The image arrives Base64-encoded and is decoded before Glide loads it.
        val img = CommonUtils.decodeBase64(imageVehicle.dataImg)
        Glide.with(requireContext())
            .load(img)
            .into(binding.imageVehicle)
    }

    private fun initCheckoutButton() {
        if (vehicle == null) {
            binding.btnCheckout.isEnabled = false
            binding.btnCheckout.isClickable = false
        } else {
            binding.btnCheckout.isEnabled = true
            binding.btnCheckout.isClickable = true
        }
    }

    override fun onError(message: String?) {
        hideLoading()
        showMessage(message, 2)
    }

    override fun payCheckOutSuccess(checkoutModel: CheckoutModel) {
        transId = checkoutModel.transId
        // Status 3L finishes the checkout at once: data is cleared, the tab switches and the
        // search field is emptied; any other status opens the QR payment dialog.
        if (checkoutModel.parkingStatus != null && checkoutModel.parkingStatus == 3L){
            hideLoading()
            clearData()
            showMessage(getString(R.string.checkout_success), 4)
            (requireActivity() as HomeActivity).selectTab(HomeActivity.TAB_CHECKIN)
            (requireActivity() as HomeActivity).binding.edtSearch.setText("")
        } else {
            // The lambdas read the transId field when clicked, not when created, so a QR refresh
            // that replaces transId is used by later clicks.
            checkoutQRDialog = ConfirmPayQRCodeCheckOutDialog(
                requireContext(),
                checkInTime = checkoutModel.checkInTime ?: "",
                checkOutTime = checkoutModel.checkOutTime ?: "",
                estCheckOutTime =  checkoutModel.estCheckOutTime ?: "",
                money = checkoutModel.amount,
                dataImg = checkoutModel.qrCodeBase64,
                paidAfter = checkoutModel.paidAfter,
                onClickPaymentTM = {
                    showLoading()
                    checkoutPresenter.paymentTM(PaymentTMRequest(checkoutModel.parkingTransId, transId))
                    closeQRDialog()
                },
                onClickCheckStatus = {
                    extendPresenter.getQRStatus(QRStatusRequest(transId))
                },
                onClickRefreshQR = {
                    showLoading()
                    extendPresenter.refreshQR(QRStatusRequest(transId))
                },
                onClickPayWait = {
                    isPayWait = true
                    checkoutPresenter.checkOnOffPaySlow()
                }
            )
            checkoutQRDialog?.show()
        }

    }

    /**
     * Camera only, with the picker's size cap of 1024 KB and at most 1080 by 1080 pixels; the
     * result comes back through onActivityResult.
     */
    fun takePhoto() {
        ImagePicker.with(this)
            .compress(1024)
            .maxResultSize(
                1080, 1080
            )
            .cameraOnly()
            .start()
    }

    /**
     * removeCallbacksAndMessages(null) drops all pending work on the dialog's handler so nothing
     * runs after dismissal.
     */
    private fun closeQRDialog() {
        checkoutQRDialog?.dismiss()
        checkoutQRDialog?.mHandler?.removeCallbacksAndMessages(null)
        checkoutQRDialog = null
    }

    override fun onQRStatusSuccess(qrStatusModel: QRStatusModel) {
        // 1 closes the dialog and returns to the check-in tab, 0 only shows a message and keeps
        // the dialog open, any other value shows a level-2 message.
        when (qrStatusModel.status) {
            1 -> {
                showMessage("Thanh toán thành công", 4)
                checkoutQRDialog?.dismiss()
                checkoutQRDialog?.mHandler?.removeCallbacksAndMessages(null)
                checkoutQRDialog = null
                (requireActivity() as HomeActivity).selectTab(HomeActivity.TAB_CHECKIN)
                clearData()
            }
            0 -> {
                showMessage("Chưa thanh toán", 3)
            }
            else -> {
                showMessage("Thanh toán thất bại", 2)
            }
        }
    }

    override fun onRefreshQRSuccess(refreshQRModel: RefreshQRModel) {
        // Unless transStatus is 1, a returned image replaces the dialog's QR code and transId
        // moves to newTransId; a null image shows the refresh control again.
        if (refreshQRModel.transStatus != 1) {
            if (refreshQRModel.qrCodeImg != null){
                checkoutQRDialog?.dataImg = refreshQRModel.qrCodeImg
                checkoutQRDialog?.hideRefresh()
                this.transId = refreshQRModel.newTransId
                checkoutQRDialog?.loadNewQR()
            } else {
                checkoutQRDialog?.showRefresh()
            }
        } else {
            // transStatus 1 keeps the dialog open but disables its TM button, and transId is
            // unchanged.
            showMessage("Giao dịch đã được thanh toán thành công", 4)
            checkoutQRDialog?.setEnableButtonTM(false)
        }
    }

    override fun payCheckOutFail(vehicle: VehicleModel, message: String) {
        hideLoading()
        // The dialog's callback does nothing; loading is hidden before it opens.
        val checkoutFailDialog = CheckoutFailDialog(requireContext(), message, vehicle?.plateNumber) {

        }
        checkoutFailDialog.show()
    }

    override fun onPaymentTMSuccess(paymentTMModel: PaymentTMModel) {
        showMessage("Giao dịch thành công", 4)
        checkoutQRDialog?.dismiss()
        checkoutQRDialog?.mHandler?.removeCallbacksAndMessages(null)
        checkoutQRDialog = null
        (requireActivity() as HomeActivity).selectTab(HomeActivity.TAB_CHECKIN)
        clearData()
    }

    override fun onPayWaitSuccess(payWaitModel: PayWaitModel) {
        showMessage("Giao dịch thành công", 4)
        checkoutQRDialog?.dismiss()
        checkoutQRDialog?.mHandler?.removeCallbacksAndMessages(null)
        checkoutQRDialog = null
        (requireActivity() as HomeActivity).selectTab(HomeActivity.TAB_CHECKIN)
        clearData()
    }

    /**
     * Starts the camera so the pay-wait photo can be taken.
     */
    override fun onCheckPayWaitSuccess() {
        takePhoto()
    }

    override fun onCheckOnOffSlowError(message: String) {
        showMessage(message, 3)
    }

    /**
     * Also disables the checkout button; txtMoreMoney, txtTrueTimeOut and the vehicle image keep
     * their contents.
     */
    private fun clearData() {
        vehicle = null
        numberBlock = 1
        binding.txtPlateNumber.text = ""
        binding.vehicleType.text = ""
        binding.txtStartTime.text = ""
        binding.txtEndTime.text = ""
        binding.txtStatus.text = ""
        binding.txtPaidMoney.text = ""
        initCheckoutButton()
    }

    private fun clearExtendData() {
        val rb1 = requireView().findViewById<RadioButton>(R.id.rb1)
        numberBlock = 1
        rb1.isChecked = true
        binding.imageVehicle.setImageBitmap(null)
        binding.viewImage.visibility = View.GONE
        mImageUri = null
    }

    /**
     * Decodes the full bitmap from mImageUri, shrinks it with CommonUtils.compressImage and shows
     * the result, keeping it in resizeBitmap.
     */
    private fun resizeImage() {
        val fullBitmap: Bitmap = MediaStore.Images.Media
            .getBitmap(requireContext().contentResolver, mImageUri)
        resizeBitmap = CommonUtils.compressImage(fullBitmap)
        Glide.with(this)
            .load(resizeBitmap)
            .into(binding.imageVehicle)
    }

    /**
     * True only when every entry of REQUIRED_PERMISSIONS is granted.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            requireContext(), it
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun dispatchTakePictureIntent() {
        // The result goes through onActivityResult, to the preview path unless isPayWait is set.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            startActivityForResult(takePictureIntent, REQUEST_ID_IMAGE_CAPTURE)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
