/*
 * Shows the splash layout for about one second, then picks the next screen from stored state and
 * closes itself. onCreate binds views and styles the status bar and toolbar before configViews
 * starts the timer. The timer's onFinish reads the saved token and station through a new
 * AppDataManager.
 */
package com.ralvano.parking.feature

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import butterknife.ButterKnife
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseActivity
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.login.LoginActivity
import com.ralvano.parking.feature.station.ChooseStationActivity
import com.ralvano.parking.utils.ScreenUtils

class SplashActivity : BaseActivity() {
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUnBinder(ButterKnife.bind(this))
        ScreenUtils.initStatusBar(this)
        initToolbar()
        configViews()
    }

    private fun initToolbar() {
        ScreenUtils.initMarginTopToolbar(this, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setSystemBarTheme(this, true)
        }
    }

    private fun configViews() {
        // The total time and the interval are both 1000 ms, so onTick does no work and only
        // onFinish matters, about a second after start.
        mCountDownTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                val dataManager = AppDataManager(this@SplashActivity)
                val model = dataManager.getTokenModel()
                // A null model and a blank token both lead to login. For example, a saved token
                // with no saved station opens ChooseStationActivity with true, and a token with a
                // station opens HomeActivity.
                if (model?.accessToken.isNullOrBlank()) {
                    LoginActivity.startIntent(this@SplashActivity)
                } else {
                    if (dataManager.getSelectedStation() == null) {
                        ChooseStationActivity.startIntent(this@SplashActivity, true)
                    } else {
                        HomeActivity.startIntent(this@SplashActivity)
                    }
                }
                // finish removes the splash so that Back from the next screen does not return to
                // it.
                finish()
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * Leaving during the delay (Back, or a rotation that makes a new screen) opens nothing.
     */
    override fun onDestroy() {
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
