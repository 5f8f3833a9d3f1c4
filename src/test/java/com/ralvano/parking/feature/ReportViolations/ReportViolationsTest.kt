package com.ralvano.parking.feature.ReportViolations

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.stub.ParkingStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** A violation report from Home's bt_bc_vipham, back to Home with its UHF reader ready again. */
@RunWith(RobolectricTestRunner::class)
class ReportViolationsTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        TestSupport.signIn()
    }

    @After
    fun tearDown() {
        // Tags set for the fake reader would otherwise leak into the next test.
        System.clearProperty("parking.uhf.tags")
    }

    /**
     * Advances 100 ms of looper time, so delayed posts such as Snackbar show and hide steps run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Waits for a Snackbar with [text]; one still showing is dismissed first, as Snackbar queues them. */
    private fun assertSnackbar(screen: Activity, text: String) = TestSupport.waitUntil(3_000) {
        idle()
        screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == text
    }

    private fun pressUhfKey(screen: Activity) {
        // Sends key 139 down and then up. The fake reader returns the tags in the parking.uhf.tags
        // property, so that property is set before each press.
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 139))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 139))
    }

    @Test
    fun reportsAViolationAndReturnsHome() {
        // The controller is kept so Home can be paused now and resumed after the report.
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeScreen.get()
        home.findViewById<View>(R.id.bt_bc_vipham).performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(ReportViolationsActivity::class.java.name, started.intent.component?.className)
        // Home is paused, as when another screen covers it.
        homeScreen.pause()

        // Built from the started intent, so whatever Home put in it reaches the report screen.
        val screen = Robolectric.buildActivity(ReportViolationsActivity::class.java, started.intent).setup().get()
        val reasons = screen.findViewById<Spinner>(R.id.spinner_reason)
        val colors = screen.findViewById<Spinner>(R.id.spinner_color_vehicle)
        val types = screen.findViewById<Spinner>(R.id.spinner_type_vehicle)
        // The three lists come from the server: 3 reasons, 4 colours and 3 vehicle types.
        TestSupport.waitUntil { reasons.adapter?.count == 3 && colors.adapter?.count == 4 && types.adapter?.count == 3 }
        assertEquals(listOf("Xe dưới 12 chỗ", "Xe từ 12 chỗ trở lên", "Khác"), (0 until 3).map { types.adapter.getItem(it) })
        // The station chosen by signIn, id 1, is shown.
        assertEquals("Bãi đỗ Hoàn Kiếm", screen.findViewById<TextView>(R.id.txt_street).text.toString())
        val search = screen.findViewById<TextView>(R.id.edtSearch)
        val plate = screen.findViewById<TextView>(R.id.txt_plate_number)
        assertEquals("", search.text.toString())

        // Neither photo nor plate: the photo is asked for first; with the photo, the plate.
        screen.findViewById<View>(R.id.bt_report).performClick()
        assertSnackbar(screen, screen.getString(R.string.message_validate_image_checkin))
        screen.findViewById<View>(R.id.view_image).performClick()
        // The photo tap asks for a picture for a result; that request is answered below with a
        // file Uri.
        val camera = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.cacheDir, "violation.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.img_car).visibility)
        screen.findViewById<View>(R.id.bt_report).performClick()
        assertSnackbar(screen, "Không được bỏ trống trường BSX")

        // Typed eTag, then one read by the UHF reader: each fills the plate and selects the vehicle's type.
        search.text = "E28011700000020A1B2C3D01"
        screen.findViewById<View>(R.id.imgSearch).performClick()
        // In the seed, tag …01 is plate 30A12345, whose type is at position 0.
        TestSupport.waitUntil { plate.text.toString() == "30A12345" }
        assertEquals(0, types.selectedItemPosition)
        System.setProperty("parking.uhf.tags", "E28011700000020A1B2C3D02")
        pressUhfKey(screen)
        // Tag …02 is plate 29B67890, whose type is at position 1.
        TestSupport.waitUntil { plate.text.toString() == "29B67890" }
        // A tag from the reader is also copied into the search field.
        assertEquals("E28011700000020A1B2C3D02", search.text.toString())
        assertEquals(1, types.selectedItemPosition)

        // The confirmed report: the stand-in stores it, the success dialog goes back.
        screen.findViewById<View>(R.id.bt_report).performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<ConfirmReportDialog>().single().findViewById<View>(R.id.bt_confirm).performClick()
        TestSupport.waitUntil { ShadowDialog.getShownDialogs().any { it is SuccessReportDialog && it.isShowing } }
        val stored = ParkingStubServer.reports.single()
        // The server stores the station as code BD001 and the type as id 2 for the type at
        // position 1.
        assertEquals(listOf("BD001", 2L, "29B67890"), listOf(stored.stationId, stored.vehicleTypeId, stored.plateNumber))
        ShadowDialog.getShownDialogs().filterIsInstance<SuccessReportDialog>().single().findViewById<View>(R.id.bt_back).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Home takes the reader back (the report screen freed it): a read there reaches its search field.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        homeScreen.resume()
        // Home shows a loading dialog while it sets the reader up again on resume.
        TestSupport.waitUntil { ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().none { it.isShowing } }
        System.setProperty("parking.uhf.tags", "E28011700000020A1B2C3D01")
        pressUhfKey(home)
        // The tag reaches Home's field, so Home holds the reader again.
        assertEquals("E28011700000020A1B2C3D01", home.binding.edtSearch.text.toString())
    }
}
