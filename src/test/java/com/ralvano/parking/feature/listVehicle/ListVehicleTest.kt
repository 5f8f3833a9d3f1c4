/*
 * Drives Home's list tab against the stub server's station 1 data. openList builds Home and opens
 * the tab. plates() steps the main looper 100 ms and then reads the plate labels of the rows laid
 * out, so waitForPlates can poll until the list matches a given order. row and clickInRow find a
 * row by plate, expand it and click inside it, while pickDate sets one end of the date range
 * through its picker. The tests cover paging and filters, checkout and payment from a row, a row's
 * photo, the printed ticket and the pay-later photo upload.
 */
package com.ralvano.parking.feature.listVehicle

import android.Manifest
import android.app.DatePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.feature.checkout.ConfirmCheckoutDialog
import com.ralvano.parking.feature.checkout.ConfirmPayQRCodeCheckOutDialog
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.HomeJobs.cameraOpened
import com.ralvano.parking.feature.home.HomeJobs.dialog
import com.ralvano.parking.feature.home.HomeJobs.loading
import com.ralvano.parking.feature.home.HomeJobs.pullToRefresh
import com.ralvano.parking.feature.home.HomeJobs.takePictureFile
import com.ralvano.parking.feature.home.payWait.PayWaitDialogConfirm
import com.ralvano.parking.stub.ParkingStubServer
import com.ralvano.parking.utils.FormatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar
import java.util.UUID

/**
 * Home's list tab: the list, its filters, the next page and pull to refresh; checking out from a
 * row; a row's photo; a row's ticket to the Bluetooth printer. Station 1's seed has 29B67890 (parked, ETC,
 * pay later, no photo), 30E55555 (parked, QR, 55.000 owed, photo) and 30F22222 (left).
 */
@RunWith(RobolectricTestRunner::class)
class ListVehicleTest {

    /**
     * Set by openList, which each test calls before using it.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        TestSupport.startServer()
        TestSupport.signIn()
    }

    /**
     * Robolectric's main looper runs only as its clock is moved; each call advances it 100 ms,
     * running the frames and posted callbacks due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun openList() {
        // setup() takes the activity through create, start, resume and visible.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The server answers after the tab's first frame, as over a real network (Robolectric runs
        // frames only as its clock moves), so the spinner's first selection precedes the first page.
        synchronized(ParkingStubServer) {
            home.findViewById<View>(R.id.tabList).performClick()
            idle()
        }
    }

    private fun plates(): List<String> {
        idle()
        val list = home.findViewById<RecyclerView>(R.id.rcvVehicle)
        // Only children attached to the RecyclerView are read, so rows not laid out are not
        // listed; each label carries a "BSX: " prefix.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtPlateNumber).text.toString() }
    }

    /**
     * Expects exactly these plates in this order; with no arguments it waits for an empty list.
     */
    private fun waitForPlates(vararg expected: String) = TestSupport.waitUntil { plates() == expected.map { "BSX: $it" } }

    private fun row(plate: String): View {
        val list = home.findViewById<RecyclerView>(R.id.rcvVehicle)
        // first throws NoSuchElementException when no laid-out row has this plate, which fails the
        // test.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtPlateNumber).text.toString() == "BSX: $plate" }
    }

    /** Opens a row's details (its header) and clicks [id] in it. */
    private fun clickInRow(plate: String, id: Int) {
        val row = row(plate)
        // Clicking the header expands the row so that its buttons can be clicked.
        row.findViewById<View>(R.id.constraintHeader).performClick()
        row.findViewById<View>(id).performClick()
        idle()
    }

    private fun pickDate(field: Int, daysFromToday: Int) {
        home.findViewById<View>(field).performClick()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }
        // The picker is taken as the latest dialog shown, the one opened by the field's click.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun listsFiltersLoadsTheNextPageAndRefreshes() {
        val api = NetworkModule.provideBaseUrlApi()
        // Builds plates 30K0001 to 30K0012, each checked in as MTC with pay later, later ones
        // newer.
        val parked = (1..12).map { "30K0%03d".format(it) }
        parked.forEach {
            api.checkin(CheckinRequest(transType = "MTC", plateTypeCode = "1", lotsId = 1, carType = 1, plateNumber = it,
                quantity = 1, paidAfter = 1)).blockingGet()
        }
        openList()
        // The first page: the 10 latest of the 14 parked vehicles; the bottom of Home's scroll brings the rest.
        waitForPlates(*parked.reversed().take(10).toTypedArray())
        val scroll = home.findViewById<NestedScrollView>(R.id.scrollview)
        // Scrolling to the content height minus the viewport height reaches the very bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
        waitForPlates(*(parked.reversed() + listOf("29B67890", "30E55555")).toTypedArray())

        // Search text (Home's search field), then the status "left", then a date range.
        home.binding.edtSearch.setText("29b")
        home.findViewById<View>(R.id.btnSearch).performClick()
        waitForPlates("29B67890")
        home.binding.edtSearch.setText("")
        // The idle lets the spinner's new selection be handled before the search runs.
        home.findViewById<Spinner>(R.id.spinner).setSelection(2)
        idle()
        home.findViewById<View>(R.id.btnSearch).performClick()
        waitForPlates("30F22222")
        home.findViewById<Spinner>(R.id.spinner).setSelection(0)
        // A range from tomorrow to tomorrow holds no check-in, so the list empties and the
        // empty-list toast shows.
        pickDate(R.id.layout_select_start_time, 1)
        pickDate(R.id.layout_select_end_time, 1)
        home.findViewById<View>(R.id.btnSearch).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Danh sách rỗng" }
        assertEquals(emptyList<String>(), plates())
        // Moving the start to yesterday, with tomorrow still as the end, brings back a first page
        // of 10.
        pickDate(R.id.layout_select_start_time, -1)
        home.findViewById<View>(R.id.btnSearch).performClick()
        TestSupport.waitUntil { plates().size == 10 }

        // Pull to refresh clears the search: parked vehicles of any date again.
        home.binding.edtSearch.setText("30F")
        // The refresh also resets the start date and returns the spinner to position 1.
        pullToRefresh(home)
        waitForPlates(*parked.reversed().take(10).toTypedArray())
        assertEquals("", home.binding.edtSearch.text.toString())
        assertEquals("", home.findViewById<TextView>(R.id.tv_start_time).text.toString())
        assertEquals(1, home.findViewById<Spinner>(R.id.spinner).selectedItemPosition)
    }

    @Test
    fun finishFromARowChecksOutOrOffersTheQrPayment() {
        openList()
        // With no added check-ins, only the two seeded parked vehicles are listed.
        waitForPlates("29B67890", "30E55555")
        // Paid ahead and not out yet: no extra charge shown.
        assertEquals(View.GONE, row("30E55555").findViewById<View>(R.id.lnMoreMoneyPayed).visibility)

        // Paid by ETC: confirmed, done, the list refreshed without it.
        clickInRow("29B67890", R.id.txtFinish)
        TestSupport.waitUntil { dialog<ConfirmCheckoutDialog>() != null }
        val confirm = dialog<ConfirmCheckoutDialog>()!!
        // The confirm dialog names the row's plate.
        assertEquals("29B67890", confirm.findViewById<TextView>(R.id.txt_plate_number).text.toString())
        confirm.findViewById<View>(R.id.btn_confirm).performClick()
        // After checkout the list reloads with only 30E55555, and the checkout success toast has
        // been shown.
        waitForPlates("30E55555")
        assertTrue(ShadowToast.showedToast(home.getString(R.string.checkout_success)))

        // Owes 55.000 by QR: the payment dialog; paid in cash, it leaves the list.
        clickInRow("30E55555", R.id.txtFinish)
        TestSupport.waitUntil { dialog<ConfirmCheckoutDialog>() != null }
        dialog<ConfirmCheckoutDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitUntil { dialog<ConfirmPayQRCodeCheckOutDialog>() != null }
        val qr = dialog<ConfirmPayQRCodeCheckOutDialog>()!!
        // The expected amount is 55000 run through the app's own VND formatter, so the test
        // follows its formatting.
        assertEquals(FormatUtils.convertEstimatedPriceVND(55000.0), qr.findViewById<TextView>(R.id.txt_money).text.toString())
        qr.findViewById<View>(R.id.btn_TM).performClick()
        // Paid in cash, the last parked vehicle leaves and the list is empty.
        waitForPlates()
        assertTrue(ShadowToast.showedToast("Thanh toán thành công"))
    }

    @Test
    fun showsARowsPhotoOrSaysThereIsNone() {
        openList()
        waitForPlates("29B67890", "30E55555")
        // 30E55555 has a stored photo, so the image dialog opens; 29B67890 has none and gets a
        // toast instead.
        clickInRow("30E55555", R.id.txt_show_image)
        TestSupport.waitUntil { dialog<ShowImageDialog>() != null }

        dialog<ShowImageDialog>()!!.findViewById<View>(R.id.img_close).performClick()
        clickInRow("29B67890", R.id.txt_show_image)
        assertEquals("Không có ảnh phương tiện", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun printsTheTicketToTheFirstBondedDevice() {
        // Grants the permission, enables the adapter and gives it a single bonded device to
        // receive the ticket.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bluetooth).setEnabled(true)
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(bluetooth).setBondedDevices(setOf(printer))
        openList()
        waitForPlates("29B67890", "30E55555")

        clickInRow("30E55555", R.id.btn_print_ticket)
        // Reads back what the app wrote through an RFCOMM socket of this device and service
        // record, decoded as UTF-8.
        val socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        val ticket = shadowOf(socket).outputStreamSink.readBytes().toString(Charsets.UTF_8)
        // Each assertion carries the whole ticket as its message, so a mismatch shows what was
        // printed.
        assertTrue(ticket, ticket.contains("*********MST:0101234567*********"))
        assertTrue(ticket, ticket.contains("Bien so xe: 30E55555\n"))
        assertTrue(ticket, ticket.contains("Loai xe: Xe o to den 9 ghe ngoi va xe tai tu 2 tan tro xuong\n"))
        assertTrue(ticket, ticket.contains("Dia diem: Bai đo Hoan Kiem\n"))
        // The total is 25000, not the 55.000 owed at checkout, formatted by the app's print
        // formatter.
        assertTrue(ticket, ticket.contains("Tong tien: " + FormatUtils.convertEstimatedPricePrint(25000) + " (da bao gom VAT)\n"))
    }

    /** Pay later from the list's QR dialog hands the photo just taken to the server. */
    @Test
    fun payLaterFromARowSendsThePhoto() {
        openList()
        waitForPlates("29B67890", "30E55555")
        // Checking out 30E55555 leads to its QR dialog, where pay later is used.
        clickInRow("30E55555", R.id.txtFinish)
        TestSupport.waitUntil { dialog<ConfirmCheckoutDialog>() != null }
        dialog<ConfirmCheckoutDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitUntil { dialog<ConfirmPayQRCodeCheckOutDialog>() != null }
        val qr = dialog<ConfirmPayQRCodeCheckOutDialog>()!!

        // Station 1 allows paying later: the camera opens; its picture is cancelled once, then sent.
        fun payLaterPhoto(): PayWaitDialogConfirm {
            qr.findViewById<View>(R.id.btnPayWait).performClick()
            TestSupport.waitUntil { cameraOpened(home) }
            takePictureFile(home)
            TestSupport.waitUntil { dialog<PayWaitDialogConfirm>() != null }
            return dialog()!!
        }
        payLaterPhoto().findViewById<View>(R.id.btnClose).performClick()
        // Cancelling leaves no loading indicator and the QR dialog usable for a second try.
        assertFalse(loading())
        payLaterPhoto().findViewById<View>(R.id.btnConfirm).performClick()
        // Once confirmed, the vehicle leaves the list and only 29B67890 remains.
        waitForPlates("29B67890")
        assertTrue(ShadowToast.showedToast("Thanh toán thành công"))

        val fragment = home.supportFragmentManager.fragments.filterIsInstance<ListVehicleFragment>().single()
        // The fragment's private transId is read by reflection to build the stored photo's path,
        // "img/" + transId + "-later.jpg".
        val transId = ListVehicleFragment::class.java.getDeclaredField("transId").apply { isAccessible = true }.get(fragment)
        val stored = NetworkModule.provideBaseUrlApi().getImageVehicle(ImageVehicleRequest("img/$transId-later.jpg")).blockingGet()
        // A stored photo is expected to come back with code 1 and non-empty image data.
        assertEquals(1, stored.message?.code)
        assertTrue(!stored.data?.dataImg.isNullOrEmpty())
    }
}
