/*
 * Covers two paths on Home. Logging out through the menu either clears the session and opens
 * login, or is cancelled and changes nothing. When the server offers another app version,
 * confirming the offer queues one download of its file. Each test signs in with station 1 and
 * pre-grants camera and storage, so no permission request gets in the way. The update test also
 * expires the token first, so the version check runs only after a refresh and a retried call.
 */
package com.ralvano.parking.feature.home

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.view.View
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.response.AppUpdateResponse
import com.ralvano.parking.feature.home.logout.ConfirmLogoutDialog
import com.ralvano.parking.feature.login.LoginActivity
import com.ralvano.parking.stub.ParkingStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Logging out from Home's menu, and the update offer when the server has another version. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        // Camera and storage were granted on an earlier start, so Home asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Signed in with the default user and station 1, so Home opens without routing elsewhere.
        TestSupport.signIn()
    }

    /**
     * Opens the popup from btnMenu and picks logOut by calling the popup's item listener directly.
     * It then returns the confirm dialog still showing.
     */
    private fun openLogoutDialog(home: HomeActivity): ConfirmLogoutDialog {
        home.findViewById<View>(R.id.btnMenu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.logOut))
        return ShadowDialog.getShownDialogs().filterIsInstance<ConfirmLogoutDialog>().last { it.isShowing }
    }

    @Test
    fun logOutAfterConfirmOpensLogin() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        openLogoutDialog(home).findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming clears the stored token.
        assertNull(AppDataManager(home).getTokenModel())
        // It then opens login, and Home finishes.
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun cancelledLogOutKeepsTheSession() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = openLogoutDialog(home)
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancelling closes only the dialog; the token stays stored.
        assertNotNull(AppDataManager(home).getTokenModel()?.accessToken)
        // Nothing is started, and Home stays open.
        assertNull(shadowOf(home).nextStartedActivity)
        assertFalse(home.isFinishing)
    }

    @Test
    fun newerVersionOffersTheDownload() {
        val link = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "download/parking-1.1.0.apk"
        // The server now reports version 1.1.0 with this link.
        ParkingStubServer.appVersion = AppUpdateResponse(2, "1.1.0", 1, 1746057600000, link, "admin", "ANDROID")
        // The session has expired: the check is repeated once the token is refreshed.
        TestSupport.expireAccessToken()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The dialog appears only after the 401, the refresh and the repeated version check.
        TestSupport.waitUntil { ShadowDialog.getShownDialogs().any { it is AppUpdateDialog && it.isShowing } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AppUpdateDialog>().single()
        dialog.findViewById<View>(R.id.btn_confirm).performClick()

        assertFalse(dialog.isShowing)
        val downloads = shadowOf(home.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Confirming queues exactly one download.
        assertEquals(1, downloads.requestCount)
        // The request's id is not known here, so the first id from 0 to 1 that has a request is
        // taken.
        val request = (0L..1L).firstNotNullOf { downloads.getRequest(it) }
        assertEquals(link, shadowOf(request).uri.toString())
        // The download title is the file name, the last segment of the link.
        assertEquals("parking-1.1.0.apk", shadowOf(request).title.toString())
    }
}
