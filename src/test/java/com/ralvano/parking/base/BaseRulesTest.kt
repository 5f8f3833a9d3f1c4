package com.ralvano.parking.base

import com.ralvano.parking.R
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.feature.login.LoginActivity
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils
import com.ralvano.parking.utils.SecurityCrypt
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Base64
import java.util.GregorianCalendar

/** The rules of the base, data and utils parts that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {

    @Test
    fun serverErrorTextReachesTheScreen() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val presenter = BasePresenter<MvpView>(AppDataManager(screen)).apply { onAttach(screen) }
        fun shown(body: String): String {
            presenter.handleApiError2(400, body.toResponseBody("application/json".toMediaType()))
            ShadowLooper.idleMainLooper()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Sai mật khẩu", shown("""{"error":"invalid_grant","error_description":"Sai mật khẩu"}"""))
        assertEquals("Bãi đỗ không hợp lệ", shown("""{"mess":{"code":3,"description":"Bãi đỗ không hợp lệ"}}"""))
        assertEquals(screen.getString(R.string.error_common), shown("<html>Bad Gateway</html>"))
    }

    @Test
    fun storedSecretsRoundTrip() {
        val secret = SecurityCrypt.encrypt("nv01 Hoàng")
        assertNotEquals("nv01 Hoàng", secret)
        assertEquals("nv01 Hoàng", SecurityCrypt.decrypt(secret))
        assertEquals("", SecurityCrypt.decrypt(""))
    }

    @Test
    fun jwtPayloadDecodesIntoUser() {
        // Base64url without padding; this name encodes with a '_'.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
            """{"name":"Hoàng Thị Thảo","preferred_username":"nv1","resource_access":{"crm":{}}}""".toByteArray()
        )
        val user = CommonUtils.decodeJWT("eyJhbGciOiJIUzI1NiJ9.$payload.c2ln")!!
        assertEquals("Hoàng Thị Thảo", user.name)
        assertEquals("nv1", user.preferredUsername)
        assertNotNull(user.resourceAccess?.crm)
    }

    @Test
    fun amountsAndTimesAreFormattedAsShown() {
        assertEquals("15.000 VNĐ", FormatUtils.convertEstimatedPriceVND(15000L))
        assertEquals("1.250.000 VNĐ", FormatUtils.convertEstimatedPriceVND(1250000.0))
        assertEquals("0 VNĐ", FormatUtils.convertEstimatedPriceVND(0L))
        assertEquals("55.000 VND", FormatUtils.convertEstimatedPricePrint(55000L))
        val time = GregorianCalendar(2024, 2, 5, 8, 7, 9).time
        assertEquals("05/03/2024 08:07:09", FormatUtils.convertDate(time))
    }
}
