/*
 * Screen for reporting a parking violation: it gathers a camera photo, plate number, vehicle type,
 * plate color and reason, then sends them to the presenter as a ReportRequest. An etag can come
 * from the launching intent, the search box or the UHF reader, and each one leads to
 * searchReportEtag. The presenter answers through the ReportView callbacks, which fill the
 * spinners and the plate field. The spinner listeners store the chosen ids in fields that onReport
 * reads when it builds the request. The UHF reader is set up in onCreate and freed on back, on
 * destroy, or when leaving after a successful report.
 */
package com.ralvano.parking.feature.ReportViolations

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseActivity
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.request.ReportRequest
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.ReasonReportModel
import com.ralvano.parking.model.ReportModel
import com.ralvano.parking.model.VehicleListModel
import com.ralvano.parking.model.VehicleReportModel
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils
import com.ralvano.parking.utils.UHFManager
import com.ralvano.parking.utils.UHFManagerListener
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_report_violations.*

import java.util.Date
import java.util.Timer

import kotlin.concurrent.schedule

/**
 * Implements both ReportView and UHFManagerListener, so presenter results and tag reads both
 * arrive as calls on this activity.
 */
class ReportViolationsActivity : BaseActivity(), ReportView, UHFManagerListener {

    private lateinit var mPresenter: ReportPresenterImpl<ReportView>
    /**
     * Compressed copy of the chosen photo, which onReport encodes to base64; it stays null until a
     * picker result arrives.
     */
    private var resizeBitmap: Bitmap? = null

    private var mImageUri: Uri? = null

    /**
     * Set by the reason spinner, starting from the first reason's id.
     */
    private var actReasonId: Long? = null
    /**
     * Plate color code from the color spinner; the trailing "Khác" entry sets it to 0.
     */
    var vehicleColor: Long? = null
    /**
     * Vehicle type code from the type spinner; the trailing "Khác" entry sets it to 0.
     */
    var vehicleTypeId: Long? = null
    private lateinit var appDataManager: AppDataManager
    private var dataListVehicle: ArrayList<VehicleListModel>? = null
    private var reportData: VehicleReportModel? = null

    /**
     * Built when the activity is constructed; the listener, sound and reader setup happen later,
     * in onCreate.
     */
    private var uhfManager: UHFManager? = UHFManager(this)
    var etagNumber: String? = null

    private var station: StationModel? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_report_violations
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUnBinder(ButterKnife.bind(this))

        appDataManager = AppDataManager(this)
        // The cached list may be null or empty, in which case doGetData fetches it.
        dataListVehicle = appDataManager.getListVehicle()
        // The presenter gets its own AppDataManager instance rather than sharing appDataManager.
        mPresenter = ReportPresenterImpl(this, AppDataManager(this))
        mPresenter.onAttach(this)

        uhfManager?.uhfManagerListener = this
        uhfManager?.initSound()
        uhfManager?.initUHF()

        // A missing extra becomes "", so a search starts at once only when a non-empty etag was
        // passed in.
        val dataEtag = intent.getStringExtra("dataEtag") ?: ""

        if (dataEtag != "") {
            edtSearch.setText(dataEtag)
            mPresenter.searchReportEtag(edtSearch.text.toString())
        }

        val appData = AppDataManager(this)
        station = appData.getSelectedStation()
        txt_street.text = station?.name
        txt_username.text = appData.getTokenModel()?.userModel?.name

        bt_report.setOnClickListener { validateReport() }
        txt_time.text = FormatUtils.convertRequestDate(Date())

        // Does the same as the back key: frees the reader and returns RESULT_OK with an empty
        // intent.
        bt_back.setOnClickListener {
            this.uhfManager?.freeUHF()
            this.intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The camera result comes back in onActivityResult.
        view_image.setOnClickListener {
            ImagePicker.with(this)
                    .cameraOnly().start()
        }
        doGetData()
        // A cached list fills the spinner right away; otherwise onListVehicleSuccess fills it once
        // the fetch returns.
        dataListVehicle?.let { setUpSpinnerListVehicle(it) }

        imgSearch.setOnClickListener {
            if (edtSearch.text.toString() == "") {
                val rootlayout = findViewById<LinearLayout>(R.id.fragmentHolder)
                Snackbar.make(rootlayout, "Cần nhập giá etag trước khi tìm kiếm.", Snackbar.LENGTH_LONG).show()
            } else {
                showLoading()
                mPresenter.searchReportEtag(edtSearch.text.toString())
            }
        }
    }

    /**
     * Reasons are requested from the presenter every time. Colors and vehicle types are fetched
     * only when the stored copy is null or empty; stored colors go straight to
     * onColorVehicleSuccess.
     */
    private fun doGetData() {
        mPresenter.getDataReason()
        val colorVehicle = appDataManager.getColorVehicle()
        if (colorVehicle.isNullOrEmpty()) {
            mPresenter.getDataColor()
        } else {
            onColorVehicleSuccess(colorVehicle)
        }
        if (dataListVehicle.isNullOrEmpty()) {
            mPresenter.getDataVehicle()
        }
    }

    /**
     * The adapter holds one name per vehicle plus a trailing "Khác", so it has dataVehicle.size +
     * 1 entries. vehicleTypeId defaults to the first entry's code.
     */
    private fun setUpSpinnerListVehicle(dataVehicle: ArrayList<VehicleListModel>) {
        val list = ArrayList<String?>()
        for ((index, data) in dataVehicle.iterator().withIndex()) {
            if (index == 0) {
                vehicleTypeId = data?.code
            }
            list.add(data.name)
        }
        list.add("Khác")
        val adapterSpinner = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_type_vehicle.adapter = adapterSpinner

        spinner_type_vehicle.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The last position is "Khác" and maps to 0. With 3 types, position 3 gives 0 and
                // position 1 gives dataVehicle[1].code.
                vehicleTypeId = if (position == dataVehicle.size) 0 else dataVehicle[position].code
            }

        }
    }

    /**
     * Builds the color spinner with a trailing "Khác" entry. It starts on the entry whose code
     * converts to 1, or on index 0 if there is none.
     */
    private fun setUpSpinnerColorVehicle(dataColor: ArrayList<ColorVehicleModel>) {
        val list = ArrayList<String?>()
        var indexSelect = 0
        for ((index, data) in dataColor.iterator().withIndex()) {
            if (index == 0) {
                vehicleColor = data.code?.toLong()
            }
            // A later match overwrites an earlier one. For codes "2","1","3", indexSelect ends at
            // 1.
            if (data.code?.toInt() == 1)
                indexSelect = index
            list.add(data.`val`)
        }
        list.add("Khác")
        val adapterSpinner = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_color_vehicle.adapter = adapterSpinner
        spinner_color_vehicle.setSelection(indexSelect)
        spinner_color_vehicle.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // As with vehicle types, the "Khác" position (dataColor.size) maps to 0.
                vehicleColor = if (position == dataColor.size) 0 else dataColor[position].code.toLong()
            }

        }
    }

    /**
     * This spinner has no extra entry, so each position indexes dataReason directly.
     */
    private fun setUpSpinner(dataReason: ArrayList<out ReasonReportModel>) {
        val list = ArrayList<String?>()
        for ((index, data) in dataReason.iterator().withIndex()) {
            if (index == 0) {
                actReasonId = data?.actReasonId
            }
            list.add(data.name)
        }
        val adapterSpinner = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_reason.adapter = adapterSpinner

        spinner_reason.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                actReasonId = dataReason[position].actReasonId
            }

        }
    }

    /**
     * Builds the request from the current fields and spinner ids. The image and file name are left
     * null when no photo has been taken.
     */
    fun onReport() {
        val dataReport = ReportRequest()
        dataReport.imageBase64 = resizeBitmap?.let { CommonUtils.encodeTobase64(it) }
        dataReport.fileName = mImageUri?.let { CommonUtils.getFileName(it, this) }
        dataReport.issueDate = FormatUtils.convertRequestDateServer(Date())

        dataReport.violationReason = actReasonId
        dataReport.plateNumber = txt_plate_number.text.toString()
        dataReport.vehicleTypeId = vehicleTypeId
        dataReport.note = txt_note.text.toString()
        dataReport.plateTypeCode = vehicleColor.toString()
        dataReport.stationId = station?.code
        mPresenter.reportEtag(dataReport)
    }

    /**
     * Checks the photo first and the plate number second. Only when both are present does the
     * confirmation dialog open, and its callback schedules onReport.
     */
    private fun validateReport() {
        val rootlayout = findViewById<LinearLayout>(R.id.fragmentHolder)
        when {
            mImageUri == null -> {
                Snackbar
                        .make(rootlayout, getText(R.string.message_validate_image_checkin), Snackbar.LENGTH_LONG)
                        .setAction(getText(R.string.take_phot)) {
                            ImagePicker.with(this@ReportViolationsActivity)
                                    .cameraOnly().start()
                        }.show()
            }
            txt_plate_number.text.toString() == "" -> {
                Snackbar.make(rootlayout, "Không được bỏ trống trường BSX", Snackbar.LENGTH_LONG).show()
            }
            else -> {
                ConfirmReportDialog(this@ReportViolationsActivity) {
                    showLoading()
                    // onReport runs one second later on the Timer's own thread, not the main
                    // thread. The timer ends its thread once it has run.
                    val timer = Timer()
                    timer.schedule(1000) {
                        onReport()
                        timer.cancel()
                    }
                }.show()
            }
        }
    }

    override fun onSearchReportSuccess(report: ReportModel) {

    }

    /**
     * The dialog's first action frees the reader and leaves with RESULT_OK. The second resets the
     * form through clearData so another report can be made.
     */
    override fun onReportSuccess() {
        hideLoading()
        SuccessReportDialog(this@ReportViolationsActivity, {
            this.uhfManager?.freeUHF()
            this.intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, {
            clearData()
        }).show()

    }

    /**
     * Saves the list, rebuilds the spinner and, if a vehicle search result is held, selects the
     * color whose code equals its plateTypeCode. If no color matches, a toast is shown and the
     * default selection stays. doGetData also calls this with stored data, which saves the same
     * list again.
     */
    override fun onColorVehicleSuccess(data: ArrayList<ColorVehicleModel>) {
        appDataManager.setColorVehicle(data)
        setUpSpinnerColorVehicle(data)
        reportData?.let {
            val dataColor = data.filter { c ->
                c.code == it.plateTypeCode
            }
            if (dataColor.isNotEmpty()) {
                spinner_color_vehicle.setSelection(data.indexOf(dataColor[0]))
            } else {
                Toast.makeText(this, "Không có dữ liệu màu biển phù hợp với dữ liệu xe. Vui lòng thử lại", Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onListVehicleSuccess(data: ArrayList<VehicleListModel>) {
        appDataManager.setListVehicle(data)
        dataListVehicle = data
        setUpSpinnerListVehicle(data)
    }

    /**
     * Clears the text fields, resets the time and shows the photo placeholder again. Spinner
     * selections and the ids they set are left as they are.
     */
    private fun clearData() {
        txt_plate_number.setText("")
        txt_plate_number.setEnabled(true)
        edtSearch.setText("")
        txt_note.setText("")
        txt_time.setText(FormatUtils.convertRequestDate(Date()))
        mImageUri = null
        llImage.setVisibility(View.VISIBLE)
        img_car.setVisibility(View.GONE)
    }

    /**
     * Keeps the result so that a color list arriving later can be matched to it. It fills the
     * plate and selects the vehicle type whose code, as a string, equals vehicleTypeCode.
     */
    override fun onGetVehicleData(report: VehicleReportModel) {
        reportData = report
        txt_plate_number.setText(report.plateNumber)
        dataListVehicle?.let {
            if (it.size > 0) {
                // The default index equals the list size, which is the "Khác" entry. For codes
                // [5,7], "7" selects index 1 and "9" selects index 2. If several codes match, the
                // last one wins.
                var indexVehicle = it.size
                for ((index, data) in it.iterator().withIndex()) {
                    if (report.vehicleTypeCode == data.code.toString()) {
                        indexVehicle = index
                    }
                }
                spinner_type_vehicle.setSelection(indexVehicle)
            }
        }
    }

    override fun onReasonReportData(report: ArrayList<ReasonReportModel>) {
        setUpSpinner(report)
    }

    /**
     * Only stops reading here; the reader is freed in onDestroy or on the exit paths.
     */
    override fun onPause() {
        uhfManager?.stopInventory()
        super.onPause()
    }

    override fun onDestroy() {
        uhfManager?.freeUHF()
        super.onDestroy()
    }

    /**
     * For the first back press, this frees the reader and sets the result, then falls through to
     * super, which closes the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            this.uhfManager?.freeUHF()
            this.intent = Intent()
            setResult(Activity.RESULT_OK, intent)
        } else if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
            // Scanner trigger keys toggle the UHF tag reading
            if (event?.repeatCount == 0) {
                if (uhfManager?.isReadingInventory == true)
                    uhfManager?.stopInventory()
                else uhfManager?.readETCCard()
            }
            // Trigger keys are consumed even on repeats, but only the first event toggles reading.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each tag read puts its EPC in the search box and starts a search; rssi and count are not
     * used.
     */
    override fun onInventorySuccess(epc: String, rssi: String, count: Int) {
        etagNumber = epc
        showLoading()
        edtSearch.setText(epc)
        mPresenter.searchReportEtag(epc)
    }

    override fun onInventoryFail() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result is treated as the picker's photo.
        if (resultCode == Activity.RESULT_OK) {
            mImageUri = data?.data
            llImage.visibility = View.GONE
            img_car.visibility = View.VISIBLE
            resizeImage()
        }
    }

    /**
     * Decodes the full bitmap from mImageUri on the calling thread, compresses it through
     * CommonUtils and shows the compressed bitmap in img_car. That same bitmap is what onReport
     * encodes.
     */
    private fun resizeImage() {
        val fullBitmap = MediaStore.Images.Media.getBitmap(contentResolver, mImageUri)
        resizeBitmap = CommonUtils.compressImage(fullBitmap)
        Glide.with(this)
                .load(resizeBitmap)
                .into(img_car)
    }
}
