/*
 * Serves as the base for screens. In onCreate it inflates the layout a subclass supplies and binds
 * ButterKnife views, and it registers with EventBus from onStart to onStop. It implements the
 * MvpView callbacks with a progress dialog, Toasty messages, keyboard hiding and token-expiry
 * handling, plus helpers for fragment transactions. Message style follows bgType: 2 error, 3
 * warning, 4 success, any other value info. onError goes through showSnackBar, which here only
 * calls showMessage, so subclasses can override either step.
 */
package com.ralvano.parking.base

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.ralvano.parking.R
import com.ralvano.parking.data.network.NetworkModule
import com.ralvano.parking.feature.login.LoginActivity
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.NetworkUtils
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity(), MvpView {

    private var mProgressDialog: ProgressDialog? = null
    private var mUnBinder: Unbinder? = null
    private var doubleBackToExitPressedOnce = false

    abstract protected fun getLayoutResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must return a valid layout id here. ButterKnife binds after setContentView so
        // the views it looks up already exist.
        setContentView(getLayoutResourceId())
        this.setUnBinder(ButterKnife.bind(this))
    }

    /**
     * The first call shows a warning and arms the flag, and a second call before the delayed reset
     * finishes the activity. Presses at 0 ms and 800 ms exit; presses at 0 ms and 1200 ms just
     * warn twice.
     */
    open fun checkDoubleBackToExit() {
        if (doubleBackToExitPressedOnce) {
            finish()
            return
        }
        doubleBackToExitPressedOnce = true
        showMessage(R.string.mess_back_to_exit, 3)
        // A second back press within one second exits
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 1000)
    }

    override fun onStart() {
        super.onStart()
        try {
            // EventBus throws if this object is already registered or has no subscriber methods.
            // The error is only logged, so screens without subscribers still start.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.message?.let { Log.e("BaseActivity - onStart", it) }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Any failure while unregistering is only logged.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.message?.let { Log.e("BaseActivity - onStop", it) }
        }
    }

    /**
     * Set binding unBinder
     *
     * @param unBinder: View Binder
     */
    open fun setUnBinder(unBinder: Unbinder) {
        mUnBinder = unBinder
    }

    override fun onDestroy() {
        // Releases the bound view references before the activity is torn down.
        if (mUnBinder != null) {
            mUnBinder!!.unbind()
        }
        super.onDestroy()
    }

    open fun requestPermissionsSafely(
        permissions: Array<String>?,
        requestCode: Int
    ) {
        // Below Android M, permissions are granted at install, so nothing is requested and no
        // result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions!!, requestCode)
        }
    }

    open fun hasPermission(permission: String?): Boolean {
        // Returns true below M, where runtime checks do not apply; otherwise true only when the
        // permission is granted.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission!!) != PackageManager.PERMISSION_GRANTED)
    }

    override fun showLoading() {
        // Closes any open dialog first so repeated calls do not stack dialogs; the field then
        // points to the new one.
        hideLoading()
        mProgressDialog = CommonUtils.showLoadingDialog(this)
    }

    override fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.cancel()
        }
    }

    open fun showSnackBar(message: String, bgType: Int) {
        showMessage(message, bgType)
    }

    override fun onError(message: String?) {
        // A null message falls back to the generic error text; both paths use style 2, the error
        // style.
        if (message != null) {
            showSnackBar(message, 2)
        } else {
            showSnackBar(getString(R.string.error_common), 2)
        }
    }

    override fun onError(resId: Int) {
        onError(getString(resId))
    }

    override fun showMessage(message: String?, bgType: Int) {
        if (message != null) {

            try {
                // Each branch uses the long toast duration with the icon shown.
                when (bgType) {
                    2 -> Toasty.error(
                        applicationContext,
                        message, LONG_DELAY, true
                    ).show()
                    3 -> Toasty.warning(
                        applicationContext,
                        message, LONG_DELAY, true
                    ).show()
                    4 -> Toasty.success(
                        applicationContext,
                        message, LONG_DELAY, true
                    ).show()
                    else -> Toasty.info(
                        applicationContext,
                        message, LONG_DELAY, true
                    ).show()
                }
            } catch (e: Exception) {
                // If building the styled toast throws, an error-style toast is tried instead so
                // the message still appears.
                Toasty.error(
                    applicationContext,
                    message, LONG_DELAY, true
                ).show()
            }

        } else {
            // A null message shows the generic error text without the icon flag.
            Toasty.error(this, getString(R.string.error_common), LONG_DELAY)
                .show()
        }
    }

    override fun showMessage(resId: Int, bgType: Int) {
        showMessage(getString(resId), bgType)
    }

    override fun isNetworkConnected(): Boolean {
        return NetworkUtils.isNetworkConnected(applicationContext)
    }

    override fun hideKeyboard() {
        // With no focused view, no window holds the keyboard, so nothing is done.
        val view = currentFocus
        if (view != null) {
            val imm = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun openActivityOnTokenExpire() {
        // Opens the login screen and finishes this one, so back does not return to it.
        LoginActivity.startIntent(this)
        finish()
    }

    override fun resetNetworkModule() {
        // Drops all six API references held in NetworkModule; the next code that reads them sees
        // null.
        NetworkModule.standardApi = null
        NetworkModule.crmApi = null
        NetworkModule.gatewayApi = null
        NetworkModule.dmdcApi = null
        NetworkModule.notificationApi = null
        NetworkModule.keyCloak = null
    }

    open fun addFragment(containerViewId: Int, fragment: Fragment, fragmentTag: String) {
        // Not added to the back stack, so back does not remove this fragment; commit runs
        // asynchronously.
        supportFragmentManager.beginTransaction().add(containerViewId, fragment, fragmentTag).disallowAddToBackStack().commit()
    }

    open fun addFragmentToStack(
        containerViewId: Int,
        fragment: Fragment,
        fragmentTag: String
    ) {
        // The animations are enter, exit, pop-enter and pop-exit, so popping the stack slides the
        // views back the opposite way.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            ).add(containerViewId, fragment, fragmentTag)
            .addToBackStack(fragmentTag)
            .commit()
    }

    open fun replaceFragment(
        containerViewId: Int,
        fragment: Fragment,
        fragmentTag: String,
        backStackStateName: String?
    ) {
        // backStackStateName may be null; a named entry can later be popped by that name.
        supportFragmentManager.beginTransaction()
            .replace(containerViewId, fragment, fragmentTag).addToBackStack(backStackStateName)
            .commit()
    }

    open fun replaceFragment(containerViewId: Int, fragment: Fragment, fragmentTag: String) {
        // With no back stack entry, the replaced fragment is not restored on back.
        supportFragmentManager.beginTransaction()
            .replace(containerViewId, fragment, fragmentTag)
            .commit()
    }

    companion object {
        private const val TAG = "BaseActivity"
        private const val SHORT_DELAY = 4000
        /**
         * This is a toast duration flag, not milliseconds.
         */
        private const val LONG_DELAY = Toast.LENGTH_LONG
    }
}
