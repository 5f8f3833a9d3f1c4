/*
 * Drives Home's check-in tab end to end under Robolectric against a stub parking server, using
 * shared helpers that look plates up, click views, find dialogs and answer the camera. Each test
 * starts the server, signs in and then opens Home. Check-in tests go through checkInToQr, which
 * turns an unknown plate into a pending check-in and returns its QR payment dialog. assertReceipt
 * then waits for the success screen and goes back to the form, so the next check-in starts clean.
 * System properties feed the tag read and the recognized photo text, and tearDown clears them
 * after each test.
 */
package com.ralvano.parking.feature.home.checkin

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.HomeJobs.assertShows
import com.ralvano.parking.feature.home.HomeJobs.cameraOpened
import com.ralvano.parking.feature.home.HomeJobs.click
import com.ralvano.parking.feature.home.HomeJobs.dialog
import com.ralvano.parking.feature.home.HomeJobs.loading
import com.ralvano.parking.feature.home.HomeJobs.lookUp
import com.ralvano.parking.feature.home.HomeJobs.openHome
import com.ralvano.parking.feature.home.HomeJobs.takePicture
import com.ralvano.parking.feature.home.HomeJobs.text
import com.ralvano.parking.feature.home.extend.ExtendFragment
import com.ralvano.parking.feature.home.payWait.PayWaitDialogConfirm
import com.ralvano.parking.stub.ParkingStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Looking a vehicle up, the fee quote, checking it in and paying, on Home's check-in tab. */
@RunWith(RobolectricTestRunner::class)
class CheckinJobsTest {

    @Before
    fun setUp() {
        // The server is started before signing in; payLaterRefusedByTheStation signs in a second
        // time on top of this.
        TestSupport.startServer()
        TestSupport.signIn()
    }

    @After
    fun tearDown() {
        // Tests set these two properties to supply a tag read and a photo's recognized text;
        // clearing them here keeps a failing test from leaving them set for the next one.
        System.clearProperty("parking.uhf.tags")
        System.clearProperty("parking.ocr.text")
    }

    /**
     * Returns the text of the most recent toast, or null when none was shown. Server replies
     * arrive asynchronously, so tests poll it with waitUntil, except for validation messages
     * raised by the click itself.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Finds the success fragment by the simple name of its class, used as its tag; the result is
     * null until the fragment is added with a view, and null again once it is removed.
     */
    private fun receipt(home: HomeActivity) =
        home.supportFragmentManager.findFragmentByTag(CheckinSuccessFragment::class.java.simpleName)?.view

    /** An unknown plate looked up, photographed, typed as car type 1 and checked in: the QR dialog. */
    private fun checkInToQr(home: HomeActivity, plate: String): ConfirmPayQRCodeDialog {
        lookUp(home, plate)
        // The button becomes enabled once the lookup reply is back, which is also when the camera
        // is expected to be open for the vehicle photo.
        TestSupport.waitUntil { home.findViewById<Button>(R.id.btn_checkin).isEnabled }
        assertTrue(cameraOpened(home))
        takePicture(home)
        click(home, R.id.rb_type_1)
        // Waits for the chosen type's quote to arrive before checking in; the amount itself is not
        // checked here.
        TestSupport.waitUntil { text(home, R.id.txt_money).isNotEmpty() }
        click(home, R.id.btn_checkin)
        // The confirm dialog must be showing right after the click; the !! fails the test if it is
        // not.
        dialog<ConfirmCheckinDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming sends the check-in, and the QR dialog appears only after the reply, so it is
        // polled.
        TestSupport.waitUntil { dialog<ConfirmPayQRCodeDialog>() != null }
        return dialog<ConfirmPayQRCodeDialog>()!!
    }

    /** Waits for the receipt, checks how it was paid and goes back to the form. */
    private fun assertReceipt(home: HomeActivity, paidBy: String) {
        TestSupport.waitUntil { receipt(home) != null }
        // paidBy is the receipt's payment-kind label, for example "ETC", "QR Code" or the cash
        // label.
        assertEquals(paidBy, receipt(home)!!.findViewById<TextView>(R.id.txt_in_type).text.toString())
        receipt(home)!!.findViewById<View>(R.id.btn_back).performClick()
        // Waiting until the receipt is gone ensures Home is back on the form before the caller's
        // next lookup.
        TestSupport.waitUntil { receipt(home) == null }
    }

    @Test
    fun lookUpByPlate() {
        val home = openHome()
        // An unknown plate gets the server's no-data error toasted with its code prefix, yet the
        // form stays usable for a new check-in and the camera opens.
        lookUp(home, "30K99999")
        TestSupport.waitUntil { toast() == "[CODE-5] Không có dữ liệu thỏa mãn" }
        assertTrue(home.findViewById<Button>(R.id.btn_checkin).isEnabled)
        assertTrue(cameraOpened(home))

        // A plate the server knows but that is not parked fills the form with that plate and type
        // 1, and shows the one-block quote of 25.000.
        lookUp(home, "30A12345")
        TestSupport.waitUntil { text(home, R.id.txt_money) == "25.000 VNĐ" }
        assertShows(home, R.id.edtPlate, "30A12345")
        assertTrue(home.findViewById<RadioButton>(R.id.rb_type_1).isChecked)
        assertTrue(home.findViewById<Button>(R.id.btn_checkin).isEnabled)
        assertTrue(cameraOpened(home))

        // A parked plate switches to the extend tab instead, which shows its status and stored
        // photo while the check-in camera stays closed.
        lookUp(home, "30E55555")
        TestSupport.waitUntil { home.supportFragmentManager.findFragmentByTag(ExtendFragment::class.java.simpleName)?.view != null }
        assertShows(home, R.id.txtPlateNumber, "30E55555")
        assertShows(home, R.id.txt_status, "Đang đỗ")
        // The photo loads after the tab is shown, so the drawable is polled rather than read once.
        TestSupport.waitUntil { home.findViewById<android.widget.ImageView>(R.id.imageVehicle).drawable != null }
        assertFalse(cameraOpened(home))
    }

    @Test
    fun lookUpByRfidTag() {
        val home = openHome()
        // The property supplies the tag that the read returns, and key code 139 triggers the read.
        System.setProperty("parking.uhf.tags", "E28011700000020A1B2C3D01")
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 139))
        // The tag resolves to plate 30A12345, and the tag itself stays in the search field.
        TestSupport.waitUntil { text(home, R.id.edtPlate) == "30A12345" }
        assertShows(home, R.id.edtSearch, "E28011700000020A1B2C3D01")
        assertTrue(home.findViewById<RadioButton>(R.id.rb_type_1).isChecked)
        cameraOpened(home)

        // With no tag left to return, key code 280 leaves the camera open.
        System.clearProperty("parking.uhf.tags")
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 280))
        assertTrue(cameraOpened(home))
    }

    @Test
    fun plateFromPhoto() {
        val home = openHome()
        // The text has a heading line plus a plate written with a dash and a dot; the form ends up
        // with 30A12345 (separators dropped) and its quote.
        System.setProperty("parking.ocr.text", "BIEN SO XE\n30A-123.45")
        click(home, R.id.btn_add_image)
        takePicture(home)
        TestSupport.waitUntil { text(home, R.id.txt_money) == "25.000 VNĐ" }
        assertShows(home, R.id.edtPlate, "30A12345")

        // Cancel clears the form before the second photo is taken.
        click(home, R.id.btn_cancel)
        // Text with no plate in it produces the no-data toast without a code prefix and leaves the
        // plate field empty.
        System.setProperty("parking.ocr.text", "BAI DO XE\nHOAN KIEM")
        click(home, R.id.btn_add_image)
        takePicture(home)
        TestSupport.waitUntil { toast() == "Không có dữ liệu thỏa mãn" }
        assertShows(home, R.id.edtPlate, "")
    }

    @Test
    fun feeQuote() {
        val home = openHome()
        // The quote follows car type and block count: type 1 costs 25.000 for 1 block and 80.000
        // for 3 blocks, while type 2 costs 130.000 for 3 blocks.
        click(home, R.id.rb_type_1)
        TestSupport.waitUntil { text(home, R.id.txt_money) == "25.000 VNĐ" }
        assertShows(home, R.id.txt_true_block, "1")
        click(home, R.id.rb3)
        TestSupport.waitUntil { text(home, R.id.txt_money) == "80.000 VNĐ" }
        assertShows(home, R.id.txt_true_block, "3")
        click(home, R.id.rb_type_2)
        TestSupport.waitUntil { text(home, R.id.txt_money) == "130.000 VNĐ" }

        // The "other" choice opens a number picker. Picking 2 blocks of type 2 quotes 80.000,
        // shows 2 blocks, and keeps the "other" radio checked.
        click(home, R.id.rb_other)
        val select = dialog<SelectTimeParkingDialog>()!!
        select.findViewById<NumberPicker>(R.id.number_picker).value = 2
        select.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitUntil { text(home, R.id.txt_money) == "80.000 VNĐ" }
        assertShows(home, R.id.txt_true_block, "2")
        assertTrue(home.findViewById<RadioButton>(R.id.rb_other).isChecked)
    }

    @Test
    fun checkIn() {
        val home = openHome()
        // Validation on an unknown plate checks the car type first and then the plate, each
        // reported as an immediate toast.
        lookUp(home, "30K99999")
        TestSupport.waitUntil { home.findViewById<Button>(R.id.btn_checkin).isEnabled }
        click(home, R.id.btn_checkin)
        assertEquals("Chưa chọn loại xe", toast())
        click(home, R.id.rb_type_1)
        // Clearing the plate after choosing a type isolates the second message.
        home.findViewById<TextView>(R.id.edtPlate).text = ""
        click(home, R.id.btn_checkin)
        assertEquals("Chưa nhập biển số xe", toast())

        lookUp(home, "30A12345")
        TestSupport.waitUntil { text(home, R.id.txt_money) == "25.000 VNĐ" }
        // A known plate with a type and a quote but no photo is refused with a snackbar, and no
        // confirm dialog opens.
        click(home, R.id.btn_checkin)
        // Running the main looper lets the snackbar be added to the window before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val snackbar = home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(home.getString(R.string.message_validate_image_checkin), snackbar.text.toString())
        assertNull(dialog<ConfirmCheckinDialog>())

        // With a photo the check-in goes through; this known plate gets a receipt paid by ETC
        // without any QR step.
        click(home, R.id.btn_add_image)
        takePicture(home)
        click(home, R.id.btn_checkin)
        dialog<ConfirmCheckinDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        assertReceipt(home, "ETC")

        // An unknown plate instead ends on the QR payment dialog.
        assertTrue(checkInToQr(home, "30K99999").isShowing)
    }

    @Test
    fun payForCheckIn() {
        val home = openHome()
        // Each check-in here uses a new plate, because checking in a plate already in the lot is
        // refused (see serverRefusalIsShownInTheFailDialog).
        val byQr = checkInToQr(home, "30K10001")
        byQr.findViewById<View>(R.id.btn_check_qr).performClick()
        TestSupport.waitUntil { toast() == "Chưa thanh toán" }
        // Until the stub marks the QR paid, the status check only toasts that it is unpaid; after
        // marking, the same check leads to the receipt and closes the dialog.
        assertTrue(ParkingStubServer.markQrPaid(null, "30K10001"))
        byQr.findViewById<View>(R.id.btn_check_qr).performClick()
        assertReceipt(home, "QR Code")
        assertFalse(byQr.isShowing)

        val refreshed = checkInToQr(home, "30K10002")
        // The refresh area stays hidden while the QR is fresh.
        val refresh = refreshed.findViewById<View>(R.id.layout_refresh)
        assertEquals(View.GONE, refresh.visibility)
        // Advancing the looper clock by ten minutes reveals it; clicking it hides it again, and
        // the refreshed QR can still be paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertEquals(View.VISIBLE, refresh.visibility)
        refresh.performClick()
        TestSupport.waitUntil { refresh.visibility == View.GONE }
        assertTrue(ParkingStubServer.markQrPaid(null, "30K10002"))
        refreshed.findViewById<View>(R.id.btn_check_qr).performClick()
        assertReceipt(home, "QR Code")

        // The cash button skips the QR and produces a cash receipt.
        checkInToQr(home, "30K10003").findViewById<View>(R.id.btn_TM).performClick()
        assertReceipt(home, "Tiền mặt")

        // Pay later: the camera answers with its thumbnail; the photo is cancelled once, then confirmed.
        val later = checkInToQr(home, "30K10004")
        fun payLaterPhoto(): PayWaitDialogConfirm {
            later.findViewById<View>(R.id.btnPayWait).performClick()
            TestSupport.waitUntil { cameraOpened(home) }
            takePicture(home)
            TestSupport.waitUntil { dialog<PayWaitDialogConfirm>() != null }
            return dialog<PayWaitDialogConfirm>()!!
        }
        // Closing the pay-later confirmation leaves no loading indicator and keeps the QR dialog
        // open, so a second photo can be taken; confirming that one ends on a cash receipt.
        payLaterPhoto().findViewById<View>(R.id.btnClose).performClick()
        assertFalse(loading())
        assertTrue(later.isShowing)
        payLaterPhoto().findViewById<View>(R.id.btnConfirm).performClick()
        assertReceipt(home, "Tiền mặt")
    }

    @Test
    fun payLaterRefusedByTheStation() {
        // Signing in again for station 2 replaces setUp's station. That station hides the cash
        // button and refuses pay later with a toast, before any camera opens.
        TestSupport.signIn(stationId = 2)
        val home = openHome()
        val qr = checkInToQr(home, "30K10005")
        assertEquals(View.GONE, qr.findViewById<View>(R.id.btn_TM).visibility)
        qr.findViewById<View>(R.id.btnPayWait).performClick()
        TestSupport.waitUntil { toast() == "Bãi đỗ Ba Đình không cho phép thanh toán sau" }
        assertFalse(cameraOpened(home))
        assertTrue(qr.isShowing)
    }

    @Test
    fun payLaterAfterTheTokenExpiredStillAsksForThePhoto() {
        val home = openHome()
        val qr = checkInToQr(home, "30K10006")
        // Even with the access token expired before the click, pay later still reaches the camera.
        TestSupport.expireAccessToken()
        qr.findViewById<View>(R.id.btnPayWait).performClick()
        TestSupport.waitUntil { cameraOpened(home) }
    }

    @Test
    fun serverRefusalIsShownInTheFailDialog() {
        val home = openHome()
        lookUp(home, "30K99999")
        TestSupport.waitUntil { home.findViewById<Button>(R.id.btn_checkin).isEnabled }
        // The plate is typed over the looked-up one, with a photo and type 2, so only the server's
        // check can fail; 29B67890 is already parked.
        takePicture(home)
        click(home, R.id.rb_type_2)
        home.findViewById<TextView>(R.id.edtPlate).text = "29B67890"
        click(home, R.id.btn_checkin)
        dialog<ConfirmCheckinDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        // The server's refusal text appears in the fail dialog, and no QR dialog follows.
        TestSupport.waitUntil { dialog<CheckingFailDialog>() != null }
        assertEquals("Xe 29B67890 đang ở trong bãi",
            dialog<CheckingFailDialog>()!!.findViewById<TextView>(R.id.txt_message).text.toString())
        assertNull(dialog<ConfirmPayQRCodeDialog>())
    }
}
