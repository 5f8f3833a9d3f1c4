package com.ralvano.parking.feature.station

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Choosing the station (road) the attendant works at. */
@RunWith(RobolectricTestRunner::class)
class ChooseStationTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        // Camera and storage were granted on an earlier start, so Home asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestSupport.signIn(stationId = null)
    }

    /** Opens the screen with the intent its caller started, and waits for the user's stations. */
    private fun open(intent: Intent): ChooseStationActivity {
        val screen = Robolectric.buildActivity(ChooseStationActivity::class.java, intent).setup().get()
        TestSupport.waitUntil { screen.findViewById<Spinner>(R.id.roadSpinner).adapter.count == 3 }
        return screen
    }

    /** The intent LoginFragment starts after signing in. */
    private fun fromLogin(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // Starting from the application lets the test take the resulting intent off its shadow and
        // open the screen with it.
        ChooseStationActivity.startIntent(app, true)
        return shadowOf(app).nextStartedActivity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun chosenStationShowsOnHome() {
        val screen = open(fromLogin())
        val spinner = screen.findViewById<Spinner>(R.id.roadSpinner)
        val confirm = screen.findViewById<Button>(R.id.confirmButton)
        assertEquals("Bãi đỗ Hoàn Kiếm", spinner.adapter.getItem(1).toString())
        spinner.setSelection(2)
        // Spinner selection callbacks arrive through the main looper, so idle() runs them before
        // confirm's state is read.
        idle()
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        assertEquals(screen.getString(R.string.update_road_success), ShadowToast.getTextOfLatestToast())
        // Position 2 holds the station with id 2, whose name Home then shows in txtStreet.
        assertEquals(2L, AppDataManager(screen).getSelectedStation()?.id)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals("Bãi đỗ Ba Đình", home.findViewById<TextView>(R.id.txtStreet).text.toString())
    }

    @Test
    fun placeholderIsNotConfirmableAndBackDependsOnCaller() {
        val screen = open(fromLogin())
        val spinner = screen.findViewById<Spinner>(R.id.roadSpinner)
        spinner.setSelection(1)
        idle()
        // Going through position 1 first makes the return to 0 a real selection change, so the
        // listener sees the placeholder chosen.
        spinner.setSelection(0)
        idle()
        assertFalse(screen.findViewById<Button>(R.id.confirmButton).isEnabled)

        screen.findViewById<ImageView>(R.id.imgBack).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // Opened from Home's menu, the saved station is preselected and back only closes the screen.
        AppDataManager(screen).setSelectedStation(spinner.adapter.getItem(2) as StationModel)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnMenu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Robolectric keeps the last shown PopupMenu; calling its listener with the roadConfig
        // item acts as tapping that entry.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.roadConfig))
        assertTrue(home.isFinishing)
        val fromHome = open(shadowOf(home).nextStartedActivity)
        // Position 2 is the station saved above, so the screen preselects what was stored.
        assertEquals(2, fromHome.findViewById<Spinner>(R.id.roadSpinner).selectedItemPosition)
        fromHome.findViewById<ImageView>(R.id.imgBack).performClick()
        assertTrue(fromHome.isFinishing)
        // Back on this path starts nothing, unlike the sign-in path, which opened LoginActivity.
        assertNull(shadowOf(fromHome).nextStartedActivity)
    }
}
