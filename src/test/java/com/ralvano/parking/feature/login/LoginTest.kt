package com.ralvano.parking.feature.login

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.station.ChooseStationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Signing in on LoginFragment, against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = TestSupport.startServer()

    /**
     * setup() runs create, start, resume and the rest, so the screen is ready for input; every
     * call makes a new instance.
     */
    private fun open(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(username: String, password: String) {
        findViewById<EditText>(R.id.edtUsername).setText(username)
        findViewById<EditText>(R.id.edtPassword).setText(password)
        findViewById<View>(R.id.bt_login).performClick()
        // ButterKnife takes the next click only after the main looper runs (as between two taps).
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signsInAndRemembersTheUser() {
        val login = open()
        login.type("", "123456")
        assertEquals(login.getString(R.string.empty_user_name), ShadowToast.getTextOfLatestToast())
        login.type("nv01", "")
        assertEquals(login.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast())

        login.type("nv01", "sai-mat-khau")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Tên đăng nhập hoặc mật khẩu không đúng" }
        // peekNextStartedActivity leaves the queue as it is; the rejected sign-in must not have
        // started anything.
        assertNull(shadowOf(login).peekNextStartedActivity())

        login.type("nv01", "123456")
        TestSupport.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // nextStartedActivity, unlike peek, takes the intent off the queue.
        assertEquals(ChooseStationActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)

        // Later, with a station chosen, Home shows the name carried in the token.
        AppDataManager(login).setSelectedStation(StationModel(1, "BD001", "Bãi đỗ Hoàn Kiếm"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("Nguyễn Văn An", home.findViewById<TextView>(R.id.txtUsername).text.toString())

        // The next sign-in starts with the user name filled in.
        assertEquals("nv01", open().findViewById<EditText>(R.id.edtUsername).text.toString())
    }

    @Test
    fun offlineSignInSendsNothing() {
        val login = open()
        val cm = login.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network on the shadow, getActiveNetworkInfo() returns null to the app.
        shadowOf(cm).setActiveNetworkInfo(null)
        login.type("nv01", "123456")
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertNull(AppDataManager(login).getTokenModel())
    }

    @Suppress("DEPRECATION")
    @Test
    fun backExitsOnlyWhenPressedTwiceWithinASecond() {
        val login = open()
        login.onBackPressed()
        assertEquals(login.getString(R.string.mess_back_to_exit), ShadowToast.getTextOfLatestToast())
        // 1100 ms passes the one-second window, so the second press counts as a first one and must
        // not finish; the third, with no time advanced, does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        login.onBackPressed()
        assertFalse(login.isFinishing)
        login.onBackPressed()
        assertTrue(login.isFinishing)
    }
}
