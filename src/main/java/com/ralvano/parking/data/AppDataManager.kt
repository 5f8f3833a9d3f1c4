/*
 * Implements DataManager by handing each stored value (token, previous username and password, UHF
 * read type, device token, selected station, OCR flag, vehicle list and color list) to a single
 * AppPreferencesHelper. The class adds no logic of its own: each getter returns exactly what the
 * helper returns, null included, and each setter passes its argument through unchanged. Any change
 * to how these values are stored belongs in the helper.
 */
package com.ralvano.parking.data

import android.content.Context
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.data.prefs.AppPreferencesHelper
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.VehicleListModel

/**
 * Every getter and setter goes straight through to AppPreferencesHelper. No value is cached in
 * this class, so callers always see the helper's current state.
 */
class AppDataManager(
    context: Context
) : DataManager {


    /**
     * Built once when the manager is constructed; the Context is used only to create this helper
     * and is not kept as a field of the manager.
     */
    private val preferencesHelper = AppPreferencesHelper(context)


    override fun getTokenModel(): TokenResponse? = preferencesHelper.getTokenModel()
    override fun setTokenModel(token: TokenResponse?) {
        preferencesHelper.setTokenModel(token)
    }

    override fun getOldPassword(): String? = preferencesHelper.getOldPassword()
    override fun setOldPassword(password: String?) {
        preferencesHelper.setOldPassword(password)
    }
    override fun getOldUsername(): String? = preferencesHelper.getOldUsername()
    override fun setOldUsername(username: String?) {
        preferencesHelper.setOldUsername(username)
    }
    override fun getUHFReadType(): Int = preferencesHelper.getUHFReadType()
    override fun setUHFReadType(type: Int) {
        preferencesHelper.setUHFReadType(type)
    }

    override fun getDeviceToken(): String? = preferencesHelper.getDeviceToken()
    override fun setDeviceToken(token: String?) {
        preferencesHelper.setDeviceToken(token)
    }

    override fun getSelectedStation(): StationModel? = preferencesHelper.getSelectedStation()
    override fun setSelectedStation(station: StationModel?) {
        preferencesHelper.setSelectedStation(station)
    }

    /**
     * The nullable Boolean is returned as is, so callers must handle null as well as true and
     * false, even though the setter only accepts a non-null value.
     */
    override fun getStatusOCR(): Boolean? {
        return preferencesHelper.getStatusOCR()
    }

    override fun setStatusOCR(isCheckOCR: Boolean) {
        preferencesHelper.setStatusOCR(isCheckOCR)
    }

    /**
     * The list setters accept only non-null lists, but the getters are typed to allow null, so
     * callers still have to check the result.
     */
    override fun getListVehicle(): ArrayList<VehicleListModel>? = preferencesHelper.getListVehicle()

    override fun setListVehicle(vehicles: ArrayList<VehicleListModel>) {
        preferencesHelper.setListVehicle(vehicles)
    }

    override fun getColorVehicle(): ArrayList<ColorVehicleModel>? = preferencesHelper.getColorVehicle()

    override fun setColorVehicle(colors: ArrayList<ColorVehicleModel>) {
        preferencesHelper.setColorVehicle(colors)
    }
}
