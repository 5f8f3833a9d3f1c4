/*
 * Runs a parking check-in form: the user picks a vehicle type and a parking duration, types a
 * plate or has it read from a photo, takes a photo and confirms, and the presenter then sends the
 * check-in. setUp wires the listeners, and price requests go from callApiPaidMoney to the
 * presenter and come back in onPaidMoneySuccess. A plate lookup goes through HomeActivity's
 * presenter, and setVehicleData fills the form from the result. onCheckinSuccess either opens a QR
 * payment dialog or moves on to the success screen. Form state lives in fields (quantity,
 * blockNum, paidMoney, resizeBitmap, vehicle, checkInSuccessModel), and clearData resets all of
 * them.
 */
package com.ralvano.parking.feature.home.checkin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.data.network.request.PaidMoneyRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.databinding.FragmentCheckinBinding
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.payWait.PayWaitDialogConfirm
import com.ralvano.parking.model.CheckinModel
import com.ralvano.parking.model.PaidMoneyModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.PlateNumberModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils
import com.ralvano.parking.utils.StringBaseUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Implements the CheckinView callbacks that the presenter calls. mPresenter is attached in
 * onCreateView and detached in onDestroyView, so callbacks rely on the binding being alive between
 * those two points.
 */
@BuildCompat.PrereleaseSdkCheck
class CheckinFragment : BaseFragment(), CheckinView {

    companion object {
        /**
         * Arguments are an empty Bundle, so the fragment reads nothing from them.
         */
        fun newInstance(): CheckinFragment {
            val args = Bundle()
            val fragment = CheckinFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Request code passed to startActivityForResult when the camera is launched.
     */
    private val REQUEST_IMAGE_CAPTURE = 15
    /**
     * Two digits, one or two uppercase letters, then four to six digits. For example "29A12345"
     * matches. It is applied with find(), so a match can sit inside longer recognized text.
     */
    private val VALIDATE_LICENSE_PLATES_NEW = "[0-9]{2}[A-Z]{1,2}[0-9]{4,6}"

    private var mImageUri: Uri? = null

    private var checkInTime: Calendar = Calendar.getInstance()

    /**
     * paidMoney and blockNum come from the price response. quantity is the chosen duration: 1, 3
     * or 5 from the radio buttons, or any value from the time dialog. clearData resets all three.
     */
    internal var paidMoney: Long = 0; internal var blockNum = 1; internal var quantity = 1
    /**
     * Camera thumbnail for the check-in. While it is null, checkIn shows a snackbar instead of the
     * confirm dialog, and setupData opens the camera.
     */
    internal var resizeBitmap: Bitmap? = null

    var etagNumber: String? = null
    var note: String = ""
    private var isOnViewCreated = false
    /**
     * Set in checkIn to 0 when rbTransType1 is checked and to 1 otherwise. It is passed both to
     * the request and to the success screen.
     */
    var paidAfter = 0

    private var _binding: FragmentCheckinBinding? = null
    /**
     * Throws if it is read outside the span between onCreateView and onDestroyView, because
     * _binding is null there.
     */
    private val binding: FragmentCheckinBinding get() = _binding!!
    internal lateinit var mPresenter: CheckinPresenterImpl<CheckinView>

    /**
     * Set from a plate lookup via setVehicleData. In checkIn its plateNumber takes priority over
     * the typed plate and its transType picks the payment method. goToCheckInSuccessFragment
     * replaces it with a fresh model.
     */
    var vehicle: VehicleModel? = null
        private set

    /**
     * Set when the user picks pay-later in the QR dialog. The next camera result then goes to the
     * pay-wait confirm dialog instead of OCR.
     */
    var isPayWait = false
    var isOcr = false

    /**
     * Holds the last check-in response. Its transId is used for QR status, QR refresh, cash
     * payment and pay-wait requests, and onRefreshQRSuccess swaps it for the new transaction id.
     */
    private var checkInSuccessModel: CheckinModel? = null
    private var confirmCheckInDialog: ConfirmCheckinDialog? = null

    private var qrDialog: ConfirmPayQRCodeDialog? = null
    /**
     * Set from outside through setClearData and used once in the next onResume.
     */
    private var isClearDataResume = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckinBinding.inflate(inflater, container, false)
        val view = binding.root
        // A new presenter and data manager are built on each view creation. The presenter is
        // attached before the view is returned so that its callbacks reach this fragment.
        mPresenter = CheckinPresenterImpl(AppDataManager(requireContext()))
        mPresenter.onAttach(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Passing true keeps the start time text while the rest of the form is reset.
        if (isClearDataResume) {
            clearData(true)
            isClearDataResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isOnViewCreated = true
        // super.onViewCreated is only called on API 23 and above, while initData runs on every
        // view creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onViewCreated(view, savedInstanceState)
        }
        initData()
    }

    private fun initData() {
        // The form is reset before the spinner and the car-type listener are set up.
        clearData(true)
        // The list order matters: positions 0, 1 and 2 map to plate type codes "1", "2" and "6" in
        // checkIn and onClickGetVehicle, and back again in setupData.
        val listType = listOf("Biển Trắng", "Biển Xanh", "Biển Vàng")
        val adapterPlateType =
            ArrayAdapter(
                requireContext(),
                R.layout.item_select,
                listType
            )
        binding.spinnerPlateType.adapter = adapterPlateType
        binding.spinnerPlateType.setSelection(0)
        // Both car types trigger a price request. clearCheck reports -1, which falls into else, so
        // clearing the form sends no request.
        binding.rgCarType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_type_1 -> {
                    if (isChooseCarType()) {
                        callApiPaidMoney()
                    }
                }

                R.id.rb_type_2 -> {
                    if (isChooseCarType()) {
                        callApiPaidMoney()
                    }
                }

                else -> {}
            }
        }
    }

    private fun resizeImage() {
        val fullBitmap =
            MediaStore.Images.Media.getBitmap(requireContext().contentResolver, mImageUri)

        resizeBitmap = CommonUtils.compressImage(fullBitmap)
        Glide.with(this)
            .load(resizeBitmap)
            .into(binding.imgCar)
    }

    /**
     * Each preset button sets quantity and requests a price. rb_other opens the time dialog seeded
     * with the current quantity. If 1, 3 or 5 is picked there, the matching preset is checked;
     * otherwise rbOther stays checked with the custom quantity.
     */
    internal val listener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    quantity = 1
                    callApiPaidMoney()
                }

                R.id.rb3 -> {
                    quantity = 3
                    callApiPaidMoney()
                }

                R.id.rb5 -> {
                    quantity = 5
                    callApiPaidMoney()
                }

                R.id.rb_other -> {
                    SelectTimeParkingDialog(
                        requireContext(),
                        quantity
                    ) {
                        quantity = it
                        when (it) {
                            1 -> binding.rb1.isChecked = true
                            3 -> binding.rb3.isChecked = true
                            5 -> binding.rb5.isChecked = true
                        }
                        callApiPaidMoney()
                    }.show()
                }

                else -> {}
            }
        }

    /**
     * Also toggles btnSelectTime. Only RadioButton children are changed, and the group itself is
     * toggled last.
     */
    private fun setRadioGroupEnabled(rg: RadioGroup, enabled: Boolean) {
        binding.btnSelectTime.isEnabled = enabled
        for (i in 0 until rg.childCount) {
            val view: View = rg.getChildAt(i)
            if (view is RadioButton) {
                view.isEnabled = enabled
                view.isClickable = enabled
            }
        }
        rg.isEnabled = enabled
    }

    /**
     * Transfer type 1 shows the paid, money and block rows and allows duration changes. Type 2
     * hides those rows and locks the duration at the current quantity.
     */
    private val listenerTransType =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_trans_type_1 -> {
                    binding.llViewPaid.visibility = View.VISIBLE
                    binding.llMoney.visibility = View.VISIBLE
                    binding.llBlockNumber.visibility = View.VISIBLE
                    setRadioGroupEnabled(binding.rgTime, true)
                }
                R.id.rb_trans_type_2 -> {
                    binding.llViewPaid.visibility = View.GONE
                    binding.llMoney.visibility = View.GONE
                    binding.llBlockNumber.visibility = View.GONE
                    setRadioGroupEnabled(binding.rgTime, false)
                }
                else -> {}
            }
        }

    /**
     * The shown price and block are blanked before the request so a stale amount isn't visible
     * while loading. carType is 1 for rbType1 and 2 otherwise. The result arrives in
     * onPaidMoneySuccess or onPaidMoneyError.
     */
    internal fun callApiPaidMoney() {
        if (!isChooseCarType()) {
            showMessage("Chưa chọn loại xe", 3)
            return
        }
        binding.txtMoney.setText("")
        binding.txtTrueBlock.setText("")
        val carType: Long = if (binding.rbType1.isChecked) 1 else 2
        val lotsId = mPresenter.getLotsIdStation()
        showLoading()
        mPresenter.getPaidMoney(PaidMoneyRequest(lotsId, carType, quantity))
    }

    private fun isChooseCarType(): Boolean {
        return binding.rbType1.isChecked || binding.rbType2.isChecked
    }

    override fun setUp(view: View) {
        binding.rgTime.setOnCheckedChangeListener(listener)
        binding.rgTransType.setOnCheckedChangeListener(listenerTransType)
        // For values other than 1, 3 or 5, the listener is detached while rbOther is checked so
        // that its rb_other branch doesn't reopen the dialog. For example, picking 2 checks
        // rbOther silently and leaves quantity at 2 before the price request.
        binding.btnSelectTime.setOnClickListener {
            SelectTimeParkingDialog(
                requireContext(),
                quantity
            ) {
                quantity = it
                when (it) {
                    1 -> binding.rb1.isChecked = true
                    3 -> binding.rb3.isChecked = true
                    5 -> binding.rb5.isChecked = true
                    else -> {
                        binding.rgTime.setOnCheckedChangeListener(null)
                        binding.rbOther.isChecked = true
                        binding.rgTime.setOnCheckedChangeListener(listener)
                    }
                }
                callApiPaidMoney()
            }.show()
        }
        binding.btnCheckin.setOnClickListener {
            checkIn()
        }
        binding.btnCancel.setOnClickListener { clearData(false) }
        binding.btnAddImage.setOnClickListener { takePhoto() }
        // The end icon on the plate field starts a vehicle lookup for the typed plate.
        binding.plateLayout.setEndIconOnClickListener { onClickGetVehicle() }

        val appDataManager = AppDataManager(requireContext())
        // The checkbox is forced on before its listener is set, so this initial value is not
        // written through setStatusOCR.
        binding.checkBoxOCR.isChecked = true
        binding.checkBoxOCR.setOnCheckedChangeListener { _, isChecked ->
            appDataManager.setStatusOCR(isChecked)
        }
        setupData()
    }

    /**
     * Checks run in this order: car type, then plate, then photo. A missing photo shows a snackbar
     * whose action opens the camera, and no dialog is shown.
     */
    private fun checkIn() {
        if (!isChooseCarType()) {
            hideLoading()
            showMessage("Chưa chọn loại xe", 3)
            return
        }
        if (binding.edtPlate.text.isNullOrEmpty()) {
            hideLoading()
            showMessage("Chưa nhập biển số xe", 3)
            return
        }

        val rootLayout = requireView().findViewById<LinearLayout>(R.id.llCheckIn)
        if (resizeBitmap == null) {
            val view = Snackbar.make(
                rootLayout, getText(R.string.message_validate_image_checkin),
                Snackbar.LENGTH_LONG
            )
                .setAction(getText(R.string.take_phot)) {
                    takePhoto()
                }
            view.show()
        } else {
            // note and paidAfter are kept in fields because goToCheckInSuccessFragment reads them
            // later for the success screen.
            note = binding.edtNote.text?.trim().toString()
            paidAfter = if (binding.rbTransType1.isChecked) 0 else 1
            // Falls back to "QR code" when there is no looked-up vehicle or its transType is null.
            val paymentMethod = vehicle?.transType ?: "QR code"
            confirmCheckInDialog = ConfirmCheckinDialog(
                requireContext(),
                binding.txtStartTime.text.toString(),
                paidMoney,
                paymentMethod,
                note, paidAfter
            ) {
                // Runs only when the user accepts the confirm dialog.
                showLoading()
                val carType = if (binding.rbType1.isChecked) 1 else 2
                // Spinner index maps to a plate type code: 0 to "1", 1 to "2", 2 to "6". Any other
                // index falls back to "1" here, whereas onClickGetVehicle uses "" instead.
                val plateTypeSpinner = when (binding.spinnerPlateType.selectedItemPosition) {
                    0 -> "1"
                    1 -> "2"
                    2 -> "6"
                    else -> "1"
                }
                // The looked-up plate is preferred over the typed text, and it is uppercased in
                // the request.
                val plateNum = vehicle?.plateNumber ?: binding.edtPlate.text?.trim().toString()
                // The photo is base64-encoded inside the coroutine. The request carries an empty
                // string when encoding returns null.
                lifecycleScope.launch {
                    mPresenter.checkin(
                        CheckinRequest(
                            null,
                            paidMoney,
                            paymentMethod,
                            etagNumber,
                            plateTypeSpinner,
                            AppDataManager(requireContext()).getSelectedStation()?.id,
                            blockNum, carType, plateNum.uppercase(),
                            "EPASS", binding.edtNote.text?.trim().toString(), (CommonUtils.encodeTobase64(resizeBitmap) ?: ""),
                            quantity, paidAfter

                        )
                    )
                }
            }
            confirmCheckInDialog?.show()
        }
    }

    fun takePhoto() {
        // Cleared here and set back to true only when an OCR pass actually starts.
        isOcr = false
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled, so a cancelled capture keeps the previous photo and flags.
        if (resultCode == Activity.RESULT_OK) {
            mImageUri = null

            // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap under
            // the "data" extra, and that thumbnail becomes the check-in photo.
            data!!.extras!!.let { extras ->
                resizeBitmap = extras.get("data") as Bitmap?
                binding.viewImage.visibility = View.VISIBLE
                binding.imgCar.setImageBitmap(resizeBitmap)

                // The flag is cleared first so that the following photo goes down the OCR path.
                // The encoded image is handed to the pay-wait confirm dialog.
                if (isPayWait) {
                    isPayWait = false
                    if (resizeBitmap != null) {
                        showLoading()

                        lifecycleScope.launch {
                            val image = CommonUtils.encodeTobase64(resizeBitmap)

                            if (image != null) {
                                openDialogPayWaitConfirm(image)
                            }
                        }
                    }
                } else {
                    // OCR runs only when the checkbox is on and the plate field is empty, so a
                    // typed plate is never overwritten.
                    if (binding.checkBoxOCR.isChecked && StringBaseUtils.isNullOrEmpty(binding.edtPlate.text.toString())) {
                        isOcr = true
                        showLoading()
                        resizeBitmap?.let { getInfoDetectPlate(it) }
                    }
                }
            }
        }
    }

    /**
     * Yes sends a PayWaitRequest with the last check-in's transId and the same image. No hides the
     * loading shown in onActivityResult.
     */
    private fun openDialogPayWaitConfirm(image: String) {
        val payWaitDialog = PayWaitDialogConfirm(
            requireContext(), image,
            yesFunction = {
                showLoading()
                mPresenter.checkInPayWait(PayWaitRequest(checkInSuccessModel?.transId, image))
            }, noFunction = {
                hideLoading()
            }
        )
        payWaitDialog.show()
    }

    /**
     * Uses ML Kit's on-device recognizer. The text is normalized by dropping newlines, turning
     * "-6" into "G", and dropping dashes, dots and spaces, and then the first regex match is
     * taken. For example "51-6123.45" becomes "51G12345". Loading is hidden on every outcome.
     */
    private fun getInfoDetectPlate(bitmap: Bitmap) {
        val textImage = FirebaseVisionImage.fromBitmap(bitmap)

        val detectorText = FirebaseVision.getInstance().onDeviceTextRecognizer
        detectorText.processImage(textImage)
            .addOnSuccessListener { firebaseVisionText ->
                val platePattern = Pattern.compile(VALIDATE_LICENSE_PLATES_NEW)
                val itemText = firebaseVisionText.text

                val finalText = itemText.replace("\n", "")
                    .replace("-6", "G")
                    .replace("-", "")
                    .replace(".", "").replace(" ", "")

                val matcher = platePattern.matcher(finalText)
                if (matcher.find()) {
                    val number = matcher.group()
                    onGetPlateNumSuccess(number)
                    hideLoading()
                } else {
                    hideLoading()
                    showMessage("Không có dữ liệu thỏa mãn", 2)
                }
            }
            .addOnFailureListener {
                hideLoading()
                showMessage("Không có dữ liệu thỏa mãn", 2)
            }
    }

    /**
     * Local OCR result. Like the presenter callback below, it fills the plate field and then
     * starts a vehicle lookup.
     */
    private fun onGetPlateNumSuccess(number: String) {
        binding.edtPlate.setText(number)
        onClickGetVehicle()
    }

    override fun onGetPlateNumSuccess(plateNumberModel: PlateNumberModel) {
        binding.edtPlate.setText(plateNumberModel.number)
        onClickGetVehicle()
    }

    /**
     * A pay-later success is reported as cash ("Tiền mặt") on the success screen, and the QR
     * dialog is then closed.
     */
    override fun onPayWaitSuccess(payWaitModel: PayWaitModel) {
        isPayWait = false
        goToCheckInSuccessFragment("Tiền mặt")
        closeQRDialog()
    }

    override fun showErrorOCR(message: String) {
        OCRFailDialog(requireContext(), message, "Thông báo") {

        }.show()
    }

    /**
     * The presenter allows pay-later. Because isPayWait was set by onPayAfterFunction, the photo
     * taken here is routed to the pay-wait dialog.
     */
    override fun onCheckPayWaitSuccess() {
        takePhoto()
    }

    override fun onCheckOnOffSlowError(message: String) {
        showMessage(message, 3)
    }

    /**
     * The start time is set to now even when the plate is empty. vehicle is cleared before the
     * lookup so stale data isn't reused.
     */
    private fun onClickGetVehicle() {
        binding.txtStartTime.setText(FormatUtils.convertDate(Calendar.getInstance().time))
        val plate = binding.edtPlate.text?.trim().toString()
        if (plate.isEmpty()) return
        vehicle = null
        //spinner plate type
        val plateTypeSpinner = when (binding.spinnerPlateType.selectedItemPosition) {
            0 -> "1"
            1 -> "2"
            2 -> "6"
            else -> ""
        }

        // The lookup request goes through HomeActivity's presenter rather than this fragment's
        // presenter.
        hideKeyboard()
        (requireActivity() as HomeActivity).homePresenter.getVehicleData(
            DataVehicleRequest(
                plate.uppercase(),
                plateTypeSpinner
            )
        )
        checkInTime = Calendar.getInstance()
    }

    /**
     * A null result clears the form, including the start time. The isAdded check avoids touching
     * the binding when the fragment is not attached.
     */
    fun setVehicleData(data: VehicleModel?) {
        if (data == null) clearData(false)
        vehicle = data
        if (!isAdded) return
        setupData()
    }

    /**
     * Checking rbType1 or rbType2 here fires the car-type listener and therefore a price request.
     * Check-in is enabled only when status is 1, and the camera opens if no photo exists yet.
     */
    private fun setupData() {
        vehicle?.apply {
            binding.edtPlate.setText(this.plateNumber)
            binding.txtStartTime.setText(FormatUtils.convertDate(Calendar.getInstance().time))
            //spinner plate type
            when (this.plateTypeCode) {
                "1" -> {
                    binding.spinnerPlateType.setSelection(0)
                }
                "2" -> {
                    binding.spinnerPlateType.setSelection(1)
                }
                "6" -> {
                    binding.spinnerPlateType.setSelection(2)
                }
                else -> {}
            }
            when (this.carType) {
                1L -> binding.rbType1.isChecked = true
                2L -> binding.rbType2.isChecked = true
                else -> {

                }
            }
            setCheckinButtonStatus(this.status == 1L)
            if (resizeBitmap == null) {
                takePhoto()
            }
        }
    }

    fun setClearData(isClearData: Boolean) {
        isClearDataResume = isClearData
    }

    fun setCheckInCurrentTime() {
        binding.txtStartTime.setText(FormatUtils.convertDate(Calendar.getInstance().time))
    }

    /**
     * Sets the enabled state together with the matching background and text colour for each case.
     */
    fun setCheckinButtonStatus(isEnable: Boolean) {
        binding.btnCheckin.isEnabled = isEnable
        if (isEnable) {
            binding.btnCheckin.setBackgroundResource(R.drawable.bg_btn_primary)
            binding.btnCheckin.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            binding.btnCheckin.setBackgroundResource(R.drawable.bg_btn_disable)
            binding.btnCheckin.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_444444
                )
            )
        }
    }

    /**
     * The confirm dialog is dismissed and the response is kept for later payment calls.
     * parkingStatus 2 goes straight to the success screen as ETC. Any other status opens the QR
     * dialog, whose callbacks handle cash payment, status polling, refresh and pay-later.
     */
    override fun onCheckinSuccess(checkinModel: CheckinModel) {
        confirmCheckInDialog?.dismiss()
        confirmCheckInDialog = null
        if (checkinModel != null) {
            checkInSuccessModel = checkinModel

            vehicle?.checkInTime = checkinModel.checkInTime
            vehicle?.blockNumber = quantity
            vehicle?.note = binding.edtNote.text?.trim().toString()
            checkinModel.amount?.let { vehicle?.totalMoney = it }
            checkinModel.apply {
                if (parkingStatus != 2L) {
                    //show qr code
                    qrDialog = ConfirmPayQRCodeDialog(
                        context = requireContext(),
                        checkInTime = this.checkInTime ?: "",
                        amount = this.amount,
                        qrCodeImg = this.qrCodeBase64, onClickPaymentTM = {
                            showLoading()
                            mPresenter.paymentTM(
                                PaymentTMRequest(
                                    this.parkingTransId,
                                    checkInSuccessModel?.transId
                                )
                            )
                            closeQRDialog()
                        }, checkQRFunction = {
                            mPresenter.getQRStatus(QRStatusRequest(checkInSuccessModel?.transId))
                        }, refreshQRFunction = {
                            showLoading()
                            mPresenter.refreshQR(QRStatusRequest(checkInSuccessModel?.transId))
                        }, onPayAfterFunction = {
                            isPayWait = true
                            mPresenter.checkOnOffPaySlow()
                        }
                    ).also {
                        it.show()
                    }
                } else {
                    goToCheckInSuccessFragment("ETC")
                }
            }
            (requireActivity() as HomeActivity).scrollToTop()
        }
    }

    /**
     * transStatus 1 means the payment is already done, so the cash button is disabled. Otherwise a
     * new image replaces the old one and transId is swapped, so later status checks target the new
     * transaction. A null image just shows the refresh control.
     */
    override fun onRefreshQRSuccess(refreshQRModel: RefreshQRModel) {
        when (refreshQRModel.transStatus) {
            1 -> {
                showMessage("Giao dịch đã được thanh toán thành công", 4)
                qrDialog?.setEnableButtonTM(false)
            }
            else -> {
                if (refreshQRModel.qrCodeImg != null) {
                    refreshQRModel.qrCodeImg?.let { qrDialog?.setDataImg(it) }
                    qrDialog?.hideRefresh()
                    checkInSuccessModel?.transId = refreshQRModel.newTransId
                    qrDialog?.loadNewQR()
                } else {
                    qrDialog?.showRefresh()
                }
            }
        }
    }

    /**
     * Pending handler callbacks are removed so that the dialog's scheduled work stops after
     * dismissal. Nulling the field makes later refresh results do nothing to it.
     */
    private fun closeQRDialog() {
        qrDialog?.dismiss()
        qrDialog?.mHandler?.removeCallbacksAndMessages(null)
        qrDialog = null
    }

    /**
     * A null amount becomes 0 and a null block count becomes 1. For example a response of 20000
     * with 2 blocks shows "2" and the VND-formatted amount.
     */
    override fun onPaidMoneySuccess(paidMoneyModel: PaidMoneyModel) {
        paidMoney = paidMoneyModel.amount ?: 0
        blockNum = paidMoneyModel.blockNum ?: 1
        binding.txtTrueBlock.setText("")
        binding.txtMoney.setText("")
        binding.txtTrueBlock.setText(blockNum.toString())
        binding.txtMoney.setText(FormatUtils.convertEstimatedPriceVND(paidMoney))
    }

    /**
     * Only the amount is reset. The displayed fields were already blanked by callApiPaidMoney.
     */
    override fun onPaidMoneyError(status: Int) {
        paidMoney = 0
    }

    /**
     * A cash payment goes to the success screen labelled as cash, and the QR dialog is then
     * closed.
     */
    override fun onPaymentTMSuccess(paymentTMModel: PaymentTMModel) {
        goToCheckInSuccessFragment("Tiền mặt")
        closeQRDialog()
    }

    /**
     * A fresh model is built from the fields before clearData wipes them. The photo is passed as
     * base64 (null when there is no photo), together with paidAfter.
     */
    private fun goToCheckInSuccessFragment(inType: String) {
        vehicle = VehicleModel().apply {
            this.inType = inType
        }
        vehicle?.note = note
        vehicle?.blockNumber = quantity
        vehicle?.checkInTime = checkInSuccessModel?.checkInTime
        vehicle?.totalMoney = checkInSuccessModel?.amount
        vehicle?.trueBlock = blockNum
        (requireActivity() as HomeActivity).addFragmentToStack(
            R.id.view_content, CheckinSuccessFragment.newInstance(
                vehicle, resizeBitmap?.let { CommonUtils.encodeTobase64(it) },
                paidAfter
            ),
            CheckinSuccessFragment::class.java.simpleName
        )
        clearData(false)
    }

    /**
     * Status 1 means paid, 0 means pending (the dialog stays open), and any other value is
     * reported as a failure.
     */
    override fun onQRStatusSuccess(qrStatusModel: QRStatusModel) {
        when (qrStatusModel.status) {
            1 -> {
                showMessage("Thanh toán thành công", 4)
                closeQRDialog()
                goToCheckInSuccessFragment("QR Code")
            }
            0 -> {
                showMessage("Chưa thanh toán", 3)
            }
            else -> {
                showMessage("Thanh toán thất bại", 2)
            }
        }
    }

    /**
     * Fields are reset first and the UI second. Passing true keeps txtStartTime.
     */
    private fun clearData(isNotResetStartTime: Boolean) {
        note = ""
        etagNumber = null
        vehicle = null
        blockNum = 1
        quantity = 1
        resizeBitmap = null
        mImageUri = null
        paidMoney = 0
        clearUI(isNotResetStartTime)
    }

    /**
     * Also empties HomeActivity's search field and disables the check-in button until a vehicle
     * with status 1 is loaded.
     */
    private fun clearUI(isNotResetStartTime: Boolean) {
        binding.run {
            txtMoney.setText("")
            edtNote.setText("")
            edtPlate.setText("")
            spinnerPlateType.setSelection(0)
            rb1.isChecked = true
            rgCarType.clearCheck()
            rgTransType.clearCheck()
            rbTransType1.isChecked = true
            if (!isNotResetStartTime) {
                txtStartTime.setText("")
            }
            txtTrueBlock.setText("")
            setCheckinButtonStatus(false)
            binding.viewImage.visibility = View.GONE
            (requireActivity() as HomeActivity).binding.edtSearch.setText("")
        }
    }

    /**
     * Shows the presenter's error message in a dialog whose close action does nothing else.
     */
    override fun onError(message: String?) {
        CheckingFailDialog(requireContext(), message) {

        }.show()
    }

    /**
     * The binding is dropped and the presenter detached, so later callbacks can't reach this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mPresenter.onDetach()
    }
}
