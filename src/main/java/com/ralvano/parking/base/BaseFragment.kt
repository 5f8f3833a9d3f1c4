/*
 * A base fragment that passes the MvpView calls (errors, messages, network checks, keyboard, token
 * expiry, network reset) on to its host activity, but only when that host is a BaseActivity. The
 * lifecycle links the parts: onAttach records the host, onViewCreated calls the subclass's setUp,
 * onStart and onStop register and unregister with EventBus, and onDestroyView releases the
 * ButterKnife binding. A subclass must pass its Unbinder to setUnBinder for its views to be
 * unbound when the view is destroyed.
 */
package com.ralvano.parking.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import butterknife.Unbinder
import com.ralvano.parking.utils.CommonUtils
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), MvpView {

    /**
     * Null until the fragment is attached to a BaseActivity, and null again after onDetach; each
     * delegating method checks it, so calls made while detached are silently dropped.
     */
    protected var mActivity: BaseActivity? = null
    private var mProgressDialog: ProgressDialog? = null
    private var mUnBinder: Unbinder? = null
    var currentFragment: Fragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            this.mActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping outside of an input closes the soft keyboard
        view.setOnClickListener { hideKeyboard() }
        setUp(view)
    }

    override fun onStart() {
        super.onStart()
        try {
            // EventBus throws when the registering class has no @Subscribe methods; the catch only
            // logs the message, so fragments without subscribers still start normally.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.message?.let { Log.e("BaseFragment - onStart", it) }
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.message?.let { Log.e("BaseFragment - onStop", it) }
        }

    }


    override fun showLoading() {
        // Cancels any dialog that is still showing before creating a new one, so repeated calls do
        // not stack dialogs on screen.
        hideLoading()
        mProgressDialog = CommonUtils.showLoadingDialog(context)
    }

    override fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog?.cancel()
        }
    }


    override fun onError(message: String?) {
        mActivity?.onError(message)
    }

    override fun onError(@StringRes resId: Int) {
        mActivity?.onError(resId)
    }

    override fun showMessage(message: String?, bgType: Int) {
        mActivity?.showMessage(message, bgType)
    }

    override fun showMessage(@StringRes resId: Int, bgType: Int) {
        mActivity?.showMessage(resId, bgType)
    }

    override fun isNetworkConnected(): Boolean {
        // Returns false whenever no BaseActivity is attached, not only when the device is offline.
        return mActivity != null && mActivity!!.isNetworkConnected()
    }

    override fun onDetach() {
        mActivity = null
        super.onDetach()
    }

    override fun hideKeyboard() {
        if (mActivity != null) {
            mActivity?.hideKeyboard()
        }
    }

    override fun openActivityOnTokenExpire() {
        mActivity?.openActivityOnTokenExpire()
    }

    override fun resetNetworkModule() {
        mActivity?.resetNetworkModule()
    }

    protected abstract fun setUp(view: View)

    fun setUnBinder(unBinder: Unbinder) {
        mUnBinder = unBinder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone at this point while the fragment instance can outlive it, so
        // the bound views are unbound and currentFragment is cleared.
        currentFragment = null
        mUnBinder?.unbind()
    }
}
