/*
 * Checks how the base presenter turns an HTTP error body into the toast the user sees. The same
 * presenter is fed two bodies, one with a server message and one without.
 */
package com.ralvano.parking.base

import com.ralvano.parking.R
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.feature.login.LoginActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The base presenter's rule for server errors, which every screen rests on. */
@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {

    @Test
    fun serverErrorTextReachesTheScreen() {
        // The login screen only gives the presenter an attached view to show toasts on.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val presenter = BasePresenter<MvpView>(AppDataManager(screen)).apply { onAttach(screen) }
        // The toast is posted to the main looper, so it is idled before the latest toast text is
        // read.
        fun shown(body: String): String {
            presenter.handleHttpError(400, body.toResponseBody("application/json".toMediaType()))
            ShadowLooper.idleMainLooper()
            return ShadowToast.getTextOfLatestToast()
        }
        // A JSON body with mess.description shows that text as it stands.
        assertEquals("Bãi đỗ không hợp lệ", shown("""{"mess":{"code":3,"description":"Bãi đỗ không hợp lệ"}}"""))
        // A body that is not JSON falls back to the common error string.
        assertEquals(screen.getString(R.string.error_common), shown("<html>Bad Gateway</html>"))
    }
}
