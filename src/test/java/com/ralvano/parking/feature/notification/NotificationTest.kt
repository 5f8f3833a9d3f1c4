package com.ralvano.parking.feature.notification

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.home.HomeJobs.loading
import com.ralvano.parking.stub.ParkingStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The notification list (30 a page), marking one read, and Home's unread badge. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        TestSupport.signIn()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun unreadOnServer() =
        NetworkModule.provideNotificationApi().getListNotification(0, 0).blockingGet().totalUnread

    @Test
    fun listsLoadsMoreMarksReadAndHomeCountsUnread() {
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeScreen.get()
        val badge = home.findViewById<TextView>(R.id.textBadge)
        TestSupport.waitUntil { badge.text.toString() == "3" }
        home.findViewById<View>(R.id.btnNotification).performClick()
        homeScreen.pause()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvNotification)
        TestSupport.waitUntil { list.adapter?.itemCount == 30 }
        assertEquals("Tổng số thông báo: 32", screen.findViewById<TextView>(R.id.tvMessage).text.toString())

        // The next page fails while the server is down; scrolling again once it is back loads it.
        ParkingStubServer.stop()
        list.scrollToPosition(29)
        idle()
        TestSupport.waitUntil { !loading() }
        // Scrolling to the top first makes the following scroll to 29 a real change of position
        // rather than a repeat of the one that failed.
        TestSupport.startServer()
        list.scrollToPosition(0)
        idle()
        list.scrollToPosition(29)
        idle()
        // 32 = the 30 already shown plus the 2 left for the next page.
        TestSupport.waitUntil { list.adapter?.itemCount == 32 }

        list.scrollToPosition(0)
        idle()
        fun title() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txtTitle)
        assertEquals("Nhắc nhở #32", title().text.toString())
        assertEquals(ContextCompat.getColor(screen, R.color.orange_E37722), title().currentTextColor)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(ContextCompat.getColor(screen, R.color.black), title().currentTextColor)
        TestSupport.waitUntil { unreadOnServer() == 2 }

        // Back on Home, the badge counts what is still unread.
        screen.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(screen.isFinishing)
        homeScreen.resume()
        TestSupport.waitUntil { badge.text.toString() == "2" }
    }
}
