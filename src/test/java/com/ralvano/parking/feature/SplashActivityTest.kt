/*
 * Launches SplashActivity three times with different stored sessions and checks where it routes
 * after one second. A new splash is built each time, and the stored token and station carry over
 * between launches.
 */
package com.ralvano.parking.feature

import android.os.Looper
import com.ralvano.parking.TestSupport
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.login.LoginActivity
import com.ralvano.parking.feature.station.ChooseStationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher screen waits one second, then routes by the stored token and station. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() = TestSupport.startServer()

    private fun launchAndWait(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 900 ms the splash timer has not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // Another 100 ms reaches 1 s, when the splash starts the next screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(splash.isFinishing)
        // Reading the started activity also takes it off the queue.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun routesByStoredTokenAndStation() {
        // With no stored token, the splash opens login.
        assertEquals(LoginActivity::class.java.name, launchAndWait())
        TestSupport.signIn(stationId = null)
        // With a token but no station, it opens station choice.
        assertEquals(ChooseStationActivity::class.java.name, launchAndWait())
        TestSupport.signIn()
        // With the default station 1 also stored, it opens Home.
        assertEquals(HomeActivity::class.java.name, launchAndWait())
    }
}
