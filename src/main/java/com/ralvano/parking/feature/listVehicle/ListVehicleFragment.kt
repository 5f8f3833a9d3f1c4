/*
 * Shows a paged, filterable list of parked vehicles and drives checkout, QR payment, pay-later
 * photo capture and Bluetooth ticket printing from its rows. Filters (keySearch, status, fromDate,
 * toDate) and paging state (page, startRecord, totalItem, isLoadMore) live in fields and are
 * packed into a ListDataParkingRequest for ListVehiclePresenter. Its getListInfoSuccess callback
 * fills listSearchVehicle, the list the adapter renders. A row's finish button fetches the
 * vehicle, opens ConfirmCheckoutDialog and calls CheckoutPresenter.checkOut; payCheckOutSuccess
 * then either refreshes the list or opens the QR dialog, whose buttons all read the shared transId
 * field that a QR refresh can replace. Both presenters are attached in onCreateView before any
 * request and detached in onDestroyView.
 */
package com.ralvano.parking.feature.listVehicle

import android.app.Activity
import android.app.DatePickerDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BuildCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.ralvano.parking.R
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.ListDataParkingRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.data.network.response.TotalVehicleResponse
import com.ralvano.parking.data.network.response.WarningVehicleModel
import com.ralvano.parking.feature.checkout.CheckoutPresenter
import com.ralvano.parking.feature.checkout.CheckoutPresenterImpl
import com.ralvano.parking.feature.checkout.CheckoutView
import com.ralvano.parking.feature.checkout.ConfirmCheckoutDialog
import com.ralvano.parking.feature.checkout.ConfirmPayQRCodeCheckOutDialog
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.payWait.PayWaitDialogConfirm
import com.ralvano.parking.model.CheckoutModel
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.ListVehicleParkingModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.model.VehicleParkingModel
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils
import com.ralvano.parking.utils.StringBaseUtils
import com.github.dhaval2404.imagepicker.ImagePicker

import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the list, checkout and list-item callback interfaces, so one instance receives
 * results from both presenters and clicks from ListVehicleAdapter.
 */
@BuildCompat.PrereleaseSdkCheck
class ListVehicleFragment : BaseFragment(), ListVehicleListener, ListVehicleView, CheckoutView {
    /**
     * Total matching records reported by the last list response (its count); paging compares page
     * * pageSize against it.
     */
    private var totalItem: Int = 0
    private var adapter: ListVehicleAdapter? = null
    private lateinit var vehiclePresenter: ListVehiclePresenter<ListVehicleView>
    /**
     * Offset of the next page sent as the start record of each list request; always page *
     * pageSize after setStatusNextPage, and 0 after a reset.
     */
    private var startRecord: Int = 0
    private var page: Int = 0
    /**
     * Free-text filter set from outside through updateKeySearch; it is sent only when a request is
     * built.
     */
    private var keySearch: String = ""
    /**
     * Date filters in the form dd/MM/yyyy HH:mm:ss, set by the date pickers; null until a date is
     * picked, and empty after refreshDataAndClearSearch.
     */
    private var toDate: String? = null
    private var fromDate: String? = null
    /**
     * Status filter chosen by the spinner: null for position 0, 2 for position 1, 3 for position
     * 2.
     */
    private var status: Long? = null

    private var isLoading: Boolean = true
    /**
     * True while more pages remain; loadMoreData does nothing while it is false.
     */
    private var isLoadMore: Boolean = false
    private val pageSize: Int = 10

    /**
     * Non-null only while a QR payment dialog opened by payCheckOutSuccess is live; every success
     * path that closes the dialog sets it back to null, so later QR callbacks become no-ops.
     */
    private var confirmQRDialog: ConfirmPayQRCodeCheckOutDialog? = null
    private var appDataManager: AppDataManager? = null
    private lateinit var checkoutPresenter: CheckoutPresenter<CheckoutView>
    /**
     * Transaction id of the current QR payment, shared by the payment, status, refresh and
     * pay-wait requests; onRefreshQRSuccess can replace it with a new id.
     */
    private var transId: String? = null
    /**
     * The spinner's position order must match the when mapping in setUpSpinner (1 maps to status
     * 2, 2 maps to status 3).
     */
    private val listStatus = listOf("Tất cả", "Xe đang trong bãi","Xe đã ra khỏi bãi")
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Backing list passed to ListVehicleAdapter by reference, so clear and addAll followed by
     * notifyDataSetChanged update what the RecyclerView shows.
     */
    private val listSearchVehicle: ArrayList<VehicleParkingModel> = ArrayList()

    companion object {
        private const val PAGE_SIZE = 100

        // Creates the fragment with an empty argument bundle; it reads no arguments.
        fun newInstance(): ListVehicleFragment {
            val fragment = ListVehicleFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each presenter gets its own AppDataManager and is attached to this fragment so its
        // results come back through the view callbacks below.
        vehiclePresenter = ListVehiclePresenterImpl(requireContext(), AppDataManager(requireContext()))
        vehiclePresenter.onAttach(this)

        checkoutPresenter = CheckoutPresenterImpl(requireContext(), AppDataManager(requireContext()))
        checkoutPresenter.onAttach(this)

        appDataManager = AppDataManager(requireContext())

        val view = inflater.inflate(R.layout.fragment_list_vehicle, container, false)
        // The ButterKnife unbinder is handed to BaseFragment through setUnBinder.
        setUnBinder(ButterKnife.bind(this, view))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets paging and empties the list before the first request, so the first page always
        // starts at record 0.
        clearList()
        // The first load passes status 2 directly, the same value the spinner's default position 1
        // selects.
        vehiclePresenter.getDataParking(
            ListDataParkingRequest(
                keySearch,
                2,
                fromDate,
                toDate,
                AppDataManager(requireContext()).getSelectedStation()?.id,
                startRecord,
                pageSize
            ), isLoadMore
        )
    }

    override fun onDestroyView() {
        // Detaching stops the presenters from calling back into a fragment whose view is gone.
        vehiclePresenter.onDetach()
        checkoutPresenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Fetches the next page using the startRecord that setStatusNextPage advanced. For example,
     * with totalItem 25, the calls go out with offsets 10 and then 20, after which isLoadMore
     * turns false.
     */
    fun loadMoreData() {
        if (!isLoadMore) return
        requireView().findViewById<ProgressBar>(R.id.progressbarList).visibility = View.VISIBLE
        vehiclePresenter.getDataParking(
            ListDataParkingRequest(
                keySearch, status, fromDate, toDate, AppDataManager(requireContext()).getSelectedStation()?.id, startRecord,
                pageSize
            ), isLoadMore
        )
    }

    /**
     * Reloads from the first page with the current filters and shows the progress bar while the
     * request runs.
     */
    private fun refreshData() {
        requireView().findViewById<ProgressBar>(R.id.progressbarList).visibility = View.VISIBLE
        refreshDataList()
    }

    /**
     * Clears every filter, both in the UI and in the fields, and reloads the list with status 2.
     */
    fun refreshDataAndClearSearch() {
        requireView().findViewById<ProgressBar>(R.id.progressbarList).visibility = View.VISIBLE
        (requireActivity() as HomeActivity).binding.edtSearch.setText("")
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(1)
        requireView().findViewById<TextView>(R.id.tv_start_time).text = ""
        requireView().findViewById<TextView>(R.id.tv_end_time).text = ""
        // The spinner listener does not run synchronously inside setSelection, and not at all if
        // position 1 is already selected, so status is set directly to keep this request
        // consistent.
        status = 2
        keySearch = ""
        // The dates become empty strings here, not null as they are before any date is picked.
        fromDate = ""
        toDate = ""
        refreshDataList()
    }


    /**
     * Wires the spinner, the date pickers and the search button; both pickers open on today's
     * date.
     */
    override fun setUp(view: View) {
        setUpSpinner()
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        requireView().findViewById<RelativeLayout>(R.id.layoutMain).setOnClickListener {
            hideKeyboard()
        }

        //date picker
        requireView().findViewById<ConstraintLayout>(R.id.layout_select_start_time).setOnClickListener {
            val dpd = DatePickerDialog(
                requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    requireView().findViewById<TextView>(R.id.tv_start_time).text = "$dayOfMonth/${monthOfYear + 1}/$year"
                    requireView().findViewById<TextView>(R.id.tv_start_time).setTextColor(Color.BLACK)
                    // The label shows the unpadded day and month, while the filter pads both to
                    // two digits and fixes the time to the start of the day. For example, day 5
                    // and monthOfYear 2 give "05/03/<year> 00:00:00".
                    val d = if (dayOfMonth >= 10) dayOfMonth.toString() else "0$dayOfMonth"
                    val m = if (monthOfYear + 1 >= 10) (monthOfYear + 1).toString() else "0${monthOfYear + 1}"
                    fromDate = "$d/$m/$year 00:00:00"
                },
                year,
                month,
                day
            )
            dpd.show()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_select_end_time).setOnClickListener {
            val dpd = DatePickerDialog(
                requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    requireView().findViewById<TextView>(R.id.tv_end_time).text = "$dayOfMonth/${monthOfYear + 1}/$year"
                    requireView().findViewById<TextView>(R.id.tv_end_time).setTextColor(Color.BLACK)
                    val d = if (dayOfMonth >= 10) dayOfMonth.toString() else "0$dayOfMonth"
                    val m = if (monthOfYear + 1 >= 10) (monthOfYear + 1).toString() else "0${monthOfYear + 1}"
                    // The end date uses 23:59:59, so the whole selected day is included in the
                    // range.
                    toDate = "$d/$m/$year 23:59:59"
                },
                year,
                month,
                day
            )
            dpd.show()
        }

        requireView().findViewById<TextView>(R.id.btnSearch)?.setOnClickListener {
            // clearList resets startRecord to 0, so each search fetches the first page with the
            // current filters.
            clearList()
            showLoading()
            hideKeyboard()
            vehiclePresenter.getDataParking(
                ListDataParkingRequest(
                    keySearch,
                    status,
                    fromDate,
                    toDate,
                    AppDataManager(requireContext()).getSelectedStation()?.id,
                    startRecord,
                    pageSize
                ), isLoadMore
            )
        }
    }


    /**
     * Creates the adapter over listSearchVehicle and sets up the RecyclerView with a vertical
     * divider.
     */
    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(requireContext())
        adapter = ListVehicleAdapter(listSearchVehicle, this)
        requireView().findViewById<RecyclerView>(R.id.rcvVehicle).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rcvVehicle).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcvVehicle).addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Also rebuilds the list adapter through initAdapter, so each call replaces the adapter on the
     * RecyclerView.
     */
    private fun setUpSpinner() {
        initAdapter()
        val dataAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listStatus)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spinner).adapter = dataAdapter
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Picking any position resets paging, so the next request starts at record 0. The new
            // status is used only on the next search or refresh; choosing it does not send a
            // request by itself.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                startRecord = 0
                page = 0
                status = when (position) {
                    1 -> 2L
                    2 -> 3L
                    else -> null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
        // Selecting position 1 makes the default filter status 2 once the listener fires.
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(1)
    }

    override fun onClickFinishButton(vehicle: VehicleParkingModel?) {
        // Rows without parkingTransId are ignored; otherwise the vehicle is fetched and
        // onGetVehicleParkingSuccess opens the checkout dialog.
        val transId = vehicle?.parkingTransId ?: return
        vehiclePresenter.getVehicleParking(transId)
    }

    /**
     * Opens a camera-only picker with compression and a maximum size of 1080 by 1080; the chosen
     * image comes back through onActivityResult.
     */
    fun takePhoto() {
        ImagePicker.with(this)
            .compress(1024)
            .maxResultSize(1080, 1080)
            .cameraOnly()
            .start()
    }

    override fun onClickGetImage(pathImg: String?) {
        // A null or empty path shows a message and sends no request.
        if (pathImg.isNullOrEmpty()) {
            showMessage("Không có ảnh phương tiện", 3)
            return
        }
        showLoading()
        vehiclePresenter.getImageVehicle(ImageVehicleRequest(pathImg))
    }

    override fun onGetVehicleData(vehicle: VehicleModel) {
        // The vehicle type maps to the code "1" or "2"; any other value, including null, maps to
        // an empty string.
        val carType = when (vehicle.carType) {
            1L -> "1"
            2L -> "2"
            else -> ""
        }

        // A transType of MTC is shown as QR Code; unknown types are shown as an empty string.
        val tranType = when (vehicle.transType) {
            "ETC" -> "ETC"
            "MTC" -> "QR Code"
            else -> ""
        }

        // paidAmountMore must be non-null, because !! throws a NullPointerException before the
        // dialog is built. The extra amount is charged only when it is positive and the user ticks
        // it in the dialog; otherwise 0 is sent.
        ConfirmCheckoutDialog(
            requireContext(),
            vehicle.plateNumber,
            vehicle.checkInTime,
            vehicle.estCheckOutTime,
            vehicle.checkOutTime,
            vehicle.paidAmount,
            vehicle.paidAmountMore,
            tranType,
            carType,
            vehicle.paidAmountMore!! > 0,
            vehicle.paidAfter
        ) { isCheckPaidMore ->
            val paidMore = if (vehicle.paidAmountMore!! > 0)
                vehicle.paidAmountMore!!
            else 0L

            showLoading()
            checkoutPresenter.checkOut(
                CheckOutRequest(
                    vehicle.parkingTransId,
                    if (isCheckPaidMore) paidMore else 0L,
                    vehicle.transType,
                    null,
                    vehicle.plateTypeCode,
                    vehicle.plateNumber,
                    "EPASS"
                )
            )
        }.show()
    }

    /**
     * Resets paging and empties the shared list, then redraws the list so it shows nothing until
     * the response arrives.
     */
    private fun clearList() {
        resetPagingStatus()
        listSearchVehicle.clear()
        showListVehicle()
    }

    /**
     * Restarts from the first page with the current filter fields; used after checkout and cancel
     * results.
     */
    private fun refreshDataList(){
        clearList()
        vehiclePresenter.getDataParking(
            ListDataParkingRequest(
                keySearch, status, fromDate, toDate, AppDataManager(requireContext()).getSelectedStation()?.id, startRecord, pageSize
            ),
            isLoadMore
        )
    }

    fun updateKeySearch(key: String) {
        keySearch = key
    }

    /**
     * Clearing isLoadMore stops loadMoreData from firing until a response shows that more pages
     * exist.
     */
    private fun resetPagingStatus() {
        totalItem = 0
        startRecord = 0
        page = 0
        isLoadMore = false
    }

    /**
     * Moves to the next page. For example, with totalItem 25 at page 0 this gives page 1,
     * startRecord 10, and isLoadMore true because 10 < 25.
     */
    private fun setStatusNextPage() {
        page++
        startRecord = page * pageSize
        isLoadMore = (page * pageSize) < totalItem
    }

    /**
     * The isLoadMore parameter is shadowed by the field, which is recomputed from the response
     * count.
     */
    override fun getListInfoSuccess(response: ListVehicleParkingModel, isLoadMore: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressbarList)?.visibility = View.GONE
        response?.count?.let {
            totalItem = it.toInt()
        }
        // More pages exist only when the current offset and one full page are both below the
        // total. For example, count 8 gives false because 10 < 8 fails, while count 25 gives true.
        this.isLoadMore = (page * pageSize) < totalItem && pageSize < totalItem
        hideLoading()
        // When more pages exist, paging advances and the new rows are appended; otherwise the list
        // is emptied first, so the response replaces its contents.
        if (this.isLoadMore) {
            setStatusNextPage()
        } else {
            listSearchVehicle.clear()
        }
        response?.listData?.let {
            listSearchVehicle.addAll(it)
        }
        isLoading = true
        if (listSearchVehicle.isEmpty()) {
            showMessage("Danh sách rỗng", 1)
        }
        showListVehicle()
    }

    /**
     * Rebuilds the spinner and list adapter when the warning-status list arrives; the response
     * itself is not read.
     */
    override fun getListStatusWarningSuccess(response: ArrayList<WarningVehicleModel>, isLoadMore: Boolean) = setUpSpinner()

    override fun getImageVehicleSuccess(image: String) {
        context?.let {
            ShowImageDialog(it, image).show()
        }
    }

    override fun getTotalVehicleSuccess(data: TotalVehicleResponse) {
        // Shows the parking total in the total_transfer string and the expired-time total as plain
        // text; both views may be missing, which the ?. allows.
        requireView().findViewById<TextView>(R.id.txtTotalTransfer)?.text = activity?.getString(R.string.total_transfer, data.totalParking.toString())
        requireView().findViewById<TextView>(R.id.totalMoney)?.text = data.totalExpiredTime.toString()
    }

    /**
     * Does the same as onGetVehicleData, except that paidAfter is also sent in CheckOutRequest;
     * the paidAmountMore rule is the same.
     */
    override fun onGetVehicleParkingSuccess(vehicle: VehicleModel) {
        val carType = when (vehicle.carType) {
            1L -> "1"
            2L -> "2"
            else -> ""
        }

        val tranType = when (vehicle.transType) {
            "ETC" -> "ETC"
            "MTC" -> "QR Code"
            else -> ""
        }

        ConfirmCheckoutDialog(
            requireContext(),
            vehicle.plateNumber,
            vehicle.checkInTime,
            vehicle.estCheckOutTime,
            vehicle.checkOutTime,
            vehicle.paidAmount,
            vehicle.paidAmountMore,
            tranType,
            carType,
            vehicle.paidAmountMore!! > 0,
            vehicle.paidAfter
        ) { isCheckPaidMore ->
            val paidMore = if (vehicle.paidAmountMore!! > 0)
                vehicle.paidAmountMore!!
            else 0L

            showLoading()
            checkoutPresenter.checkOut(
                CheckOutRequest(
                    vehicle.parkingTransId,
                    if (isCheckPaidMore) paidMore else 0L,
                    vehicle.transType,
                    null,
                    vehicle.plateTypeCode,
                    vehicle.plateNumber,
                    "EPASS",
                    vehicle.paidAfter
                )
            )
        }.show()
    }

    override fun getConfirmVehicleOutSuccess(vehicle: VehicleModel) {
        hideLoading()
        (requireActivity() as HomeActivity).clearData(vehicle.vehicleId)
        refreshDataList()
        showMessage(getString(R.string.confirm_out_success, vehicle.plateNumber), 4)
    }

    override fun getConfirmVehicleCancelOutSuccess(vehicle: VehicleModel) {
        hideLoading()
        (requireActivity() as HomeActivity).clearData(vehicle.vehicleId)
        refreshDataList()
        showMessage(
            getString(
                R.string.confirm_out_success_cancel,
                vehicle.plateNumber
            )
            , 4)
    }

    override fun payCheckOutSuccess(checkoutModel: CheckoutModel) {
        // Stores the transaction id before either branch, so later QR actions use it.
        transId = checkoutModel.transId
        // A parkingStatus of 3 means no QR step: the list refreshes and a success message is
        // shown. Any other status opens the QR payment dialog.
        if (checkoutModel.parkingStatus != 3L) {
            hideLoading()
            // The button lambdas read the transId field each time they run, so after a QR refresh
            // they use the new id. The trailing lambda calls checkOnOffPaySlow.
            confirmQRDialog = ConfirmPayQRCodeCheckOutDialog(
                requireContext(),
                checkoutModel.checkInTime ?: "",
                checkoutModel.checkOutTime ?: "",
                checkoutModel.estCheckOutTime ?: "",
                checkoutModel.amount,
                checkoutModel.qrCodeBase64,
                checkoutModel.paidAfter,
                onClickPaymentTM = {
                    showLoading()
                    checkoutPresenter.paymentTM(
                        PaymentTMRequest(
                            checkoutModel.parkingTransId,
                            transId
                        )
                    )
                    closeQRDialog()
                }, onClickCheckStatus = {
                    vehiclePresenter.getQRStatus(
                        QRStatusRequest(
                            transId
                        )
                    )
                }, onClickRefreshQR = {
                    showLoading()
                    vehiclePresenter.refreshQR(
                        QRStatusRequest(
                            transId
                        )
                    )
                }) {
                checkoutPresenter.checkOnOffPaySlow()
            }
            confirmQRDialog?.show()
        } else {
            hideLoading()
            refreshData()
            showMessage(getString(R.string.checkout_success), 4)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked here: any RESULT_OK result that carries a data URI is
        // converted to Base64 and opens the pay-wait confirmation.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let {
                showLoading()
                lifecycleScope.launch {
                    val image = CommonUtils.URIToBase64(it, requireContext())

                    openDialogPayWaitConfirm(image)
                }
            }
        }
    }

    /**
     * Confirming sends the Base64 image with the current transId; cancelling only hides the
     * loading indicator.
     */
    private fun openDialogPayWaitConfirm(image: String) {
        val payWaitDialog = PayWaitDialogConfirm(requireContext(), image, {
            showLoading()
            checkoutPresenter.checkInPayWait(PayWaitRequest(transId, image))
        }, { hideLoading() })
        payWaitDialog.show()
    }

    override fun onRefreshQRSuccess(refreshQRModel: RefreshQRModel) {
        // transStatus 1 means the payment is already done, so the TM button is disabled. Otherwise
        // a new QR image, if present, replaces the old one and the new transaction id replaces
        // transId; if it is absent, the refresh control is shown again.
        when (refreshQRModel.transStatus) {
            1 -> {
                showMessage("Giao dịch đã được thanh toán thành công", 4)
                confirmQRDialog?.setEnableButtonTM(false)
            }
            else ->  {
                if (refreshQRModel.qrCodeImg != null) {
                    confirmQRDialog?.dataImg = refreshQRModel.qrCodeImg
                    confirmQRDialog?.hideRefresh()

                    transId = refreshQRModel.newTransId
                    confirmQRDialog?.loadNewQR()
                } else {
                    confirmQRDialog?.showRefresh()
                }
            }
        }
    }

    override fun onClickPrintTicket(vehicle: VehicleParkingModel?) {
        vehicle?: return
        printTicket(vehicle)
    }

    /**
     * Bluetooth is needed for printing. If it is off, the enable request is started but printing
     * continues in the same call without waiting for the result.
     */
    private fun printTicket(vehicle: VehicleParkingModel) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        if (bluetoothAdapter == null) {
            showMessage("Bluetooth không khả dụng", 2)
            return
        }

        if (!bluetoothAdapter!!.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, 1)
        }

        val printForm = getPrintForm(vehicle)

        // Nothing is printed, and no message is shown, when no paired device exists.
        val device = findPrinterDevice()
        if (device != null) {
            val printData = printForm.toByteArray(StandardCharsets.UTF_8)
            // The socket work runs on the IO dispatcher so that connect and write do not block the
            // main thread.
            lifecycleScope.launch(Dispatchers.IO) { connectAndPrintDevice(device, printData) }
        }
    }

    /**
     * Decomposes the text to NFD, then removes the separated combining marks, so "ế" becomes "e".
     * Letters with no decomposition, such as "đ", stay unchanged.
     */
    fun removeVietnameseAccent(input: String): String {
        val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        val temp = Normalizer.normalize(input, Normalizer.Form.NFD)
        return pattern.replace(temp, "")
    }

    /**
     * Builds plain unaccented ticket text for the printer. Missing fields print as empty, and the
     * check-out time falls back to the estimated time.
     */
    private fun getPrintForm(vehicle: VehicleParkingModel): String {
        val currentDate = Date()
        val dateFormat = SimpleDateFormat("dd 'thang' MM 'nam' yyyy", Locale("vi", "VN"))
        val formattedDate = "Ngay " + dateFormat.format(currentDate)

        var stMessageVehicleType = ""
        // Only carType values 1 and 2 have a label; other values leave the vehicle type empty.
        when (vehicle.carType) {
            1L -> stMessageVehicleType = "Xe o to den 9 ghe ngoi va xe tai tu 2 tan tro xuong"
            2L -> stMessageVehicleType = "Xe tu 10 ghe ngoi tro len va xe tai tren 2 tan"
        }
        val selectedStation = AppDataManager(requireContext()).getSelectedStation()
        val diaDiem = removeVietnameseAccent(selectedStation?.name ?: "")
        // The price is the sum of amount and outAmount, with null counted as 0. For example, 30000
        // and null give 30000 before formatting.
        val giaVe = FormatUtils.convertEstimatedPricePrint((vehicle.amount ?: 0L) + (vehicle.outAmount ?: 0L))
        return "\n\n" + StringBaseUtils.removeAccentAndSpecialChar(vehicle.companyName) + "\n" +
                "*********MST:" + (vehicle.taxCode ?: "") + "*********" + "\n\n" +
                "VE TRONG GIU O TO" + "\n" +
                formattedDate + "\n\n" +
                "Bien so xe: " + (vehicle.plateNumber ?: "") + "\n" +
                "Gio vao: " + (vehicle.checkinTime ?: "") + "\n" +
                "Gio ra: " + (vehicle.checkoutTime ?: vehicle.estimateCheckOutTime ?: "") + "\n" +
                "Loai xe: " + stMessageVehicleType + "\n" +
                "Dia diem: " + diaDiem + "\n" +
                "Tong tien: " + giaVe + " (da bao gom VAT)" + "\n" +
                "Ma tra cuu: " + (vehicle.lstInvoice ?: "") + "\n" +
                "Tra cuu tai: "+ (vehicle.urlInvoice ?: "")  + "\n" +
                "================================" + "\n\n\n\n"
    }

    /**
     * Returns the first bonded device in the set's iteration order, without checking whether it is
     * a printer; it returns null when there are none or the adapter is null.
     */
    private fun findPrinterDevice(): BluetoothDevice? {
        val pairedDevices = bluetoothAdapter?.bondedDevices
        if (!pairedDevices.isNullOrEmpty()) {
            return pairedDevices.iterator().next()
        }
        return null
    }

    private fun connectAndPrintDevice(device: BluetoothDevice, printData: ByteArray) {
        // A fixed service UUID used to open the RFCOMM socket to the device.
        val printerUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        var socket: BluetoothSocket? = null
        var outputStream: OutputStream
        try {
            socket = device.createRfcommSocketToServiceRecord(printerUuid)
            socket.connect()

            outputStream = socket.outputStream

            outputStream.write(printData)

            outputStream.close()
            socket.close()
        } catch (e: IOException) {
            // Only IOException is caught. The socket is closed and the failure is reported to the
            // user as a message.
            runCatching { socket?.close() }
            // This runs on the IO thread, so the message is posted to the UI thread, and only if
            // the fragment is still attached to an activity.
            activity?.runOnUiThread { showMessage("Print failed: ${e.message}", 2) }
        }
    }


    /**
     * Dismisses the QR dialog, removes every pending callback and message from its handler so
     * nothing fires after dismissal, and drops the reference.
     */
    private fun closeQRDialog() {
        confirmQRDialog?.dismiss()
        confirmQRDialog?.mHandler?.removeCallbacksAndMessages(null)
        confirmQRDialog = null
    }

    /**
     * Only hides the loading indicator; the vehicle and message are not used.
     */
    override fun payCheckOutFail(vehicle: VehicleModel, message: String) {
        hideLoading()
    }

    /**
     * Closes the QR dialog the same way closeQRDialog does, then reloads the list from page 0.
     */
    override fun onPaymentTMSuccess(paymentTMModel: PaymentTMModel) {
        confirmQRDialog?.dismiss()
        confirmQRDialog?.mHandler?.removeCallbacksAndMessages(null)
        confirmQRDialog = null
        showMessage("Thanh toán thành công", 4)
        refreshData()
    }

    override fun onPayWaitSuccess(payWaitModel: PayWaitModel) {
        confirmQRDialog?.dismiss()
        confirmQRDialog?.mHandler?.removeCallbacksAndMessages(null)
        confirmQRDialog = null
        showMessage("Thanh toán thành công", 4)
        refreshData()
    }

    /**
     * Starts the camera capture that leads into the pay-wait path through onActivityResult.
     */
    override fun onCheckPayWaitSuccess() {
        takePhoto()
    }

    override fun onCheckOnOffSlowError(message: String) {
        showMessage(message, 3)
    }

    override fun onQRStatusSuccess(qrStatusModel: QRStatusModel) {
        // Status 1 means paid and closes the QR dialog, 0 means not paid yet and leaves it open,
        // and any other value is shown as a failure.
        when (qrStatusModel.status) {
            1 -> {
                showMessage("Thanh toán thành công", 4)
                confirmQRDialog?.dismiss()
                confirmQRDialog?.mHandler?.removeCallbacksAndMessages(null)
                confirmQRDialog = null
            }
            0 -> showMessage("Chưa thanh toán", 3)
            else -> showMessage("Thanh toán thất bại", 2)
        }
    }

    override fun onGetImageVehicleSuccess(imageVehicle: ImageVehicleModel) {
        imageVehicle.dataImg?.let {
            ShowImageDialog(requireContext(), it).show()
        }
    }

    /**
     * Redraws every row, because callers replace or append to listSearchVehicle in bulk.
     */
    private fun showListVehicle() {
        adapter?.notifyDataSetChanged()
    }
}
