package com.ralvano.parking.base

import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.feature.login.LoginActivity
import com.ralvano.parking.feature.station.ChooseStationActivity
import com.ralvano.parking.stub.ParkingStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A call answered 401 refreshes the token and is repeated; a refused refresh ends at login. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {

    /**
     * A new AppDataManager on each read, so each read sees what the app stored last.
     */
    private val dataManager get() = AppDataManager(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        TestSupport.startServer()
        ParkingStubServer.accessTokenSeconds = 0 // signed in with an access token already expired
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheStationListLoaded() {
        TestSupport.signIn(stationId = null)
        // Tokens issued from here on, including the refreshed one, live 300 s, so the repeated
        // call is accepted.
        ParkingStubServer.accessTokenSeconds = 300
        val expired = dataManager.getTokenModel()!!.accessToken

        val screen = Robolectric.buildActivity(ChooseStationActivity::class.java).setup().get()
        // Position 0 is not a station, so a count above 1 means the list arrived.
        TestSupport.waitUntil { screen.roadSpinner.count > 1 }

        val stations = (1 until screen.roadSpinner.count).map { screen.roadSpinner.getItemAtPosition(it).toString() }
        assertEquals(listOf("Bãi đỗ Hoàn Kiếm", "Bãi đỗ Ba Đình"), stations)
        val token = dataManager.getTokenModel()!!
        assertNotEquals(expired, token.accessToken)
        // The user decoded from the refreshed token is stored with it.
        assertEquals("Nguyễn Văn An", token.userModel?.name)
    }

    @Test
    fun refusedRefreshOpensLogin() {
        // The refresh token is expired too, so the refresh is refused.
        ParkingStubServer.refreshTokenSeconds = 0
        TestSupport.signIn(stationId = null)

        val screen = Robolectric.buildActivity(ChooseStationActivity::class.java).setup().get()
        TestSupport.waitUntil { screen.isFinishing }

        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // Besides opening login, the refused refresh clears the stored token.
        assertNull(dataManager.getTokenModel())
    }
}
