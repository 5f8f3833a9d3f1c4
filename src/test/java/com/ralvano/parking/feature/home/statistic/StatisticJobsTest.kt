/*
 * Checks the statistic tab's per-kind counts and money total for a date range against the stub
 * server. The test first adds its own ETC check-in and ETC check-out through the API. It then
 * opens Home, sets the start date and runs the statistic. Finally it adds one more check-in and
 * pulls to refresh to watch the counts and total move.
 */
package com.ralvano.parking.feature.home.statistic

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.feature.home.HomeJobs.click
import com.ralvano.parking.feature.home.HomeJobs.dialog
import com.ralvano.parking.feature.home.HomeJobs.openHome
import com.ralvano.parking.feature.home.HomeJobs.pullToRefresh
import com.ralvano.parking.feature.home.HomeJobs.text
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The station's counts by payment kind and the total, for a date range, on Home's statistic tab. */
@RunWith(RobolectricTestRunner::class)
class StatisticJobsTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        TestSupport.signIn()
    }

    /**
     * Checks a plate in through the API as ETC, type 1, one block, paid now, blocking until the
     * reply.
     */
    private fun etcCheckIn(plate: String) = NetworkModule.provideBaseUrlApi()
        .checkin(CheckinRequest(transType = "ETC", lotsId = 1, carType = 1, plateNumber = plate, quantity = 1, paidAfter = 0)).blockingGet()

    @Test
    fun statisticsForADateRange() {
        // Besides the seeded QR and cash check-ins: an ETC check-in and an ETC check-out today.
        etcCheckIn("30A12345")
        val api = NetworkModule.provideBaseUrlApi()
        // The parked vehicle's data supplies the transaction id and type needed to check it out.
        val parked = api.getVehicleData(DataVehicleRequest("29B67890", "")).blockingGet().data!!
        api.checkOutParking(CheckOutRequest(parked.parkingTransId, 0, parked.transType, plateNumber = parked.plateNumber)).blockingGet()

        val home = openHome()
        click(home, R.id.tabStatistic)
        // The tab's first result must arrive before the date is changed.
        TestSupport.waitUntil { home.findViewById<TextView>(R.id.tvTotal)?.text?.isNotEmpty() == true }
        // From yesterday, so that the seeded check-ins of the last hours count whatever the time.
        click(home, R.id.layoutSelectStartTime)
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        dialog<DatePickerDialog>()!!.apply {
            updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click(home, R.id.btnStatistic)
        // The counts read in order ETC, QR and cash check-ins, then the same three for check-outs.
        TestSupport.waitUntil { text(home, R.id.tvTotal) == "170.000 VNĐ" }
        assertEquals(listOf("1", "1", "1", "1", "0", "0"), listOf(R.id.txtETCCheckin, R.id.txtQRCheckin, R.id.txtTMCheckin,
            R.id.txtETCCheckout, R.id.txtQRCheckout, R.id.txtTMCheckout).map { text(home, it) })

        etcCheckIn("51G24680")
        pullToRefresh(home)
        TestSupport.waitUntil { text(home, R.id.txtETCCheckin) == "2" }
        // One more ETC check-in raises the total by 25.000, from 170.000 to 195.000, the same
        // amount feeQuote shows for type 1 and one block.
        assertEquals("195.000 VNĐ", text(home, R.id.tvTotal))
    }
}
