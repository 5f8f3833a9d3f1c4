/*
 * Serves as the base for dialog fragments. It builds a dialog with no title and a transparent
 * background, as wide as the screen, that ignores taps outside it. It lets subclasses fill the
 * view in setUp and forwards the DialogMvpView calls to the hosting BaseActivity. The host is
 * captured in onAttach and cleared in onDetach. Most forwards run only while it is present and not
 * finishing, so calls made after detach or during finish do nothing. show replaces any dialog
 * already shown under the same tag.
 */
package com.ralvano.parking.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.Unbinder

abstract class BaseDialog : DialogFragment(), DialogMvpView {

    private var mActivity: BaseActivity? = null
    private var mUnBinder: Unbinder? = null

    protected abstract fun setUp(view: View)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // If the host is not a BaseActivity, mActivity stays null: every forward does nothing and
        // isNetworkConnected returns false.
        val context = context ?: return
        if (context is BaseActivity) {
            mActivity = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses get the created view here, after it exists.
        setUp(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty RelativeLayout is set as content, with the same MATCH_PARENT by WRAP_CONTENT
        // size used for the window below.
        val convertView = RelativeLayout(activity)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        convertView.layoutParams = lp
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(convertView)
        val window = dialog.window
        if (window != null) {
            // The transparent background lets the content draw its own shape. setLayout after
            // setContentView stretches the window to full width.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val transaction = fragmentManager.beginTransaction()
        // Removing the old dialog in the same transaction keeps at most one dialog per tag.
        val prevFragment = fragmentManager.findFragmentByTag(tag)
        if (prevFragment != null) {
            transaction.remove(prevFragment)
        }
        // The back stack entry lets a back press pop this transaction; show(transaction, tag)
        // commits it.
        transaction.addToBackStack(null)
        show(transaction, tag)
    }

    val baseActivity: BaseActivity?
        get() = mActivity

    fun setUnBinder(unBinder: Unbinder) {
        mUnBinder = unBinder
    }

    override fun showLoading() {
        // With a null host the safe call yields null, not false, so the check also skips calls
        // when detached.
        if (mActivity?.isFinishing == false) {
            mActivity?.showLoading()
        }
    }

    override fun hideLoading() {
        if (mActivity?.isFinishing == false) {
            mActivity?.hideLoading()
        }
    }

    override fun onError(message: String?) {
        if (mActivity?.isFinishing == false) {
            mActivity?.onError(message)
        }
    }

    override fun onError(resId: Int) {
        if (mActivity?.isFinishing == false) {
            mActivity?.onError(resId)
        }
    }

    override fun showMessage(message: String?, bgType: Int) {
        if (mActivity?.isFinishing == false) {
            mActivity?.showMessage(message, bgType)
        }
    }

    override fun showMessage(resId: Int, bgType: Int) {
        if (mActivity?.isFinishing == false) {
            mActivity?.showMessage(resId, bgType)
        }
    }

    override fun isNetworkConnected(): Boolean {
        val activity = mActivity
        return if (activity != null && !activity.isFinishing) {
            activity.isNetworkConnected()
        } else false
    }

    override fun onDetach() {
        // Dropping the reference keeps the detached dialog from holding the activity.
        mActivity = null
        super.onDetach()
    }

    override fun hideKeyboard() {
        if (mActivity?.isFinishing == false) {
            mActivity?.hideKeyboard()
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    override fun onDestroy() {
        // Views are unbound only while the host is present and not finishing; otherwise the binder
        // is left untouched.
        if (mActivity?.isFinishing == false) {
            mUnBinder?.unbind()
        }
        super.onDestroy()
    }

    override fun openActivityOnTokenExpire() {
        if (mActivity?.isFinishing == false) {
            mActivity?.openActivityOnTokenExpire()
        }
    }

    override fun resetNetworkModule() {
        // Unlike the other forwards, this runs even while the host is finishing.
        mActivity?.resetNetworkModule()
    }
}
