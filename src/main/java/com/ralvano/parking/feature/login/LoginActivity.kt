/*
 * Hosts the login screen. On creation it binds views, puts LoginFragment into fragmentHolder and
 * clears the stored token model. startIntent opens it as the root of a new task, and the back key
 * either empties the fragment back stack or defers to the base activity's exit check.
 */
package com.ralvano.parking.feature.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseActivity
import com.ralvano.parking.data.prefs.AppPreferencesHelper

class LoginActivity : BaseActivity() {
    override fun getLayoutResourceId(): Int =
        R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUnBinder(ButterKnife.bind(this))
        configViews()
        // Runs on every creation, so a token saved earlier is cleared whenever this screen is
        // reached.
        clearPrefData()
    }

    private fun clearPrefData() {
        val appPreferencesHelper = AppPreferencesHelper(this)
        appPreferencesHelper.setTokenModel(null)
    }

    private fun configViews() {
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        mFragmentTransaction.replace(
            R.id.fragmentHolder,
            LoginFragment.newInstance(),
            BACK_STACK_LOGIN
        )
        mFragmentTransaction.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount == 0) {
            checkDoubleBackToExit()
        } else {
            // Queues one pop for each entry counted now, so the whole back stack is emptied rather
            // than going back one step.
            for (i in 0 until fm.backStackEntryCount) {
                fm.popBackStack()
            }
        }
    }

    companion object {
        var BACK_STACK_LOGIN = "BACK_STACK_LOGIN"

        @JvmStatic
        fun startIntent(context: Context?) {
            val intent = Intent(context, LoginActivity::class.java)
            // Clearing the task removes screens that are already open, so back from login cannot
            // return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context?.startActivity(intent)
        }
    }
}
