package com.ralvano.parking.feature.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import com.ralvano.parking.R
import com.ralvano.parking.TestSupport
import com.ralvano.parking.feature.home.checkin.CheckinFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Steps of the check-in / check-out jobs on Home, done on the real views as the attendant does. */
object HomeJobs {

    /** Home opened on a signed-in station, once the UHF reader is set up and the check-in tab is shown. */
    @Suppress("DEPRECATION")
    fun openHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestSupport.waitUntil { !loading() && checkin(home)?.view != null }
        return home
    }

    /** Whether a loading dialog covers the screen (the attendant waits for it to close). */
    @Suppress("DEPRECATION")
    fun loading() = ShadowDialog.getShownDialogs().any { it is android.app.ProgressDialog && it.isShowing }

    fun checkin(home: HomeActivity) =
        home.supportFragmentManager.findFragmentByTag(CheckinFragment::class.java.simpleName) as CheckinFragment?

    fun click(home: HomeActivity, id: Int) = home.findViewById<View>(id).performClick()

    fun text(home: HomeActivity, id: Int) = home.findViewById<TextView>(id).text.toString()

    /** Types the plate on the check-in tab, taps the plate field's search icon and waits for the loading dialog to close. */
    fun lookUp(home: HomeActivity, plate: String) {
        home.findViewById<EditText>(R.id.edtPlate).setText(plate)
        home.findViewById<TextInputLayout>(R.id.plateLayout)
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        TestSupport.waitUntil { !loading() }
    }

    /** Whether the app asked the camera for a picture since the last call. */
    fun cameraOpened(home: HomeActivity): Boolean {
        var opened = false
        while (true) {
            val started = shadowOf(home).nextStartedActivityForResult ?: return opened
            if (started.intent.action == MediaStore.ACTION_IMAGE_CAPTURE) opened = true
        }
    }

    /** The camera answers the last picture request, which names no output Uri, with its thumbnail alone. */
    fun takePicture(home: HomeActivity) {
        val data = Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        shadowOf(home).receiveResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The camera answers the last picture request with the Uri of the picture it saved, as ImagePicker's camera does. */
    fun takePictureFile(home: HomeActivity) {
        val photo = File(home.cacheDir, "car.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(home).receiveResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Drags Home's content down as the attendant pulls to refresh; the spinner starts. Robolectric
     * draws no frames, so the spinner's end-of-animation step, which calls the refresh listener, is
     * done here.
     */
    fun pullToRefresh(home: HomeActivity) {
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        val t = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 1..10) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 10, MotionEvent.ACTION_MOVE, x, 10f + y * 60, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610f, 0))
        assertTrue(swipe.isRefreshing)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    inline fun <reified T : Dialog> dialog(): T? = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    fun assertShows(home: HomeActivity, id: Int, expected: String) = assertEquals(expected, text(home, id))
}
