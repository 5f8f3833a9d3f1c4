/*
 * Drives Home's extend tab against the stub server: looking up a parked plate on the check-in tab
 * opens it, and from there the vehicle is checked out, paid for or shown with its photo. extend()
 * counts the tab only while it is resumed. openExtendTab first waits for the check-in tab and then
 * for the looked-up plate on the extend tab, so a lookup made right after another does not read
 * the previous vehicle's screen. checkOut clicks the button and confirms; what follows depends on
 * how the vehicle was paid.
 */
package com.ralvano.parking.feature.home.extend

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.feature.checkout.ConfirmCheckoutDialog
import com.ralvano.parking.feature.checkout.ConfirmPayQRCodeCheckOutDialog
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.HomeJobs.cameraOpened
import com.ralvano.parking.feature.home.HomeJobs.checkin
import com.ralvano.parking.feature.home.HomeJobs.click
import com.ralvano.parking.feature.home.HomeJobs.dialog
import com.ralvano.parking.feature.home.HomeJobs.loading
import com.ralvano.parking.feature.home.HomeJobs.lookUp
import com.ralvano.parking.feature.home.HomeJobs.openHome
import com.ralvano.parking.feature.home.HomeJobs.takePicture
import com.ralvano.parking.feature.home.HomeJobs.takePictureFile
import com.ralvano.parking.feature.home.HomeJobs.text
import com.ralvano.parking.feature.home.checkin.CheckinSuccessFragment
import com.ralvano.parking.feature.home.checkin.ConfirmCheckinDialog
import com.ralvano.parking.feature.home.checkin.ConfirmPayQRCodeDialog
import com.ralvano.parking.feature.home.payWait.PayWaitDialogConfirm
import com.ralvano.parking.stub.ParkingStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Checking out and the check-in photo, from Home's extend (check-out) tab, reached by looking a parked vehicle up. */
@RunWith(RobolectricTestRunner::class)
class ExtendJobsTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        TestSupport.signIn()
    }

    /**
     * A tab still held by the fragment manager but no longer resumed counts as gone, so waits for
     * the tab to close can finish.
     */
    private fun extend(home: HomeActivity) =
        home.supportFragmentManager.findFragmentByTag(ExtendFragment::class.java.simpleName)?.takeIf { it.isResumed }?.view

    private fun openExtendTab(home: HomeActivity, plate: String) {
        // The lookup goes through the check-in form, so that tab must be the resumed one first.
        TestSupport.waitUntil { checkin(home)?.isResumed == true }
        lookUp(home, plate)
        // Matching the plate text rules out an extend tab still showing the previous vehicle.
        TestSupport.waitUntil { extend(home) != null && text(home, R.id.txtPlateNumber) == plate }
    }

    private fun checkOut(home: HomeActivity) {
        click(home, R.id.btn_checkout)
        // The confirm dialog must be showing right after the click; the !! fails the test
        // otherwise.
        dialog<ConfirmCheckoutDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
    }

    @Test
    fun checkOutFromExtendTab() {
        val home = openHome()
        // Paid by its ETC account: nothing left to pay here.
        openExtendTab(home, "29B67890")
        checkOut(home)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Xe ra bãi thành công" }
        // After checkout Home returns to the check-in tab and drops the extend tab.
        TestSupport.waitUntil { checkin(home)?.isResumed == true && extend(home) == null }

        // Paid by QR at check-in for one hour, parked two and a half: the rest by cash.
        openExtendTab(home, "30E55555")
        checkOut(home)
        TestSupport.waitUntil { dialog<ConfirmPayQRCodeCheckOutDialog>() != null }
        val qr = dialog<ConfirmPayQRCodeCheckOutDialog>()!!
        // The check-out QR dialog asks for the remaining 55.000, and paying it in cash gives the
        // success toast.
        assertEquals("55.000 VNĐ", qr.findViewById<android.widget.TextView>(R.id.txt_money).text.toString())
        qr.findViewById<View>(R.id.btn_TM).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Giao dịch thành công" }
        TestSupport.waitUntil { checkin(home)?.isResumed == true && extend(home) == null }

        // Once checked out, the plate is no longer found and the no-data toast returns.
        lookUp(home, "30E55555")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "[CODE-5] Không có dữ liệu thỏa mãn" }
    }

    @Test
    fun checkOutPaidByQrAfterTheTokenExpired() {
        val home = openHome()
        openExtendTab(home, "30E55555")
        // The tab is captured before checkout so that its vehicle can still be inspected after the
        // dialog closes.
        val tab = home.supportFragmentManager.findFragmentByTag(ExtendFragment::class.java.simpleName) as ExtendFragment
        checkOut(home)
        TestSupport.waitUntil { dialog<ConfirmPayQRCodeCheckOutDialog>() != null }
        val qr = dialog<ConfirmPayQRCodeCheckOutDialog>()!!

        // Pay later asked with an expired session: the token is refreshed and the camera opens.
        TestSupport.expireAccessToken()
        qr.findViewById<View>(R.id.btnPayWait).performClick()
        TestSupport.waitUntil { cameraOpened(home) }
        // Its photo is taken, then cancelled.
        takePictureFile(home)
        TestSupport.waitUntil { dialog<PayWaitDialogConfirm>() != null }
        dialog<PayWaitDialogConfirm>()!!.findViewById<View>(R.id.btnClose).performClick()
        // Cancelling the photo leaves no loading indicator, and the same QR dialog can still check
        // the payment.
        assertFalse(loading())

        // Paid by QR instead: the status check closes the dialog and the vehicle is let go.
        assertTrue(ParkingStubServer.markQrPaid(null, "30E55555"))
        qr.findViewById<View>(R.id.btn_check_qr).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Thanh toán thành công" }
        // After the payment the tab no longer holds a vehicle.
        assertNull(tab.vehicle)
    }

    @Test
    fun photoTakenAtCheckInShownOnExtendTab() {
        val home = openHome()
        // An unknown plate is checked in with a photo and paid in cash, then the receipt is left,
        // so the vehicle is parked with that photo.
        lookUp(home, "30K20001")
        TestSupport.waitUntil { home.findViewById<Button>(R.id.btn_checkin).isEnabled }
        takePicture(home)
        click(home, R.id.rb_type_1)
        TestSupport.waitUntil { text(home, R.id.txt_money).isNotEmpty() }
        click(home, R.id.btn_checkin)
        dialog<ConfirmCheckinDialog>()!!.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitUntil { dialog<ConfirmPayQRCodeDialog>() != null }
        dialog<ConfirmPayQRCodeDialog>()!!.findViewById<View>(R.id.btn_TM).performClick()
        val receipt = CheckinSuccessFragment::class.java.simpleName
        TestSupport.waitUntil { home.supportFragmentManager.findFragmentByTag(receipt)?.view != null }
        home.supportFragmentManager.findFragmentByTag(receipt)!!.requireView().findViewById<View>(R.id.btn_back).performClick()

        openExtendTab(home, "30K20001")
        val photo = home.findViewById<ImageView>(R.id.imageVehicle)
        // The stored photo loads asynchronously after the tab opens.
        TestSupport.waitUntil { photo.drawable != null }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.view_image).visibility)

        // The tag of a parked vehicle with no photo, read on this tab: the other car's photo goes.
        System.setProperty("parking.uhf.tags", "E28011700000020A1B2C3D02")
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 139))
        System.clearProperty("parking.uhf.tags")
        // Waiting for loading to end as well ensures the new vehicle's data, including its lack of
        // a photo, is applied before the drawable is read.
        TestSupport.waitUntil { text(home, R.id.txtPlateNumber) == "29B67890" && !loading() }
        assertNull(photo.drawable)
    }
}
