package com.ralvano.parking.feature.home.checkin

import android.widget.Button
import android.widget.RadioButton
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.feature.home.HomeJobs.assertShows
import com.ralvano.parking.feature.home.HomeJobs.cameraOpened
import com.ralvano.parking.feature.home.HomeJobs.lookUp
import com.ralvano.parking.feature.home.HomeJobs.openHome
import com.ralvano.parking.feature.home.HomeJobs.text
import com.ralvano.parking.feature.home.extend.ExtendFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J4-J9: looking a vehicle up, the fee quote, checking it in and paying, on Home's check-in tab. */
@RunWith(RobolectricTestRunner::class)
class CheckinJobsTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        TestSupport.signIn()
    }

    @Test
    fun j4LookUpByPlate() {
        val home = openHome()
        lookUp(home, "30K99999")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "[CODE-5] Không có dữ liệu thỏa mãn" }
        assertTrue(home.findViewById<Button>(R.id.btn_checkin).isEnabled)
        assertTrue(cameraOpened(home))

        lookUp(home, "30A12345")
        TestSupport.waitUntil { text(home, R.id.txt_money) == "25.000 VNĐ" }
        assertShows(home, R.id.edtPlate, "30A12345")
        assertTrue(home.findViewById<RadioButton>(R.id.rb_type_1).isChecked)
        assertTrue(home.findViewById<Button>(R.id.btn_checkin).isEnabled)
        assertTrue(cameraOpened(home))

        lookUp(home, "30E55555")
        TestSupport.waitUntil { home.supportFragmentManager.findFragmentByTag(ExtendFragment::class.java.simpleName)?.view != null }
        assertShows(home, R.id.txtPlateNumber, "30E55555")
        assertShows(home, R.id.txt_status, "Đang đỗ")
        TestSupport.waitUntil { home.findViewById<android.widget.ImageView>(R.id.imageVehicle).drawable != null }
        assertFalse(cameraOpened(home))
    }
}
