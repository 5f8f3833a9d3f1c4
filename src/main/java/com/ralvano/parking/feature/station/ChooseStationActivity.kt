/*
 * Lets the user pick a station from a spinner and stores that choice as the selected station.
 * onCreate reads the saved station and starts the list request. It then builds the spinner with
 * only a placeholder entry. When the list arrives, initData rebuilds the spinner and preselects
 * the saved station by matching its code. Confirm is enabled only for an entry with a positive id.
 * Confirming a different station saves it locally and opens HomeActivity. Confirming the same
 * station just opens HomeActivity. Whether back leads to login is kept in a companion field that
 * startIntent sets.
 */
package com.ralvano.parking.feature.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.SpinnerAdapter

import androidx.core.os.BuildCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.ralvano.parking.R
import com.ralvano.parking.base.BaseActivity
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.feature.home.HomeActivity
import com.ralvano.parking.feature.login.LoginActivity

@BuildCompat.PrereleaseSdkCheck
class ChooseStationActivity : BaseActivity(),
    ChooseStationView {
    @BindView(R.id.roadSpinner)
    lateinit var roadSpinner: Spinner

    @BindView(R.id.confirmButton)
    lateinit var confirmButton: Button

    @BindView(R.id.imgBack)
    lateinit var imgBack: ImageView

    private lateinit var spinnerAdapter: SpinnerAdapter
    private lateinit var stationPresenter: ChooseStationPresenterImpl<ChooseStationView>
    private lateinit var appDataManager: AppDataManager
    /**
     * selectedStation is the station saved before this screen opened. newStation is the entry the
     * spinner currently shows.
     */
    private var selectedStation: StationModel? = null
    private var newStation: StationModel? = null
    /**
     * Index 0 always holds the placeholder, so spinner positions map directly to indices in this
     * list.
     */
    private val listStation: ArrayList<StationModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appDataManager = AppDataManager(this)
        setUnBinder(ButterKnife.bind(this))
        // The presenter gets its own AppDataManager instance. It is attached before the list
        // request so its callbacks pass the isViewAttached check.
        stationPresenter = ChooseStationPresenterImpl<ChooseStationView>(this, AppDataManager(this))
        stationPresenter.onAttach(this)
        getSelectedStation()
        getListStation()
        // With no stations, initData shows just the placeholder, so the spinner has an adapter
        // before the asynchronous list arrives.
        initData()
        initView()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_road
    }

    private fun initView() {
        imgBack.visibility = View.VISIBLE
        imgBack.setOnClickListener {
            // When coming from login, the task was cleared at launch, so no earlier screen exists
            // and LoginActivity is started explicitly.
            if (isFromLogin) {
                LoginActivity.startIntent(this)
                this.finish()
            } else
                this.finish()
        }
    }


    companion object {
        /**
         * This is a single companion field shared by every instance. Each startIntent call
         * overwrites it, and a null argument counts as false.
         */
        private var isFromLogin = false
        fun startIntent(context: Context?, isFromLogin: Boolean? = false) {
            this.isFromLogin = isFromLogin ?: false
            val intent = Intent(context, ChooseStationActivity::class.java)
            if (this.isFromLogin)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context?.startActivity(intent)
        }
    }

    private fun getListStation() {
        showLoading()
        stationPresenter.getListStation()
    }

    private fun getSelectedStation() {
        selectedStation = appDataManager.getSelectedStation()
    }

    private fun initData(stations: ArrayList<StationModel>? = null) {
        var mPosition = 0
        listStation.clear()
        listStation.add(createDefaultStation())
        // A null or empty list leaves only the placeholder, with selection position 0.
        if (stations != null && stations.size > 0) {
            listStation.addAll(stations)
            if (selectedStation != null) {
                val selectedCode = selectedStation?.code
                // The placeholder takes index 0, so a saved code that matches the third fetched
                // station gives mPosition 3. The first match wins, and no match keeps position 0.
                for ((index, station: StationModel) in listStation.withIndex()) {
                    if (station.code == selectedCode) {
                        mPosition = index
                        break
                    }
                }
            }
        }
        spinnerAdapter = ArrayAdapter<StationModel>(
            this, R.layout.item_choose_road,
            listStation
        )
        roadSpinner.adapter = spinnerAdapter
        roadSpinner.setSelection(mPosition)
        roadSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                newStation = listStation[position]

                // A null id counts as 0. The placeholder's id 0 therefore disables confirm, and a
                // station with id 5 enables it.
                if ((newStation?.id ?: 0L) > 0L) {
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.bg_btn_primary)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.bg_btn_disable)
                }
            }

        }
    }

    private fun createDefaultStation(): StationModel {
        // Id 0 marks this as the placeholder, which keeps confirm disabled while it is selected.
        return StationModel(0, "", getString(R.string.choose_road))
    }

    override fun onGetListStationSuccess(stations: ArrayList<StationModel>) {
        // This hides the loading shown in getListStation.
        hideLoading()
        initData(stations)
    }

    /**
     * Called directly from onConfirmClick with no network request. It saves the station, shows the
     * message and starts HomeActivity without finishing this activity.
     */
    override fun onSetConfigStationSuccess(station: StationModel) {
        hideLoading()
        appDataManager.setSelectedStation(station)
        showMessage(R.string.update_road_success, 4)
        HomeActivity.startIntent(this)
    }

    @OnClick(R.id.confirmButton)
    fun onConfirmClick(v: View) {
        // Nothing has been selected yet, so the click does nothing.
        val station = newStation ?: return
        if ((station.id ?: 0L) > 0L) {
            // Stations are compared by code, not id. The same code skips saving and only
            // navigates.
            if (station.code != selectedStation?.code) {
                // The loading shown here is hidden again at once by onSetConfigStationSuccess.
                showLoading()
                onSetConfigStationSuccess(station)
            } else {
                showMessage(R.string.update_road_success, 4)
                HomeActivity.startIntent(this)
            }
        }
    }
}
