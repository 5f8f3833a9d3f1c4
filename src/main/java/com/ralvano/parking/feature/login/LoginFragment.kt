/*
 * Collects a username and password, checks the network connection and empty fields, and passes the
 * credentials to LoginPresenterImpl, which answers through the LoginView methods. The presenter is
 * created and attached in onCreateView and detached in onDestroy. On success the entered username
 * is stored so setUp can prefill it next time, then ChooseStationActivity starts and this activity
 * finishes. On failure the loading indicator is hidden and a message is shown.
 */
package com.ralvano.parking.feature.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.feature.station.ChooseStationActivity
import com.ralvano.parking.utils.NetworkUtils
import com.google.android.material.textfield.TextInputEditText

class LoginFragment : BaseFragment(), LoginView {

    @BindView(R.id.edtPassword)
    lateinit var edtPassword: TextInputEditText

    @BindView(R.id.edtUsername)
    lateinit var edtUsername: TextInputEditText

    /**
     * Created in onCreateView with an AppDataManager built from this fragment's context, so it
     * exists only once the view has been created.
     */
    private lateinit var loginPresenter: LoginPresenterImpl<LoginView>

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment: Fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_login, container, false)
        setUnBinder(ButterKnife.bind(this, root))
        loginPresenter =
            LoginPresenterImpl<LoginView>(context, AppDataManager(requireContext()))
        loginPresenter.onAttach(this)
        return root
    }

    /**
     * One handler serves both views and tells them apart by id. A click on mainView only hides the
     * keyboard.
     */
    @OnClick(R.id.bt_login, R.id.mainView)
    fun onServerLoginClick(v: View) {
        when (v.id) {
            R.id.bt_login -> {
                // This check runs first, so with no connection the fields are not validated and no
                // request is sent.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    showMessage(R.string.network_error, 3)
                    return
                }
                val userName = edtUsername.text.toString()
                val password = edtPassword.text.toString()
                // TextUtils.isEmpty checks only for zero length, so a username of spaces passes.
                // The username is checked before the password, so only one error shows at a time.
                if (TextUtils.isEmpty(userName)) {
                    onError(R.string.empty_user_name)
                    return
                }
                if (TextUtils.isEmpty(password)) {
                    onError(R.string.empty_password)
                    return
                }
                hideKeyboard()
                // Loading stays visible until a LoginView callback or the presenter hides it.
                showLoading()
                doLogin(userName, password)
            }

            R.id.mainView -> {
                hideKeyboard()
            }
        }
    }

    private fun doLogin(userName: String, password: String) {
        loginPresenter.onServerLogin(userName, password)
    }

    override fun setUp(view: View) {
        val appData = AppDataManager(requireContext())
        val oldUsername = appData.getOldUsername()
        edtUsername.setText(oldUsername)
    }

    override fun onLoginSuccess(username: String, password: String) {
        val appDataManager: AppDataManager = AppDataManager(requireContext())
        // Saves the field's current text, not the username argument passed in.
        appDataManager.setOldUsername(edtUsername.text.toString())
        hideLoading()
        ChooseStationActivity.startIntent(context, true)
        activity?.finish()
    }

    override fun onLoginFail(message: String, type: Int) {
        hideLoading()
        showMessage(message, type)
    }

    override fun onLoginFail(resId: Int, type: Int) {
        hideLoading()
        showMessage(resId, type)
    }

    override fun onDestroy() {
        loginPresenter.onDetach()
        super.onDestroy()
    }


}
