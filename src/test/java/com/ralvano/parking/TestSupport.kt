package com.ralvano.parking

import android.os.Looper
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.AuthRetrofitClient
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.stub.ParkingStubServer
import com.ralvano.parking.utils.CommonUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** Helpers shared by the tests: the stand-in server, waiting for network results, a signed-in user. */
object TestSupport {

    /**
     * Starts the stand-in server once per JVM at the port of R.string.server_url and reloads its
     * seed (stubs/server/seed.json), so every test starts from the same data.
     */
    fun startServer() {
        val url = RuntimeEnvironment.getApplication().getString(R.string.server_url)
        ParkingStubServer.start(URI(url).port)
        ParkingStubServer.reset()
    }

    /**
     * Runs the main looper until [condition] holds (network calls answer on Schedulers.io() and
     * post back to it); fails after [timeoutMs].
     */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Condition not met within $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /**
     * Signs [username] in through the app's sign-in client and stores the token (with its decoded
     * user) as LoginPresenterImpl does; with [stationId], also stores that station of the user's
     * as ChooseStationActivity does. Call after startServer().
     */
    fun signIn(username: String = "nv01", password: String = "123456", stationId: Long? = 1L) {
        val dataManager = AppDataManager(RuntimeEnvironment.getApplication())
        val token = NetworkModule.provideStandardApi(AuthRetrofitClient.getURL_AUTH())
            .doLogin(username, password, "password", "mobile_app_tpv_public").execute().body()!!
        token.userModel = CommonUtils.decodeJWT(token.accessToken)
        dataManager.setTokenModel(token)
        stationId ?: return
        val stations = NetworkModule.provideBaseUrlApi().getStationsByUserV2().blockingGet().listStation?.listStation
        dataManager.setSelectedStation(stations!!.first { it.id == stationId })
    }

    /** Replaces the stored access token with one the server refuses, as after its expiry. */
    fun expireAccessToken() {
        val dataManager = AppDataManager(RuntimeEnvironment.getApplication())
        dataManager.setTokenModel(dataManager.getTokenModel()!!.copy(accessToken = "expired"))
    }
}
